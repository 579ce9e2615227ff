/*
 * Static helpers for views, images and permissions. setControllerListener loads a URL into a
 * SimpleDraweeView and, once the image arrives, resizes the view to a fixed width and a height
 * keeping the image's aspect ratio. savePic goes through askPermissions, which wraps an
 * RxPermissions request and reports to a PermissionInterface, and on grant saves a snapshot of a
 * View as a PNG. layoutView and px2dip are standalone size helpers, and toTotal turns a count into
 * a short label with a hundred, 万 or 亿 unit via interceptNum.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.luck.picture.lib.permissions.RxPermissions;

public class UtilsToos {
    /**
     * fresco 宽不变，高自适应
     */
    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String url, final int with) {
        // The same params object is captured, changed in the callback and then reapplied.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        ControllerListener mControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // Without image info there is nothing to size by, so the view keeps its layout.
                if (imageInfo == null) {
                    return;
                }
                int iWidth = imageInfo.getWidth();
                int iHeight = imageInfo.getHeight();
                layoutParams.width = with;
                // Height follows the image ratio, truncated: width 300 and a 600x400 image give
                // 300*400/600 = 200.
                layoutParams.height = (int) ((float) (with * iHeight) / iWidth);
                simpleDraweeView.setLayoutParams(layoutParams);
                Log.d("------", "img" + layoutParams.width + "----" + (with * iHeight) / (float) iWidth + "----" + "比例" + "----" + (with * iHeight) / (float) iWidth / layoutParams.width);
            }

            @Override
            public void onIntermediateImageSet(final String id, final ImageInfo imageInfo) {
            }

            // Failures are only printed; the view keeps its previous size.
            @Override
            public void onFailure(final String id, final Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(mControllerListener)
                .setUri(Uri.parse(url))
                .build();
        // Setting the controller starts the load; the listener fires later, so the resize happens
        // asynchronously.
        simpleDraweeView.setController(controller);
    }

    /**
     * 保存View截图到相册
     * param activity
     * param context
     * param resource 图片
     * param
     */
    public static void savePic(final Activity activity, final Context context, final View resource, String id) {
        askPermissions(activity, new PermissionInterface() {
            @Override
            public void ok() {
                // The view is drawn to a bitmap as it is now and saved as id + ".png"; a toast
                // appears only when saveImg returns true, and a false result is silent.
                if (ThirdTools.saveImg(ImageUtils.view2Bitmap(resource), id + ".png", context)) {
                    HelpUtil.showToast(context, "图片已保存到相册");
                }

            }

            @Override
            public void error() {
                HelpUtil.showToast(context, activity.getResources().getString(R.string.permission_refused_tips));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * The request is subscribed at once; RxPermissions emits one combined result, true only if all
     * permissions are granted, so ok or error runs once per request.
     */
    public static void askPermissions(Activity context, PermissionInterface permissionInterface, String... permission) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(permission)
                .subscribe(granted -> {
                    if (granted) {
                        //确认权限
                        permissionInterface.ok();

                    } else {
                        // 用户拒绝申请权限
                        permissionInterface.error();
                    }
                });

    }

    /**
     * 手动将View测量并布局
     * @param view
     */
    public static void layoutView(final View view, final int width, final int height) {
        // Laying out and then measuring with EXACTLY specs sizes the view even if it was never
        // attached; the final layout places it at the measured bounds, which equal width and
        // height.
        view.layout(0, 0, width, height);
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }


    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 101 px at density 2.0 gives 50.5 + 0.5 =
        // 51.
        return (int) (pxValue / scale + 0.5f);
    }

    //把数字转换成汉字计算方法：
    public static String toTotal(int total) {
        String result = "";
        // Values under 100, including negatives, are returned unchanged as text.
        if (total < 100) {
            result = total + "";
            return result;
        } else if (total >= 100 && total < 1000) {//一百以上至999人
            // Each band picks a unit and how many leading digits to keep; lower digits are
            // dropped, not rounded: 199 gives "100+" and 1999 gives "1900+".
            result = interceptNum(total, 0, 1);
            return result;
        } else if (total >= 1000 && total < 10000) {//一千以上至9999人
            result = interceptNum(total, 0, 2);
            return result;
        } else if (total >= 10000 && total < 100000) {//一万-99999
            // From ten thousand up the count is shown in 万: 25000 gives "2万+" and 2,500,000 gives
            // "250万+".
            result = interceptNum(total, 1, 1);
            return result;
        } else if (total >= 100000 && total < 1000000) {//100000-999999
            result = interceptNum(total, 1, 2);
            return result;
        } else if (total >= 1000000 && total < 10000000) {//100万-9999999
            result = interceptNum(total, 1, 3);
            return result;
        } else if (total >= 10000000 && total < 100000000) {//1000万-99999999
            result = interceptNum(total, 1, 4);
            return result;
        } else if (total >= 100000000) {// 1亿以上
            // From one hundred million the count uses 亿 with one digit, or two from one billion:
            // 150,000,000 gives "1亿+" and 1,500,000,000 gives "15亿+".
            result = interceptNum(total, 2, total >= 1000000000 ? 2 : 1);
            return result;
        }
        return null;

    }


    /**
     * @param num   数字
     * @param digit 单位：0 为百，1 为万，2 为亿
     * @param b     截取的位数
     */
    private static String interceptNum(int num, int digit, int b) {
        String result = "";
        switch (digit) {
            case 0:
                // Integer division drops the remainder first; the text such as "15.0" is then cut
                // to its first b characters, which stay within the integer digits for the bands
                // toTotal chooses.
                result = Integer.parseInt(String.valueOf((double) (num / 100)).substring(0, b)) * 100 + "+";
                break;
            case 1:
                result = Integer.parseInt(String.valueOf((double) (num / 10000)).substring(0, b)) * 1 + "万+";
                break;
            case 2:
                // 亿 also starts from num / 10000: 150,000,000 gives 15000, whose first digit "1"
                // is the count in 亿.
                result = Integer.parseInt(String.valueOf((double) (num / 10000)).substring(0, b)) * 1 + "亿+";
                break;
        }
        return result;
    }
}
