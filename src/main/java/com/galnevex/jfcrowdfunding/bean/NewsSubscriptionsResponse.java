/*
 * Adds nothing to BaseResponse, so this reply exposes only the inherited fields.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class NewsSubscriptionsResponse extends BaseResponse {
}
