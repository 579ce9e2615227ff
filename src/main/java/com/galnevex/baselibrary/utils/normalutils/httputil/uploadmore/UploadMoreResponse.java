/*
 * Holds the response of a multi-file upload as a string-to-string map. The status fields and their
 * handling come from BaseResponse.
 */
package com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.Map;

/**
 * 多图上传的返回：data 为 文件MD5 -> 图片地址。
 */
public class UploadMoreResponse extends BaseResponse {

    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
