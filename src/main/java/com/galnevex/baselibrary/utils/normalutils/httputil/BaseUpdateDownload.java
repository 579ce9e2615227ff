package com.galnevex.baselibrary.utils.normalutils.httputil;

/**
 * 上传/下载日志的标签类（LogUtil.e(BaseUpdateDownload.class, ...)）。
 */
public class BaseUpdateDownload {
}
