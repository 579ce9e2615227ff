package com.quavenia.ui.model;

import android.os.AsyncTask;
import android.view.View;

import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.manager.JXImManager;

/**
 * Asks the IM core for customer service from a workgroup, or, with transfer tag 6 and release
 * set, ends the session with it. The result reaches the callback on the main thread.
 */
public class JXRequestCusServiceTask extends AsyncTask<Void, Void, JXConversation> {
    public static final int RESULT_SUCCESS = 200;
    /** the workgroup does not exist */
    public static final int RESULT_NO_WORKGROUP = 404;

    public static final int STATUS_CLOSED = 0;
    public static final int STATUS_ROBOT = 1;
    public static final int STATUS_AGENT = 2;

    /** transfer tag that ends the session with the workgroup */
    public static final int TRANSFER_TAG_RELEASE = 6;

    private final String suborgId;
    private final String mcsId;
    private final String extendData;
    private final RequestCusServiceCallback callback;
    private final View loadingView;
    private int transferTag;
    private boolean release;

    /**
     * loadingView, if given, shows while the request runs.
     */
    public JXRequestCusServiceTask(String suborgId, String mcsId, String extendData, RequestCusServiceCallback callback, View loadingView) {
        this.suborgId = suborgId;
        this.mcsId = mcsId;
        this.extendData = extendData;
        this.callback = callback;
        this.loadingView = loadingView;
    }

    public void setTransferTag(int transferTag, boolean release) {
        this.transferTag = transferTag;
        this.release = release;
    }

    @Override
    protected void onPreExecute() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected JXConversation doInBackground(Void... voids) {
        if (transferTag == TRANSFER_TAG_RELEASE && release) {
            JXImManager.McsUser.getInstance().releaseCustomerService(suborgId, mcsId);
            return null;
        }
        return JXImManager.McsUser.getInstance().requestCustomerService(suborgId, mcsId, extendData);
    }

    @Override
    protected void onPostExecute(JXConversation conversation) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (transferTag == TRANSFER_TAG_RELEASE && release) {
            callback.onRequestCallback(RESULT_SUCCESS, STATUS_CLOSED, false, null);
        } else if (conversation == null) {
            callback.onRequestCallback(RESULT_NO_WORKGROUP, STATUS_CLOSED, false, null);
        } else {
            JXConversation.SessionStatus status = conversation.getSessionStatus();
            callback.onRequestCallback(RESULT_SUCCESS,
                    status == JXConversation.SessionStatus.Actived ? STATUS_AGENT : STATUS_ROBOT, false, null);
        }
    }

    public interface RequestCusServiceCallback {
        /**
         * autoQueue: the visitor was put in the queue; pushContent: the workgroup's greeting.
         */
        void onRequestCallback(int resultCode, int status, boolean autoQueue, String pushContent);
    }
}
