package com.galnevex.jfcrowdfunding.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain OkHttp GET for third-party URLs (the WeChat login exchange). Results come back on the main
 * thread, so callbacks may touch views and finish the activity.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 异步GET请求. A response body is handed over as a String when T is String, otherwise parsed
     * into T with Gson. A network error, a non-2xx status or unparsable body calls onFailure.
     */
    public static <T> void get(String url, final ResultCallback<T> callback) {
        Request request = new Request.Builder().url(url).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    final T result = callback.parse(body);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);

        /**
         * T is read from the subclass's type argument, e.g. new ResultCallback<String>() { ... }.
         */
        @SuppressWarnings("unchecked")
        T parse(String body) {
            Type superclass = getClass().getGenericSuperclass();
            Type type = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
            if (type == String.class) {
                return (T) body;
            }
            return new Gson().fromJson(body, type);
        }
    }
}
