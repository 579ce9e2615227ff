/*
 * Runs the chat page for one conversation, either a workgroup chat or the message box, chosen from
 * the arguments in onCreate. onCreate picks the conversation, builds the presenter and registers
 * for IM events; onViewCreated wires the title bar, message list, input and function panel, and
 * for a workgroup chat starts the service request. onResume reloads the list from the
 * conversation, later messages arrive through onEvent, and onDestroy unregisters. The host sets
 * the general callback and function items, forwards back keys and launches the camera, whose
 * results come back through onActivityResult and go out via the presenter.
 */
package com.quavenia.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavenia.im.callback.JXEventListner;
import com.quavenia.im.chat.common.entity.JXCommonQuestion;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.im.chat.manager.JXEventNotifier;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.R;
import com.quavenia.ui.callback.ClickLeaveMsgCallBack;
import com.quavenia.ui.callback.ClickReconnectCallBack;
import com.quavenia.ui.callback.ClickRobotModelCallBack;
import com.quavenia.ui.callback.OnClickLeaveMsgCallback;
import com.quavenia.ui.callback.OnClickReconnectCallback;
import com.quavenia.ui.callback.OnClickRobotModelCallback;
import com.quavenia.ui.listeners.JXChatGeneralCallback;
import com.quavenia.ui.model.JXRequestCusServiceTask;
import com.quavenia.ui.presenter.JXChatPresenter;
import com.quavenia.ui.utils.JXCommonUtils;
import com.quavenia.ui.view.adapter.JXChatAdapter;
import com.quavenia.ui.view.adapter.JXCommonQuestionListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat page: the conversation's messages, the text input, the function panel and the title
 * bar. Arguments: EXTRA_CHAT_TYPE (24 a workgroup chat, 32 the message box), EXTRA_CHAT_KEY (the
 * workgroup), EXTRA_CHAT_TITLE_KEY and EXTRA_CHAT_EXTEND_DATE. A workgroup chat asks for customer
 * service when its view is made; a robot session is handed to the app's robot-model callback.
 */
public class JXChatFragment extends Fragment implements JXEventListner {
    /** EventBus tags of the chat page */
    public static final String DO_CUSTOM_SERVICE_SOME_QUESTION_CLICK = "do_custom_service_some_question_click";
    public static final String REFRESH_REAL_NAME_CERTIFICATION_STATUS = "refresh_real_name_certification_status";
    public static final String CUSTOME_RECONNECT = "custome_reconnect";

    /**
     * Value of EXTRA_CHAT_TYPE that selects the message box; any other value gives a workgroup
     * chat, and 24 is taken when the argument is absent.
     */
    private static final int CHAT_TYPE_MESSAGE_BOX = 32;
    // request codes: the host picks images (16) and takes photos (20) for this fragment
    private static final int REQUEST_PICK_IMAGE = 16;
    /**
     * Request code of navToVideo, which this fragment starts itself.
     */
    private static final int REQUEST_VIDEO = 18;
    private static final int REQUEST_TAKE_PHOTO = 20;

    protected Activity mContext;
    protected ListView chatListView;
    /**
     * Starts empty and is filled from the conversation in onResume; it is null until the view
     * exists, which onEvent checks.
     */
    protected JXChatAdapter chatAdapter;
    /**
     * Fixed in onCreate; every send, read mark and event filter on this page refers to it.
     */
    public JXConversation conversation;
    public JXChatPresenter chatPresenter;
    /** true while the page is resumed */
    public boolean isVisiable;
    /** where the camera writes the photo being taken */
    public File cameraPhoto;

