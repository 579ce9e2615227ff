/*
 * Sharing and image-saving helpers built on the Umeng share SDK. shareSmallProgram sends a WeChat
 * mini-program card and reports through the static shareListener, which only logs. share sends a
 * bitmap to a chosen platform and uses its own listener that also shows a failure toast. saveImg
 * writes a bitmap as JPEG to a folder in external storage and asks the media scanner to index it.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：分享微信
 * <p>
 */

public class ThirdTools {


    /**
     * Shared by every mini-program share; it only logs results and errors under the tag "HQ", so
     * callers get no feedback.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("HQ", "成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            Log.d("HQ", "onError: " + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    public static void shareSmallProgram(Activity activity, Bitmap bitmap, String productSpuName, String shareId, int type, String productId) {
        // The web page link is the H5 product link with the product id and "&resource=1" appended,
        // e.g. id 123 gives a link ending in "123&resource=1".
        UMMin umMin = new UMMin(Cons.SHARE_PRODUCT_LINK_H5() + productId + "&resource=1");
//兼容低版本的网页链接
        // 小程序消息封面图片
        umMin.setThumb(new UMImage(activity, bitmap));
// 小程序消息title
        umMin.setTitle(productSpuName);
//小程序页面路径
        String share_product_rout;
        String mini_app_openid = "MINI_PROGRAM_ORIGINAL_ID";
        // type 1 opens the product detail page; any other value goes to the friend-share page.
        switch (type) {
            case 1:
                share_product_rout = "/pages/detail/detail";
                break;
            default:
                share_product_rout = "/subPackages/friendShare/friendShare";
                break;
        }
        // The share id travels as a query parameter, e.g. type 1 with shareId "abc" gives
        // "/pages/detail/detail?shareId=abc".
        umMin.setPath(share_product_rout + "?shareId=" + shareId);

// 小程序原始id,在微信平台查询
        umMin.setUserName(mini_app_openid);
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }


    public static void share(Activity context, SHARE_MEDIA share_media, Bitmap bitmap) {
        UMImage image = new UMImage(context, bitmap);
        // The same bitmap serves as both the shared image and its thumbnail.
        image.setThumb(new UMImage(context, bitmap));
//压缩格式设置
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
        new ShareAction(context).setPlatform(share_media)//传入平台
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (throwable != null) {
                            LogUtils.d("throw", "throw:" + throwable.getMessage());
                        }
                        // The toast is shown for every error, even when throwable is null and
                        // nothing is logged.
                        HelpUtil.showToast(context, "分享失败");

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();
    }


    /**
     * 图片的保存处理
     *
     * @param mBitmap 图片资源
     * @param name    保存的文件名
     * @return 保存成功返回true
     */
    public static boolean saveImg(Bitmap mBitmap, String name, Context context) {
        // The folder is the EXTERNAL_STORAGE environment path plus "/JF/", created with any
        // missing parents.
        String DirPath = System.getenv("EXTERNAL_STORAGE")
                + "/" + "JF" + "/";
        File packDir = new File(DirPath);

        if (!packDir.exists()) {
            packDir.mkdirs();
        }
        Log.i("SaveImg", "file uri==>" + DirPath);
        File imgFile = new File(DirPath + name);
        // An existing file with the same name is deleted first, so a save replaces it.
        if (imgFile.exists()) {
            imgFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgFile);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(imgFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // false is returned only when the file cannot be opened for writing; the stream is
            // closed in finally on every path.
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
