/*
 * Wraps the question-and-answer endpoints behind one lazily created shared instance: three paged
 * list lookups, two token-authenticated POST actions keyed by an id, and two GET checks keyed by
 * an id. Every method builds its parameters on the map returned by
 * LibApplication.getBaseMapList(), takes the endpoint URL from Cons, sends the request through a
 * new HLHttpUtils typed to the expected response bean, and relays the library's three callbacks to
 * the caller's IHomeResultCallBack. The class keeps no state besides the singleton itself, so the
 * calls need no particular order.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils.question;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.AttentionListResponse;
import com.galnevex.jfcrowdfunding.bean.CommonBooleanResponse;
import com.galnevex.jfcrowdfunding.bean.InviteMeAnswerListResponse;
import com.galnevex.jfcrowdfunding.bean.QuestionListResponse;

import java.util.Map;

public class QuestionRequsetManager {

    public static final String TAG = QuestionRequsetManager.class.getSimpleName();

    /**
     * volatile makes a fully constructed instance visible to other threads once the first check in
     * getInstance sees it as non-null.
     */
    private volatile static QuestionRequsetManager instance;


    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static QuestionRequsetManager getInstance() {
        if (instance == null) {
            synchronized (QuestionRequsetManager.class) {
                if (instance == null) {
                    instance = new QuestionRequsetManager();
                }
            }
        }
        return instance;
    }

    /**
     * get request
     * 获取邀请问答分页
     */
    public void getInviteFaqPageList(int currentPage, int pageSize, String token, final IHomeResultCallBack homeResultCallBack) {
        // Paging values travel as strings, so currentPage 2 and pageSize 10 are sent as "2" and
        // "10" alongside the base parameters.
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        // GET requests in this class are registered with setCallBackGet and POST requests with
        // setCallBack; each builder is paired with its matching registration method.
        new HLHttpUtils<InviteMeAnswerListResponse>().get(params, Cons.GET_INVITE_FAQ_PAGE_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<InviteMeAnswerListResponse>() {
                    @Override
                    public void onSuccess(InviteMeAnswerListResponse bean) {
                        // A success whose data is null is dropped: neither onSuccess nor onError
                        // reaches the caller, so the caller only sees the raw text passed to
                        // onResult.
                        if (bean.getData() != null) {
                            homeResultCallBack.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // The library's code and message are passed through unchanged, leaving
                        // error handling to the caller.
                        homeResultCallBack.onError(code, message);

                    }

                    @Override
                    public void result(String result) {
                        // The raw response text is forwarded separately from the parsed bean, so
                        // onResult can be called in addition to onSuccess or onError.
                        homeResultCallBack.onResult(result);
                    }
                });
    }

    /**
     * get request
     * 获取我的提问分页
     */
    public void getUserGoodsQuestionPageList(int currentPage, int pageSize, String token, final IHomeResultCallBack homeResultCallBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        // Same paging shape as the invited-answer list, but against the user's own question list
        // and parsed as QuestionListResponse.
        new HLHttpUtils<QuestionListResponse>().get(params, Cons.GET_USER_GOODS_QUESTION_PAGE_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<QuestionListResponse>() {
                    @Override
                    public void onSuccess(QuestionListResponse bean) {
                        if (bean.getData() != null) {
                            homeResultCallBack.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        homeResultCallBack.onError(code, message);

                    }

                    @Override
                    public void result(String result) {
                        homeResultCallBack.onResult(result);
                    }
                });
    }

    /**
     * get request
     * 获取我关注的提问分页
     */
    public void getUserGoodsQuestionAttentionPageList(int currentPage, int pageSize, String token, final IHomeResultCallBack homeResultCallBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        // Parsed as AttentionListResponse; the success path is again gated on non-null data.
        new HLHttpUtils<AttentionListResponse>().get(params, Cons.GET_USER_GOODS_QUESTION_ATTENTION_PAGE_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<AttentionListResponse>() {
                    @Override
                    public void onSuccess(AttentionListResponse bean) {
                        if (bean.getData() != null) {
                            homeResultCallBack.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        homeResultCallBack.onError(code, message);

                    }

                    @Override
                    public void result(String result) {
                        homeResultCallBack.onResult(result);
                    }
                });
    }

    /**
     * post request
     * 删除商品提问
     */
    public void deleteMyGoodsQuestion(long id, String token, final IHomeResultCallBack homeResultCallBack) {
        // The long id is converted to its decimal text, for example 42L becomes "42".
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("id", String.valueOf(id));
        // postWithToken sends the caller's token with the request, and its result is delivered
        // through setCallBack rather than setCallBackGet.
        new HLHttpUtils<CommonBooleanResponse>().postWithToken(params, Cons.DELETE_MY_GOODS_QUESTION(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse bean) {
                        // Unlike the list requests, the boolean response is forwarded without
                        // checking getData(), so the caller must handle a null data field itself.
                        homeResultCallBack.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        homeResultCallBack.onError(code, message);

                    }

                    @Override
                    public void result(String result) {
                        homeResultCallBack.onResult(result);
                    }
                });
    }

    /**
     * post request
     * 取消关注问题
     */
    public void cancelAttentionGoodsQuestion(long id, String token, final IHomeResultCallBack homeResultCallBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("id", String.valueOf(id));
        // Same request shape as the delete call, with only the endpoint differing.
        new HLHttpUtils<CommonBooleanResponse>().postWithToken(params, Cons.CANCEL_ATTENTION_GOODS_QUESTION(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse bean) {
                        homeResultCallBack.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        homeResultCallBack.onError(code, message);

                    }

                    @Override
                    public void result(String result) {
                        homeResultCallBack.onResult(result);
                    }
                });
    }

    /**
     * get request
     * 检测是否回答提问
     */
    public void checkAnswerCount(long id, String token, final IHomeResultCallBack homeResultCallBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("id", String.valueOf(id));
        // Although this is a yes/no check, it goes out as a GET with the id as a query parameter
        // and is parsed into the same CommonBooleanResponse as the POST actions.
        new HLHttpUtils<CommonBooleanResponse>().get(params, Cons.CHECK_ANSWER_COUNT(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse bean) {
                        homeResultCallBack.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        homeResultCallBack.onError(code, message);

                    }

                    @Override
                    public void result(String result) {
                        homeResultCallBack.onResult(result);
                    }
                });
    }

    /**
     * get request
     * 检测问题状态
     */
    public void checkQuestionStatus(long id, String token, final IHomeResultCallBack homeResultCallBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("id", String.valueOf(id));
        // Mirrors checkAnswerCount exactly except for the endpoint, so any change to one of these
        // checks likely applies to the other.
        new HLHttpUtils<CommonBooleanResponse>().get(params, Cons.CHECK_QUESTION_STATUS(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse bean) {
                        homeResultCallBack.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        homeResultCallBack.onError(code, message);

                    }

                    @Override
                    public void result(String result) {
                        homeResultCallBack.onResult(result);
                    }
                });
    }
}
