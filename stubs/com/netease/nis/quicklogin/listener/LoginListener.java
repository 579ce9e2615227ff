// Stand-in for NetEase one-click login (com.netease.nis.quicklogin), not served: only what this app calls.
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

/**
 * Asked when the user taps login on the auth page without ticking the privacy box.
 */
public interface LoginListener {
    boolean onDisagreePrivacy(TextView privacyTextView, Button loginBtn);
}
