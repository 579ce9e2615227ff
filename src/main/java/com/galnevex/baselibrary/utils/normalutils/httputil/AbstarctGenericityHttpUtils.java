package com.galnevex.baselibrary.utils.normalutils.httputil;

/**
 * 网络请求的泛型基类：T 为回调拿到的响应类型。
 * 回调须以匿名类（直接实现 CallBack&lt;具体类型&gt;）传入，子类据此取到 T 的实际类型来解析 JSON。
 */
public abstract class AbstarctGenericityHttpUtils<T> {

    /**
     * 发出已配置好的 POST 请求，结果交给 callBack。
     */
    public abstract void setCallBack(CallBack<T> callBack);

    public interface CallBack<T> {
        /**
         * 原始返回串（已解密），在解析之前回调。
         */
        void result(String json);

        /**
         * errCode 为 200 时回调解析好的对象。
         */
        void onSuccess(T t);

        /**
         * 其它业务错误码，或网络失败（code 为 "-1"）。
         */
        void onFailure(String code, String msg);
    }
}
