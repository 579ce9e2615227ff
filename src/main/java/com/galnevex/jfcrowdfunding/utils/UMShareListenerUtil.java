/*
 * Lets a user share a product page from an Activity to QQ or WeChat. The constructor stores the
 * product details. shareMethod asks for external storage read and write permission and, only when
 * that is granted, opens a share board listing QQ, WeChat and WeChat moments. Picking a platform
 * runs shareBoardlistener, which builds a web link with thumbnail, title and a fixed description
 * and sends it through a new ShareAction. shareListener receives the outcome and shows a toast.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.Manifest;
import android.app.Activity;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.functions.Consumer;

public class UMShareListenerUtil {

    /**
     * Both listeners read this and the other fields when they fire, not when they are created, so
     * they use the values the constructor set.
     */
    private Activity context;
    private String shareMainImage;
    private long invitationOrderId;
    /**
     * Boxed so a missing sale can be null; together with invitationOrderId it decides whether the
     * link carries order and sale parameters.
     */
    private Long goodsSaleId;
    private long goodsId;

    public UMShareListenerUtil(Activity context, String shareMainImage,long invitationOrderId, Long goodsSaleId, long goodsId,String shareGoodsName) {
        this.context = context;
        this.shareMainImage = shareMainImage;
        this.invitationOrderId = invitationOrderId;
        this.goodsSaleId = goodsSaleId;
        this.goodsId = goodsId;
        this.shareGoodsName = shareGoodsName;
    }

    /**
     * Declared after the constructor but still set there before any share can run; becomes the
     * link title.
     */
    private String shareGoodsName;

    /**
     * If storage permission is refused, a toast with permission_refused_tips is shown and no share
     * board opens.
     */
    public void shareMethod() {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // RxPermissions emits true here only when every requested permission was
                        // granted.
                        if (granted) {
                            //确认权限
                            new ShareAction(context)
                                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setShareboardclickCallback(shareBoardlistener)
                                    .open();
                        } else {
                            // 用户拒绝申请权限
                            HelpUtil.showToast(context, context.getResources().getString(R.string.permission_refused_tips));
                        }
                    }
                });

    }


    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A fixed processing query asking for jpg format is appended to the image URL, which
            // becomes the link thumbnail.
            UMImage umImage = new UMImage(context, shareMainImage + "?x-oss-process=image/format,jpg");
            UMWeb umWeb;
            // Order parameters are added only when all three checks pass: goodsId 5,
            // invitationOrderId 12 and goodsSaleId 7 give base +
            // "5&orderId=12&goodsSaleId=7&resource=1", while a null or zero goodsSaleId gives base
            // + "5&resource=1".
            if (invitationOrderId > 0 && goodsSaleId != null && goodsSaleId > 0) {
                umWeb = new UMWeb(Cons.SHARE_PRODUCT_LINK_H5() + goodsId + "&orderId=" + invitationOrderId + "&goodsSaleId="+String.valueOf(goodsSaleId)+"&resource=1");
            } else {
                umWeb = new UMWeb(Cons.SHARE_PRODUCT_LINK_H5() + goodsId  +  "&resource=1");
            }
            umWeb.setTitle(shareGoodsName);//标题
            umWeb.setThumb(umImage);  //缩略图
            umWeb.setDescription("来自您好友的分享：我在云待发现了一个好东西，进来看看吧！");//描述
            // Each branch sends the same web media to the tapped platform with shareListener as
            // callback; a platform matching no branch shares nothing.
            if (share_media == SHARE_MEDIA.QQ) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(umWeb)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(umWeb)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.QZONE) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(umWeb)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(umWeb)
                        .setCallback(shareListener)
                        .share();
            }
        }
    };

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HelpUtil.showToast(context, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended to the failure toast.
            HelpUtil.showToast(context, "分享失败" + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HelpUtil.showToast(context, "分享取消");

        }
    };
}
