package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

public class ADListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
