/*
 * Builds Sensors Analytics event payloads and submits them through the shared SensorsDataAPI
 * instance. Most click builders start from an empty JSONObject and add a key only when a string is
 * non-empty or a number is above zero, then pass the event name and object to buried(), which
 * calls track. The return, popup and delivery builders instead put every argument unconditionally
 * and call track directly. setViewProperties attaches data to a View rather than firing an event,
 * and setPublicProperties registers a callback that supplies an is_login value. A JSONException
 * from any put is printed, and the event is not tracked.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.text.TextUtils;
import android.view.View;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointUtils {

    /**
     * Holds the name of the latest event set by a builder, and each builder overwrites it just
     * before tracking, so it carries no meaning between calls. GoodsDetailBuried's eventName
     * parameter shadows it and leaves it untouched.
     */
    private static String eventName;

    //设置点击事件id
    public static void setViewProperties(View view, String goodsId, long combineOrderId, long orderId) {
        // Attaches order and goods identifiers to the view itself, and no event is tracked here. A
        // zero or negative id counts as absent. For example, combineOrderId 0 with orderId 42
        // yields only order_id 42, plus goods_id if that string is non-empty.
        JSONObject properties = new JSONObject();
        try {
            if (!TextUtils.isEmpty(goodsId)) {
                properties.put("goods_id", goodsId);
            }
            if (combineOrderId > 0) {
                properties.put("combine_order_id", combineOrderId);
            }
            if (orderId > 0) {
                properties.put("order_id", orderId);
            }
            SensorsDataAPI.sharedInstance().setViewProperties(view, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //bannerClick点击
    public static void BannerClickBuried(String pageSource,String bannerName,long bannerId,String refererType,String refererContent,int bannerSort){
        // Strings are kept only when non-empty, and bannerId and bannerSort only when above zero.
        // So the first banner must be passed as sort 1, not 0, for banner_sort to be recorded.
        JSONObject properties = new JSONObject();
        eventName = "BannerClick";
        try {
            if (!TextUtils.isEmpty(pageSource)) {
                properties.put("page_source", pageSource);
            }
            if (!TextUtils.isEmpty(bannerName)) {
                properties.put("banner_name", bannerName);
            }
            if (!TextUtils.isEmpty(refererType)) {
                properties.put("referer_type",refererType);
            }
            if (!TextUtils.isEmpty(refererContent)) {
                properties.put("referer_content",refererContent);
            }
            if (bannerId > 0 ){
                properties.put("banner_id",bannerId);
            }
            if (bannerSort > 0) {
                properties.put("banner_sort",bannerSort);
            }
            buried(eventName,properties);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    //IconClick点击
    public static void IconClickBuried(String iconName,long iconId,String refererType,String refererContent){
        // Uses the same filtering as the banner builder. An iconId of 0 leaves icon_id out, while
        // the other non-empty fields are still sent.
        JSONObject properties = new JSONObject();
        eventName = "IconClick";
        try {
            if (!TextUtils.isEmpty(iconName)) {
                properties.put("icon_name", iconName);
            }
            if (!TextUtils.isEmpty(refererType)) {
                properties.put("referer_type", refererType);
            }
            if (!TextUtils.isEmpty(refererContent)) {
                properties.put("referer_content", refererContent);
            }
            if (iconId > 0){
                properties.put("icon_id", iconId);
            }
            buried(eventName, properties);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

        //ActiveClick点击
        public static void ActiveClickBuried(String activeName,String activeType,String activeId,String refererContent){
            // All four fields are strings, including activeId. So only emptiness is checked, and
            // the id is sent as text rather than as a number.
            JSONObject properties = new JSONObject();
            eventName = "ActiveClick";
            try {
                if (!TextUtils.isEmpty(activeName)) {
                    properties.put("active_name",activeName);
                }
                if (!TextUtils.isEmpty(activeType)) {
                    properties.put("active_type", activeType);
                }
                if (!TextUtils.isEmpty(activeId)) {
                    properties.put("active_id", activeId);
                }
                if (!TextUtils.isEmpty(refererContent)) {
                    properties.put("referer_content", refererContent);
                }
                buried(eventName, properties);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }

    //TabClick点击
    public static void TabClickBuried(String tabName,String tabId,String refererContent){
        // tabId is also a string. If all three arguments are null or empty, the TabClick event is
        // still tracked with an empty property object.
        JSONObject properties = new JSONObject();
        eventName = "TabClick";
        try {
            if (!TextUtils.isEmpty(tabName)) {
                properties.put("tab_name",tabName);
            }
            if (!TextUtils.isEmpty(tabId)) {
                properties.put("tab_id", tabId);
            }
            if (!TextUtils.isEmpty(refererContent)) {
                properties.put("referer_content", refererContent);
            }
            buried(eventName, properties);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //搜索栏点击
    public static void SearchBarClickBuried(String pageSource) {
        // The tracked name is the literal SearchColumClick. Reports filtering on this event must
        // use that exact string.
        JSONObject properties = new JSONObject();
        eventName = "SearchColumClick";
        try {
            if (!TextUtils.isEmpty(pageSource)) {
                properties.put("page_source", pageSource);
            }
            buried(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //搜索按钮点击
    public static void SearchButtonClickBuried(String keyWord,String keyWordType) {
        // Uses the same key_word and key_word_type keys as the search result builder below.
        JSONObject properties = new JSONObject();
        eventName = "SearchButtonClick";
        try {
            if (!TextUtils.isEmpty(keyWord)) {
                properties.put("key_word",keyWord);
            }
            if (!TextUtils.isEmpty(keyWordType)) {
                properties.put("key_word_type",keyWordType);
            }
            buried(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //搜索结果点击
    public static void SearchResultClickBuried(String keyWord,String keyWordType,int positionPage,int positionNumber,long commodityId,String commodityName) {
        // positionPage and positionNumber are kept only above zero, so positions are expected to
        // start at 1. For example, page 1 and number 3 sends both keys, while page 0 and number 0
        // sends neither.
        JSONObject properties = new JSONObject();
        eventName = "SearchResultClick";
        try {
            if (!TextUtils.isEmpty(keyWord)) {
                properties.put("key_word",keyWord);
            }
            if (!TextUtils.isEmpty(keyWordType)) {
                properties.put("key_word_type",keyWordType);
            }
            if (positionPage > 0) {
                properties.put("position_page",positionPage);
            }
            if (positionNumber > 0) {
                properties.put("position_number",positionNumber);
            }
            if (commodityId > 0){
                properties.put("commodity_id",commodityId);
            }
            if (!TextUtils.isEmpty(commodityName)) {
                properties.put("commodity_name",commodityName);
            }
            buried(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //商品详情
    public static void GoodsDetailBuried(String eventName,String pageSource,String commodityDetailSource,long commodityId,String commodityName,int originalPrice,int presentPrice) {
        // The event name comes from the caller, so this one builder can track several detail
        // events under different names. Each price is an int passed through HelpUtil.changeF2Y
        // with false before being stored, and a price of 0 omits its key.
        JSONObject properties = new JSONObject();
        try {
            if (!TextUtils.isEmpty(pageSource)) {
                properties.put("page_source",pageSource);
            }
            if (!TextUtils.isEmpty(commodityDetailSource)){
                properties.put("commodity_detail_souce",commodityDetailSource);
            }
            if (!TextUtils.isEmpty(commodityName)){
                properties.put("commodity_name",commodityName);
            }
            if (commodityId > 0){
                properties.put("commodity_id",commodityId);
            }
            if (originalPrice > 0) {
                properties.put("original_price", HelpUtil.changeF2Y(originalPrice, false));
            }
            if (presentPrice > 0) {
                properties.put("present_price", HelpUtil.changeF2Y(presentPrice, false));
            }
            buried(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Yundai分享
    public static void yunDaiShareBuried(String commodityId, String commodityName, String buttonName, String shareType) {
        // Here commodityId is a string checked for emptiness, unlike the long commodity_id in the
        // search and detail builders. So the same key carries text or a number depending on the
        // event.
        JSONObject properties = new JSONObject();
        eventName = "YundaiShare";
        try {
            if (!TextUtils.isEmpty(commodityId)) {
                properties.put("commodity_id",commodityId);
            }
            if (!TextUtils.isEmpty(commodityName)) {
                properties.put("commodity_name",commodityName);
            }
            if (!TextUtils.isEmpty(buttonName)) {
                properties.put("button_name",buttonName);
            }
            if (!TextUtils.isEmpty(shareType)) {
                properties.put("share_type",shareType);
            }
            buried(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //一键分享
    public static void oneKeyShareBuried(String shareType) {
        // With an empty shareType, the OnekeyShare event still fires, with no properties.
        JSONObject properties = new JSONObject();
        eventName = "OnekeyShare";
        try {
            if (!TextUtils.isEmpty(shareType)) {
                properties.put("share_type",shareType);
            }
            buried(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //进入签到
    public static void enterSignInBuried() {
        // Tracks EnterSignIn with no properties, calling the SDK directly instead of going through
        // buried().
        eventName = "EnterSignIn";
        SensorsDataAPI.sharedInstance().track(eventName);
    }

    // 封装埋点统计
    private static void buried(String eventName, JSONObject properties) {
        // Every filtered builder submits through here. The name parameter shadows the static
        // field, so the event tracked is whatever the caller passed.
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    //设置申请退货事件属性
    public static void setApplyReturnProperties(
            String applicationId,
    String logisticsStatus,
            String bigOrderId,
            String groupId,
            String smallOrderId,
            String commodityId,
            String commodityName,
            String commodityQuantity,
            String commodityAmount,
            String applyReason,
            String returnType
    ) {
        // Every argument is put without an emptiness check, so an empty string is sent as an empty
        // value. All values, including ids, quantity and amount, go out as strings. The typed
        // overload below uses the same logisticts_status key, so both report into one property.
        try {
            JSONObject properties = new JSONObject();
            properties.put("application_id", applicationId);
            properties.put("logisticts_status", logisticsStatus);
            properties.put("big_order_id", bigOrderId);
            properties.put("group_id", groupId);
            properties.put("small_order_id", smallOrderId);
            properties.put("commodity_id",commodityId);
            properties.put("commodity_name", commodityName);
            properties.put("commodity_quantity", commodityQuantity);
            properties.put("commodity_amount", commodityAmount);
            properties.put("apply_reason", applyReason);
            properties.put("return_type", returnType);

            SensorsDataAPI.sharedInstance()
                    .track("ApplyReturn", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置违约金弹框点击埋点事件属性
    public static void setLiquidatedDamagesPopupClickProperties(
            String bigOrderId,
            String groupId,
            String smallOrderId,
            String commodityId,
            String commodityName,
            String commodityQuantity,
            String commodityAmount,
            String applyReason,
            String returnType,
            String clickOption
    ) {
        // Takes the string ApplyReturn fields except application_id and logistics status, and adds
        // clickOption. Every value is put unconditionally as a string.
        try {
            JSONObject properties = new JSONObject();
            properties.put("big_order_id", bigOrderId);
            properties.put("group_id", groupId);
            properties.put("small_order_id", smallOrderId);
            properties.put("commodity_id",commodityId);
            properties.put("commodity_name", commodityName);
            properties.put("commodity_quantity", commodityQuantity);
            properties.put("commodity_amount", commodityAmount);
            properties.put("apply_reason", applyReason);
            properties.put("return_type", returnType);
            properties.put("click_option", clickOption);

            SensorsDataAPI.sharedInstance()
                    .track("LiquidatedDamagesPopupClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置Yundai页面点击埋点事件属性
    public static void setYundaiPageClickProperties(
            String bigOrderId,
            String buttonName
    ) {
        // Both values are put unconditionally, so an empty buttonName is sent as an empty string.
        try {
            JSONObject properties = new JSONObject();
            properties.put("big_order_id", bigOrderId);
            properties.put("button_name", buttonName);
            SensorsDataAPI.sharedInstance()
                    .track("YundaiPageClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置立即发货页面点击埋点事件属性
    public static void setImmediatelyDeliveryProperties(
            String bigOrderId,
            String buttonName
    ) {
        // Has the same payload shape as the Yundai page click, but is tracked as
        // ImmediatelyDelivery.
        try {
            JSONObject properties = new JSONObject();
            properties.put("big_order_id", bigOrderId);
            properties.put("button_name", buttonName);
            SensorsDataAPI.sharedInstance()
                    .track("ImmediatelyDelivery", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置申请退货事件属性
    public static void setApplyReturnProperties(
            String applicationId,
            long smallOrderId,
            String commodityName,
            int commodityQuantity,
            int commodityAmount,
            String applyReason,
            String returnType,
            String logisticsStatus
    ) {
        // This typed overload takes a long small order id, an int quantity and an int amount. The
        // amount is passed through HelpUtil.changeF2Y with false. It sends fewer keys than the
        // string version (no big_order_id, group_id or commodity_id) under the same ApplyReturn
        // name. Nothing is filtered, so a quantity of 0 is still sent as 0.
        try {
            JSONObject properties = new JSONObject();
            properties.put("application_id", applicationId);
            properties.put("small_order_id", smallOrderId);
            properties.put("commodity_name", commodityName);
            properties.put("commodity_quantity", commodityQuantity);
            properties.put("commodity_amount", HelpUtil.changeF2Y(commodityAmount,false));
            properties.put("apply_reason", applyReason);
            properties.put("return_type", returnType);
            properties.put("logisticts_status", logisticsStatus);

            SensorsDataAPI.sharedInstance()
                    .track("ApplyReturn", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置违约金弹框点击埋点事件属性
    public static void setLiquidatedDamagesPopupClickProperties(
           long smallOrderId,
            String commodityName,
           int commodityQuantity,
            int commodityAmount,
            String clickOption,
            String returnType,
            String applyReason
    ) {
        // This is the typed counterpart of the popup click builder. Its parameter order differs
        // from the string overload: clickOption comes before returnType and applyReason. Callers
        // must therefore match arguments by position with care.
        try {
            JSONObject properties = new JSONObject();

            properties.put("small_order_id", smallOrderId);
            properties.put("commodity_name", commodityName);
            properties.put("commodity_quantity", commodityQuantity);
            properties.put("commodity_amount", HelpUtil.changeF2Y(commodityAmount,false));
            properties.put("return_type", returnType);
            properties.put("click_option", clickOption);
            properties.put("apply_reason", applyReason);


            SensorsDataAPI.sharedInstance()
                    .track("LiquidatedDamagesPopupClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置公共属性到访问信息中
     */
    public static void setPublicProperties(final boolean isLogin){
        // The callback returns the isLogin value captured when this method was called. A change in
        // login state is reflected only after calling this method again with the new value.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    return new JSONObject()
                            .put("is_login", isLogin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only if building the JSONObject throws.
                return null;
            }
        });

    }




}
