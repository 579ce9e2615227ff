/*
 * Holds app-wide state as public static fields that screens read and write directly, together with
 * a few string keys that tag events such as a successful payment, a refresh of goods details or a
 * message marked read. No field is final, so each value lives for the whole process and is shared
 * by every caller. A value one screen writes stays visible to the next screen until something
 * overwrites it.
 */
package com.galnevex.jfcrowdfunding.common;

import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desction:常量实体类
 */

public class Constant {
    /**
     * Starts as null, unlike the selected cart list below, so readers check it before use.
     */
    public static List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> list;
    public static boolean isFirst = false;
    public static boolean isLoad = false;
    public static boolean isShowRedText = false;

    /**
     * Created empty up front so callers can add to it or iterate it without a null check.
     */
    public static List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> listSelectedShopCartList
            = new ArrayList<>();
    public static GoodsDetailResponse.DataBean.GoodsSaleItemsBean goodsSaleItemsBean = new GoodsDetailResponse.DataBean.GoodsSaleItemsBean();
    public static List<Map<Integer,String>> map1List;
    public static List<Map<Integer,String>> map2List;
    public static List<Map<Integer,String>> map3List;
    public static long goodsId;
    public static long goodsSaleId;
    public static String goodsName;
    public static boolean isSSE = false;
    public static boolean isHidden = false;
    public static int groupModel;

    public static long time;
    public static String content = "";
    public static int delete_position;
    public static int resource;

    public static long goodsSaleIdFromInvite;
    /**
     * Boxed Long, unlike the primitive long above, so it starts as null rather than 0, and
     * unboxing it unchecked throws NullPointerException.
     */
    public static Long invite_goods_sale_id;
    public static Long goodsSaleIdFromInviteFinal;

    public static long mTime;

    public static int goodsGrade;

    /**
     * These three start at non-zero defaults (2, 1, 1), not at 0.
     */
    public static int evaluateSortStatus = 2;
    public static int evaluateStatus = 1;
    public static int goodsStatus = 1;
    public static boolean goods_detail_refresh=false;
    public static boolean animStatus=false;
    //支付成功
    public static String ORDER_PAYMENT_PAY_SUCCESS = "ORDER_PAYMENT_PAY_SUCCESS";
    public static String ORDER_DETAILS_CANCEL_DIALOG = "ORDER_DETAILS_CANCEL_DIALOG";
    public static String ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI="ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI";//支付成功，除了支付宝支付
    public static String REFRESH_GOODSDETAILS_FROM_ORDER_MANAGE="refresh_goodsdetails_from_order_manage";//刷新商品详情

    //标记消息为已读
    public static String MESSAGE_MARK_READ="The message is marked read";

    //关闭《是否使用相机》选择dialog
    public static String CLOSE_PHOTO_DIALOG="CLOSE_PHOTO_DIALOG";
}
