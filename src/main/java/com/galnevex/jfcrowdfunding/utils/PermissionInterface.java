package com.galnevex.jfcrowdfunding.utils;

/**
 *
 * 权限申请后续处理
 *
 */
public interface PermissionInterface {

    //申请成功
    void ok();

    //申请失败，禁止申请
    void error();

}
