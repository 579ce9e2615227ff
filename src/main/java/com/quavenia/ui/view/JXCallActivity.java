package com.quavenia.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.R;

/**
 * Video call with the agent of the session "sessionId". A call needs an agent serving the
 * session; otherwise the page says none is online. Hanging up closes it.
 */
public class JXCallActivity extends JXBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_activity_call);
        JXConversation conversation = JXImManager.Conversation.getInstance()
                .getConversationBySessionId(getIntent().getStringExtra("sessionId"));
        boolean agent = conversation != null && conversation.getSessionStatus() == JXConversation.SessionStatus.Actived;
        ((TextView) findViewById(R.id.jx_tv_call_status)).setText(agent ? R.string.jx_call_calling : R.string.jx_call_no_agent);
        findViewById(R.id.jx_btn_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
