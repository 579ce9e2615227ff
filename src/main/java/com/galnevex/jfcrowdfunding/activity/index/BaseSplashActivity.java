package com.galnevex.jfcrowdfunding.activity.index;

import androidx.appcompat.app.AppCompatActivity;

import com.galnevex.jfcrowdfunding.R;

/**
 * Base of the start-up screens (the guide). It sets no content and no bar of its own: the screen
 * does both. Closing goes through finishWithAnim, which fades the screen out.
 */
public class BaseSplashActivity extends AppCompatActivity {

    /**
     * 关闭页面（淡入淡出）
     */
    public void finishWithAnim() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