    /**
     * Filled from the arguments in onCreate and read later by the view setup and the service
     * request.
     */
    private int chatType;
    private String chatKey;
    private String chatTitle;
    private String extendData;
    /**
     * Set by the host and null until then, so every use checks it.
     */
    private JXChatGeneralCallback generalCallback;
    /**
     * Parallel lists: panel position i shows image i with name i, and the image id goes to the
     * click callback.
     */
    private final List<Integer> functionImages = new ArrayList<>();
    private final List<String> functionNames = new ArrayList<>();
    /**
     * Posts IM events onto the main thread, where the views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EditText etInput;
    private TextView tvMore;
    private TextView tvMessageBox;
    private GridView gvFunction;
    private BaseAdapter functionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle args = getArguments();
        // The fragment must be created with an arguments bundle; only EXTRA_CHAT_TYPE has a
        // fallback.
        chatType = args.getInt("EXTRA_CHAT_TYPE", 24);
        chatKey = args.getString("EXTRA_CHAT_KEY");
        chatTitle = args.getString("EXTRA_CHAT_TITLE_KEY");
        extendData = args.getString("EXTRA_CHAT_EXTEND_DATE");
        // The message box uses the fixed MESSAGE_BOX_KEY and ignores EXTRA_CHAT_KEY.
        if (isMessagebox()) {
            conversation = JXImManager.Conversation.getInstance().getConversation(JXUiHelper.MESSAGE_BOX_KEY, JXMessage.ChatType.MESSAGE_BOX);
        } else {
            conversation = JXImManager.Conversation.getInstance().getConversation(chatKey, JXMessage.ChatType.CUSTOMER_SERVICE);
        }
        chatPresenter = new JXChatPresenter(getActivity(), conversation);
        // Registered before any view exists, so onEvent has to cope with a missing view; removed
        // again in onDestroy.
        JXImManager.Message.getInstance().registerEventListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jx_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = (TextView) view.findViewById(R.id.jx_tv_title);
        // Without EXTRA_CHAT_TITLE_KEY a default title is shown.
        tvTitle.setText(chatTitle != null ? chatTitle : getString(R.string.jx_chat_title_default));
        view.findViewById(R.id.jx_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the title bar behaves like the activity's own back press.
                getActivity().onBackPressed();
            }
        });
        TextView tvLeaveMsg = (TextView) view.findViewById(R.id.jx_tv_leave_msg);
        tvLeaveMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving a message is up to the app; with no callback set the tap does nothing.
                OnClickLeaveMsgCallback callback = ClickLeaveMsgCallBack.getIntence().getOnClickCallback();
                if (callback != null) {
                    callback.clickLeaveMsg();
                }
            }
        });
        tvMessageBox = (TextView) view.findViewById(R.id.jx_tv_message_box);
        tvMessageBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalCallback != null) {
                    generalCallback.onMessageBoxClick();
                }
            }
        });

        chatListView = (ListView) view.findViewById(R.id.jx_lv_chat);
        // The list starts empty; onResume loads the conversation's messages.
        chatAdapter = new JXChatAdapter(getActivity(), new ArrayList<JXMessage>());
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                JXMessage message = chatAdapter.getItem(position);
                // Returning false for other message kinds leaves their long press unhandled.
                if (!(message instanceof TextMessage)) {
                    return false;
                }
                final String content = ((TextMessage) message).getContent();
                new AlertDialog.Builder(getActivity()).setItems(R.array.jx_text_message_operation_item2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whichever row is tapped, the message text is copied.
                        chatPresenter.copyTextMessage(content);
                    }
                }).show();
                return true;
            }
        });

        etInput = (EditText) view.findViewById(R.id.jx_et_input);
        Button btnSend = (Button) view.findViewById(R.id.jx_btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are cut, so blank input sends nothing and stays in the box.
                String text = etInput.getText().toString().trim();
                if (text.length() > 0) {
                    chatPresenter.sendTextMessage(text);
                    // The box is cleared only after a send.
                    etInput.setText("");
                }
            }
        });
        tvMore = (TextView) view.findViewById(R.id.jx_tv_more);
        gvFunction = (GridView) view.findViewById(R.id.jx_gv_function);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button opens and closes the panel.
                gvFunction.setVisibility(gvFunction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        functionAdapter = new FunctionAdapter();
        gvFunction.setAdapter(functionAdapter);
        gvFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The panel closes before the host handles the item, which receives the position
                // and that item's image resource id.
                gvFunction.setVisibility(View.GONE);
                if (generalCallback != null) {
                    generalCallback.onFunctionItemClick(position, functionImages.get(position));
                }
            }
        });
        // Applies any items given through configFunctionPanel before the view existed; it needs
        // tvMore, gvFunction and functionAdapter, all set above.
        refreshFunctionPanel();

        // The message box shows no input bar and no leave-message entry, and never requests
        // service.
        if (isMessagebox()) {
            // the message box only lists the pushed messages
            view.findViewById(R.id.jx_ll_bottom).setVisibility(View.GONE);
            tvLeaveMsg.setVisibility(View.GONE);
        } else {
            requestCustomerService();
        }
    }

    /**
     * Asks the workgroup for service. A robot session is handed to the app's robot-model
     * callback; the host hears which kind of session it is.
     */
    private void requestCustomerService() {
        // The task gets the suborg id, workgroup key and extend data, and reports back through the
        // callback.
        new JXRequestCusServiceTask(JXUiHelper.getInstance().getSuborgId(), chatKey, extendData,
                new JXRequestCusServiceTask.RequestCusServiceCallback() {
                    @Override
                    public void onRequestCallback(int resultCode, int status, boolean autoQueue, String pushContent) {
                        // The answer can come after the fragment was detached; getString would
                        // then throw, so the result is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        if (resultCode != JXRequestCusServiceTask.RESULT_SUCCESS) {
                            JXCommonUtils.showToast(getActivity(), getString(R.string.jx_request_customerFailed));
                            return;
                        }
                        // Only STATUS_ROBOT counts as a robot session; every other status reaches
                        // the host as false.
                        boolean robot = status == JXRequestCusServiceTask.STATUS_ROBOT;
                        if (generalCallback != null) {
                            generalCallback.onChatSession(robot);
                        }
                        if (robot) {
                            OnClickRobotModelCallback callback = ClickRobotModelCallBack.getIntence().getOnClickCallback();
                            if (callback != null) {
                                callback.onRobotModelEnter();
                            }
                        }
                    }
                }, null).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisiable = true;
        // the conversation may have changed while the page was hidden
        chatAdapter.setMessages(conversation.getMessages());
        // Shows the newest message after the reload.
        scrollToBottom();
        // Marking read on showing stops the messages now in view from counting as unread.
        conversation.setAsRead();
        // The message box may have filled while the page was hidden.
        refreshMessageBoxEntry();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, messages arriving in onEvent are no longer marked read until the next
        // onResume.
        isVisiable = false;
        // what the page showed counts as read
        conversation.setAsRead();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; later events no longer reach the page.
        JXImManager.Message.getInstance().removeEventListener(this);
        super.onDestroy();
    }

    /**
     * IM events may come from any thread; the page is updated on the main thread.
     */
    @Override
    public void onEvent(final JXEventNotifier event) {
        // The posted run checks the view again, since it may execute after the view is gone.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Events can come before onViewCreated, as the listener is registered in onCreate,
                // or after the view was destroyed; both are dropped.
                if (chatAdapter == null || getView() == null) {
                    return;
                }
                Object data = event.getData();
                switch (event.getEvent()) {
                    case MESSAGE_SEND:
                    case MESSAGE_NEW:
                    case MESSAGE_PUSH:
                        JXMessage message = (JXMessage) data;
                        // Only messages of this conversation join the list; a push into the
                        // message box during a workgroup chat only updates the entry below.
                        if (message.getConversationId() == conversation.getId()) {
                            chatAdapter.addSendMessage(message);
                            scrollToBottom();
                            // While paused, the new message stays unread until onResume marks the
                            // conversation.
                            if (isVisiable) {
                                conversation.setAsRead();
                            }
                        }
                        // Runs for every such message, of any conversation, so the entry's unread
                        // count stays current.
                        refreshMessageBoxEntry();
                        break;
                    case SESSION_END:
                        // Compared by identity: only the end of this page's conversation asks the
                        // app to reconnect.
                        if (data == conversation) {
                            OnClickReconnectCallback callback = ClickReconnectCallBack.getIntence().getOnClickCallback();
                            if (callback != null) {
                                callback.onSendReconnectMessage();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void scrollToBottom() {
        // Selects the last row, so the list shows the newest message.
        chatListView.setSelection(chatAdapter.getCount() - 1);
    }

    /**
     * A workgroup chat shows the message box entry, with its unread count, once it holds
     * messages.
     */
    private void refreshMessageBoxEntry() {
        JXConversation messageBox = JXImManager.Conversation.getInstance()
                .getConversation(JXUiHelper.MESSAGE_BOX_KEY, JXMessage.ChatType.MESSAGE_BOX);
        // Hidden on the message box page itself and while the box holds no messages.
        if (isMessagebox() || messageBox.getMessages().isEmpty()) {
            tvMessageBox.setVisibility(View.GONE);
        } else {
            tvMessageBox.setVisibility(View.VISIBLE);
            // The entry text is formatted with the unread count that JXUiHelper reports.
            tvMessageBox.setText(getString(R.string.jx_message_box_entry, JXUiHelper.getInstance().getMessageBoxUnreadCount()));
        }
    }

    public void setJXChatGeneralCallback(JXChatGeneralCallback callback) {
        this.generalCallback = callback;
    }

    /**
     * Sets the items of the function panel: an image and a name each. May be called before the
     * view exists.
     */
    public void configFunctionPanel(List<Integer> images, List<String> names) {
        // Both lists are replaced by copies of the given ones; names needs an entry for each
        // image, as the panel counts images and reads the name at the same position.
        functionImages.clear();
        functionImages.addAll(images);
        functionNames.clear();
        functionNames.addAll(names);
        // Without an adapter the view is not built yet, and onViewCreated applies the lists later.
        if (functionAdapter != null) {
            refreshFunctionPanel();
        }
    }

    private void refreshFunctionPanel() {
        // With no items the more button hides and an open panel closes.
        tvMore.setVisibility(functionImages.isEmpty() ? View.GONE : View.VISIBLE);
        if (functionImages.isEmpty()) {
            gvFunction.setVisibility(View.GONE);
        }
        functionAdapter.notifyDataSetChanged();
    }

    public boolean isMessagebox() {
        return chatType == CHAT_TYPE_MESSAGE_BOX;
    }

    /**
     * Back closes an open function panel first.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The host activity must forward its key events here; true means the back press closed the
        // panel and should go no further.
        if (keyCode == KeyEvent.KEYCODE_BACK && gvFunction != null && gvFunction.getVisibility() == View.VISIBLE) {
            gvFunction.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Records a video with the camera app; it is sent when it comes back.
     */
    public void navToVideo() {
        // The camera app's result arrives in onActivityResult under REQUEST_VIDEO.
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
    }

    /**
     * Lists the suborg's common questions; a tap opens the answer.
     */
    public void showCommonQuestionListWindows() {
        List<JXCommonQuestion> questions = JXImManager.McsUser.getInstance().getCommonQuestions(JXUiHelper.getInstance().getSuborgId());
        // With no common questions a toast takes the place of the dialog.
        if (questions.isEmpty()) {
            JXCommonUtils.showToast(getActivity(), getString(R.string.jx_no_common_question));
            return;
        }
        ListView listView = new ListView(getActivity());
        // The adapter gets its own copy of the list along with the presenter, and the list is
        // shown inside a plain dialog.
        listView.setAdapter(new JXCommonQuestionListAdapter(getActivity(), new ArrayList<>(questions), chatPresenter));
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.jx_common_question_title)
                .setView(listView)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A picked image is sent by the uri returned in the intent.
        if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            chatPresenter.sendFileMessage(JXMessage.Type.IMAGE, data.getData().toString());
        } else if (requestCode == REQUEST_TAKE_PHOTO && cameraPhoto != null) {
            chatPresenter.sendFileMessage(JXMessage.Type.IMAGE, Uri.fromFile(cameraPhoto).toString());
        } else if (requestCode == REQUEST_VIDEO && data != null && data.getData() != null) {
            // A recorded video is sent by the uri the camera app returns.
            chatPresenter.sendFileMessage(JXMessage.Type.VIDEO, data.getData().toString());
        }
    }

    /**
     * Draws the panel from functionImages and functionNames; configFunctionPanel and
     * refreshFunctionPanel keep it in step with them.
     */
    private class FunctionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows the images list.
            return functionImages.size();
        }

        @Override
        public Object getItem(int position) {
            return functionNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and both the icon and the name are set again for the new
            // position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jx_item_function, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.jx_iv_function)).setImageResource(functionImages.get(position));
            ((TextView) convertView.findViewById(R.id.jx_tv_function)).setText(functionNames.get(position));
            return convertView;
        }
    }
}
