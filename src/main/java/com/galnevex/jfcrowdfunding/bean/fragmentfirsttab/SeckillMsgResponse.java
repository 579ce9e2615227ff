package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import com.galnevex.baselibrary.base.BaseResponse;

/**
 * Adds nothing to BaseResponse, so it exposes only what the base reply holds.
 */
public class SeckillMsgResponse extends BaseResponse {
}
