/*
 * OkHttp interceptor that rewrites each request and reply. The request body is read as text and
 * passed through encrypt, which returns it as is, so the original body is kept. Configured headers
 * are then set. A successful reply's body is fully buffered, decoded with AndroidDes3Util and
 * rebuilt as a new body. Headers come from a map filled through the nested Builder, which hands
 * out the same instance it configured.
 */
package com.galnevex.baselibrary.http;

import android.util.Log;

import com.galnevex.jfcrowdfunding.BuildConfig;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络通用拦截器
 */
public class HttpCommonInterceptor implements Interceptor {
    public static final String TAG = "HttpCommonInterceptor";

    /**
     * Filled only through Builder. header() replaces any existing value with the same name rather
     * than adding a second one.
     */
    private Map<String, String> mHeaderParamsMap = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request oldRequest = chain.request();
        RequestBody requestBody = oldRequest.body();
        requestBody = encodeRequestBody(requestBody);
        // 添加请求头
        Request.Builder builder = oldRequest.newBuilder();
        // The body, rebuilt or not, is reattached with the original method.
        builder.method(oldRequest.method(), requestBody);
        if (mHeaderParamsMap.size() > 0) {
            for (Map.Entry<String, String> entry : mHeaderParamsMap.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        Request newRequest = builder.build();
        Response response = chain.proceed(newRequest);
        response = decodeResponse(response);
        return response;

    }
    /**
     * A null body, as on a GET, is returned untouched. Otherwise the charset defaults to UTF-8 and
     * follows the Content-Type charset when one is given.
     */
    private RequestBody encodeRequestBody(RequestBody requestBody) throws IOException {
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String bodyString = buffer.readString(charset);
            if (BuildConfig.DEBUG) Log.e(TAG, "加密之前->" + bodyString);
            String encodingBodyString = encrypt(bodyString);
            if (BuildConfig.DEBUG) Log.e(TAG, "加密之后->" + encodingBodyString);
            // An unchanged body keeps its own bytes; text decoding would corrupt a binary upload.
            if (!encodingBodyString.equals(bodyString)) {
                requestBody = RequestBody.create(contentType, encodingBodyString);
            }
        }
        return requestBody;
    }

    private String decrypt(String encodingBodyStr) {
        return AndroidDes3Util.decode(encodingBodyStr);
    }

    private Response decodeResponse(Response response) throws IOException {
        // Only 2xx replies are decoded; others pass through untouched.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            // Long.MAX_VALUE makes the source buffer the entire body before it is read.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            // Unlike the request side, the fallback charset here is the platform default, not
            // fixed UTF-8.
            Charset utf8 = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                utf8 = contentType.charset(utf8);
            }
            // Reading a clone leaves the original buffer unread.
            String encodingBodyString = buffer.clone().readString(utf8);
            if (BuildConfig.DEBUG) Log.e(TAG, "解密之前->" + encodingBodyString);
            String decodingBodyString = decrypt(encodingBodyString);
            if (BuildConfig.DEBUG) Log.e(TAG, "解密之后->" + decodingBodyString);
            // The decoded text replaces the body under the same content type, so later readers see
            // plain text.
            body = ResponseBody.create(contentType, decodingBodyString);
            response = response.newBuilder().body(body).build();
        }
        return response;
    }


    private String encrypt(String body) {
        return body;
    }

    public static class Builder {
        HttpCommonInterceptor mHttpCommonInterceptor;

        public Builder() {
            mHttpCommonInterceptor = new HttpCommonInterceptor();
        }

        public Builder addHeaderParams(String key, String value) {
            mHttpCommonInterceptor.mHeaderParamsMap.put(key, value);
            return this;
        }

        /**
         * The numeric overloads store String.valueOf(value), e.g. 2.5f is stored as "2.5".
         */
        public Builder addHeaderParams(String key, int value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, float value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, long value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, double value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        /**
         * Returns the same instance each time, so headers added after build still reach an
         * interceptor already in use.
         */
        public HttpCommonInterceptor build() {

            return mHttpCommonInterceptor;
        }
    }

}
