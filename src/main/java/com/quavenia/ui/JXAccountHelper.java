package com.quavenia.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.quavenia.im.chat.manager.JXImManager;

/**
 * Logs the visitor in to the IM core before customer service is requested.
 */
public class JXAccountHelper {
    /** logged in: customer service can be requested */
    public static final int MCS_INIT_SUCCESS = 1805;
    /** the login failed */
    public static final int MCS_INIT_FAILED = 1004;

    private static JXAccountHelper instance;
    private InitMcsTask task;

    private JXAccountHelper() {
    }

    public static synchronized JXAccountHelper getInstance() {
        if (instance == null) {
            instance = new JXAccountHelper();
        }
        return instance;
    }

    /**
     * Logs in (if not yet) on a background thread and reports the result code there.
     */
    public void initMcsRequest(Context context, OnInitMcsRequestCallback callback) {
        task = new InitMcsTask(context.getApplicationContext(), callback);
        task.execute();
    }

    /**
     * Drops the result of a running request.
     */
    public void cancelTask() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    private static class InitMcsTask extends AsyncTask<Void, Void, Void> {
        private final Context context;
        private final OnInitMcsRequestCallback callback;

        InitMcsTask(Context context, OnInitMcsRequestCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JXImManager.Login login = JXImManager.Login.getInstance();
            boolean loggedIn = login.isLogin() || login.login(context);
            if (!isCancelled()) {
                callback.onInitMcsResult(loggedIn ? MCS_INIT_SUCCESS : MCS_INIT_FAILED);
            }
            return null;
        }
    }

    public interface OnInitMcsRequestCallback {
        void onInitMcsResult(int code);
    }
}
