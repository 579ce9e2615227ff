/*
 * Robolectric tests for the Me tab's settings screens open each screen by route or from the
 * settings list, act on it, and check the requests sent to the server rule, the toasts and the
 * screens started. setUp logs in with token tok-s, stores the account phone and seeds the cached
 * region tree. It also answers the user's data, the membership level and a one-entry address list;
 * tests replace answers with server.ok or server.json before the screen asks. The platform pieces
 * the screens need, such as permissions, the GPS provider, activity results and WebView bridges,
 * are set up or driven through Robolectric shadows.
 */
package com.galnevex.jfcrowdfunding.me;

import static com.galnevex.jfcrowdfunding.me.Steps.body;
import static com.galnevex.jfcrowdfunding.me.Steps.sent;
import static com.galnevex.jfcrowdfunding.me.Steps.tap;
import static com.galnevex.jfcrowdfunding.me.Steps.tapText;
import static com.galnevex.jfcrowdfunding.me.Steps.toast;
import static com.galnevex.jfcrowdfunding.me.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bigkoo.pickerview.view.WheelView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.me.setting.AddReceivingAddressActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.vondear.rxtool.RxSPTool;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

/**
 * Settings, personal data, delivery addresses and the map picker, the recommendation switch, about us,
 * sharing the app and the membership level.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A single-branch region tree, one province, one city and one district, so confirming the area
     * picker without scrolling selects 江苏省常州市天宁区.
     */
    private static final String REGIONS = "{\"data\":{\"list\":[{\"areaName\":\"江苏省\",\"id\":\"320000\",\"cityList\":"
            + "[{\"areaName\":\"常州市\",\"id\":\"320400\",\"regionList\":[{\"areaName\":\"天宁区\",\"id\":\"320402\"}]}]}]}}";

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-s", 7);
        RxSPTool.putString(App.app(), "account", "13800001234");
        SPUtils.put(App.app(), "MultilevelListResponse", REGIONS); // MainActivity caches the regions
        // The user's data: sex 1 shows as 男, and the birthday and region codes go back unchanged
        // when the data is saved.
        server.ok("user/information", "{\"nickName\":\"小云\",\"sex\":1,\"birthday\":\"1990-01-02\",\"province\":\"江苏省\","
                + "\"city\":\"常州市\",\"region\":\"天宁区\",\"provinceCode\":\"320000\",\"cityCode\":\"320400\",\"regionCode\":\"320402\"}");
        // Level 3 shows on the settings screen as 金卡会员.
        server.ok("mine/member/ship/level", "{\"level\":3}");
        // One address with id 41, marked as default.
        server.ok("receive/address/list", "{\"list\":[{\"id\":41,\"name\":\"张小云\",\"phone\":\"13800001234\",\"province\":\"江苏省\","
                + "\"city\":\"常州市\",\"region\":\"天宁区\",\"detailAddress\":\"青果巷 8 号\",\"isDefault\":1}]}");
    }

    /**
     * Depth-first search of the view tree that returns the first WheelView in child order, or null
     * if there is none, which makes the caller throw a NullPointerException.
     */
    private static WheelView firstWheel(View root) {
        if (root instanceof WheelView) {
            return (WheelView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WheelView found = firstWheel(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The Me tab's settings show the user and the level; logging out clears the login
    @Test
    public void settingsShowTheUserAndLogOut() throws Exception {
        Activity settings = App.open("/Me/SettingsActivity", null);
        String shown = App.texts(settings);
        assertTrue(shown, shown.contains("13800001234"));
        assertTrue(shown, shown.contains("金卡会员"));

        tap(settings, R.id.ll_logout);
        // The logout tap first shows the confirmation text; only the confirm button logs out.
        assertTrue(App.texts(settings), App.texts(settings).contains(settings.getString(R.string.settings_logout_tips)));
        tap(settings, R.id.ll_confirm);
        // Logging out leaves the token empty and closes settings.
        assertEquals("", HelpUtil.getUserToken());
        assertTrue(settings.isFinishing());
    }

    // Logged out: no logout row, and the personal rows ask to log in
    @Test
    public void loggedOutSettingsAskToLogIn() throws Exception {
        // An empty token counts as logged out.
        RxSPTool.putString(App.app(), "token", "");
        Activity settings = App.open("/Me/SettingsActivity", null);
        assertFalse(Steps.shown(settings, R.id.ll_logout));
        tap(settings, R.id.ll_personal_info);
        assertTrue(Steps.startedName(), Steps.startedName().contains("Login"));
        // The login screen starts before any user data is requested.
        assertTrue(server.server.requests("user/information").isEmpty());
    }

    // Edit the nickname and the sex and save them
    @Test
    public void editPersonalData() throws Exception {
        Activity settings = App.open("/Me/SettingsActivity", null);
        tap(settings, R.id.ll_personal_info);
        Activity data = App.next();
        String shown = App.texts(data);
        assertTrue(shown, shown.contains("男 | "));
        assertTrue(shown, shown.contains("1990-01-02"));
        assertTrue(shown, shown.contains("江苏省常州市天宁区"));
        assertEquals("小云", Steps.text(data, R.id.edt_nick_name));

        type(data, R.id.edt_nick_name, "云朵朵");
        tap(data, R.id.tv_sex);
        // The wheel's item 1 is 女, sent below as sex 2.
        firstWheel(data.getWindow().getDecorView()).setCurrentItem(1);
        tapText(data, "确定");
        assertEquals("女", Steps.text(data, R.id.tv_sex));
        tapText(data, "保存");

        // Saving PUTs the whole form: the changed nickname and sex, plus the untouched birthday
        // and region code from user/information.
        JSONObject sentData = body(server, "modify/user/information");
        assertEquals("PUT", sent(server, "modify/user/information").get(0).method);
        assertEquals("云朵朵", sentData.getString("nickName"));
        assertEquals("2", sentData.getString("sex"));
        assertEquals("1990-01-02", sentData.getString("birthday"));
        assertEquals("320402", sentData.getString("regionCode"));
        assertEquals("资料修改成功", toast());
        // The new nickname is also stored locally under userNickName.
        assertEquals("云朵朵", RxSPTool.getString(App.app(), "userNickName"));
        assertTrue(data.isFinishing());
    }

    // A new avatar from the gallery is cropped, compressed, uploaded, and saved with the data
    @Test
    public void aNewAvatarIsUploadedAndSaved() throws Exception {
        // Camera and storage permissions are granted, so picking a photo is not held up by them.
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The upload answer maps one key to one address; that address later goes into
        // headImageUrl.
        server.ok("upload/more", "{\"0A1B\":\"http://img.example/head.jpg\"}");
        Activity data = App.open("/Settings/PersonalDataActivity", null);
        Steps.pickPhoto(data, R.id.iv_user_header, Steps.photo("head-picked.jpg", 64), Steps.photo("head-cropped.jpg", 64));
        // The upload happens as soon as the photo is picked, before saving.
        assertEquals("POST", sent(server, "upload/more").get(0).method);
        tapText(data, "保存");
        assertEquals("http://img.example/head.jpg", body(server, "modify/user/information").getString("headImageUrl"));
    }

    // A harmless mistake: an empty nickname is not saved
    @Test
    public void anEmptyNicknameIsNotSaved() throws Exception {
        Activity data = App.open("/Settings/PersonalDataActivity", null);
        // With the nickname cleared, save stops with a toast and sends nothing.
        type(data, R.id.edt_nick_name, "");
        tapText(data, "保存");
        assertEquals("请输入昵称", toast());
        assertTrue(server.server.requests("modify/user/information").isEmpty());
    }

    // The address list, adding one with a region from the cached list
    @Test
    public void addADeliveryAddress() throws Exception {
        Activity settings = App.open("/Me/SettingsActivity", null);
        tap(settings, R.id.ll_address);
        Activity list = App.next();
        // A row joins name, phone, 默认 for isDefault 1, and the province, city, district and detail
        // address.
        assertTrue(App.texts(list), App.texts(list).contains("张小云 | 13800001234 | 默认 | 江苏省常州市天宁区青果巷 8 号"));

        tap(list, R.id.ll_bottom);
        Activity add = App.next();
        assertTrue(App.texts(add), App.texts(add).contains("新增收货地址"));
        type(add, R.id.edt_buyer_name, "王小云");
        // Ten digits, one short of a mobile number.
        type(add, R.id.edt_buyer_phone, "1390000567");
        tap(add, R.id.tv_area);
        // With the single-branch region cache, confirming at once picks the only province, city
        // and district.
        tapText(add, "确定");
        assertEquals("江苏省常州市天宁区", Steps.text(add, R.id.tv_area));
        type(add, R.id.edt_buyer_detail, "南大街 1 号");
        tap(add, R.id.ll_bottom);
        assertEquals("手机号格式有误", toast()); // a harmless mistake: 10 digits
        assertTrue(server.server.requests("update/address").isEmpty());

        type(add, R.id.edt_buyer_phone, "13900005678");
        tap(add, R.id.ll_bottom);
        JSONObject address = body(server, "update/address");
        // A new address goes out with id -1, the province by its code and the city by its name,
        // not default.
        assertEquals("-1", address.getString("id"));
        assertEquals("王小云", address.getString("name"));
        assertEquals("320000", address.getString("provinceCode"));
        assertEquals("常州市", address.getString("city"));
        assertEquals("南大街 1 号", address.getString("detailAddress"));
        assertEquals("0", address.getString("isDefault"));
        assertEquals("收货地址添加成功", toast());
        assertTrue(add.isFinishing());
        // Once when the list opened and once after the add finished.
        assertEquals(2, server.server.requests("receive/address/list").size()); // the list is fetched again
    }

    // An address added from the shopping cart is saved though the answer carries no data
    @Test
    public void anAddressAddedFromTheCartIsSaved() throws Exception {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putBoolean("isAddAddress", true);
        // isAddAddress with addressId -1 marks a new address, as in the list flow.
        extras.putLong("addressId", -1);
        extras.putBoolean("isComeFromShoppingCart", true);
        Activity add = App.open("/Settings/AddReceivingAddressActivity", extras);
        type(add, R.id.edt_buyer_name, "王小云");
        type(add, R.id.edt_buyer_phone, "13900005678");
        tap(add, R.id.tv_area);
        tapText(add, "确定");
        type(add, R.id.edt_buyer_detail, "南大街 1 号");
        tap(add, R.id.ll_bottom);
        assertEquals("收货地址添加成功", toast());
        assertTrue(add.isFinishing());
    }

    // Edit and delete an address from the list
    @Test
    public void editAndDeleteAnAddress() throws Exception {
        Activity list = App.open("/Settings/ReceivingAddressActivity", null);
        // The only address's edit button opens it with its details filled in.
        tapText(list, "编辑");
        Activity edit = App.next();
        assertTrue(App.texts(edit), App.texts(edit).contains("编辑收货地址"));
        assertEquals("青果巷 8 号", Steps.text(edit, R.id.edt_buyer_detail));
        // Delete asks for confirmation; confirming sends a DELETE and closes the editor.
        tapText(edit, "删除");
        tap(edit, R.id.ll_confirm);
        assertEquals("DELETE", sent(server, "delete/address").get(0).method);
        assertTrue(edit.isFinishing());

        // Deleting from the list is the second DELETE; the test waits for it and then settles, so
        // the list can show its empty view.
        tapText(list, "删除");
        tap(list, R.id.ll_confirm);
        ServerRule.await(() -> server.server.requests("delete/address").size() == 2);
        App.settle();
        assertTrue(Steps.shown(list, R.id.rl_no_data));
    }

    // The map picker (AMap's servers are out of reach: its search finds nothing) and a picked place
    @Test
    public void theMapPickerSearchesAndAPickedPlaceFillsTheAddress() throws Exception {
        // With GPS enabled and fine location granted, the location entry opens the map for a
        // result.
        shadowOf((LocationManager) App.app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putBoolean("isAddAddress", true);
        extras.putLong("addressId", -1);
        Activity add = App.open("/Settings/AddReceivingAddressActivity", extras);
        tap(add, R.id.ll_location);
        // The same intent is needed later to deliver the picked place back to this screen.
        Intent asked = shadowOf(add).peekNextStartedActivityForResult().intent;
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.MapActivity", asked.getComponent().getClassName());

        Activity map = App.next();
        tap(map, R.id.tv_search);
        // Searching with an empty box only shows a hint toast.
        assertEquals("请输入小区、写字楼、学校等", toast());
        type(map, R.id.edt_search, "青果巷");
        tap(map, R.id.tv_search);
        // The search finds nothing, so wait until the empty view shows; the result list stays
        // hidden.
        ServerRule.await(() -> Steps.shown(map, R.id.ll_no_data));
        assertFalse(Steps.shown(map, R.id.rv_map_result));

        // The extras a map pick returns: the names and codes of province, city and district, and
        // the place name.
        Intent picked = new Intent()
                .putExtra("province", "江苏省").putExtra("provinceCode", "320000")
                .putExtra("city", "常州市").putExtra("cityCode", "320400")
                .putExtra("region", "天宁区").putExtra("regionCode", "320402")
                .putExtra("selectMapName", "青果巷历史街区");
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, picked);
        App.settle();
        // The region names fill the area, and the place name fills the detail field.
        assertEquals("江苏省常州市天宁区", Steps.text(add, R.id.tv_area));
        assertEquals("青果巷历史街区", Steps.text(add, R.id.edt_buyer_detail));
    }

    // The recommendation switch shows the state and turns it off and on
    @Test
    public void recommendationSwitchTurnsOffAndOn() throws Exception {
        // Status 1 starts the switch checked.
        server.ok("get/recommend/status", "{\"recommendStatus\":1}");
        IntentUtils.gotoRecommendedSetActivity();
        Activity set = App.next();
        android.widget.Checkable button = set.findViewById(R.id.switchButton);
        assertTrue(button.isChecked());
        // Each touch flips the switch and sends close or open to match the new state.
        Steps.touch(set.findViewById(R.id.switchButton));
        assertFalse(button.isChecked());
        sent(server, "close/recommend");
        Steps.touch(set.findViewById(R.id.switchButton));
        sent(server, "open/recommend");
        assertTrue(button.isChecked());
    }

    // A refused turn-on sets the switch back off and sends nothing more
    @Test
    public void aRefusedTurnOnSetsTheSwitchBack() throws Exception {
        server.ok("get/recommend/status", "{\"recommendStatus\":0}");
        // Turning on is refused with an error answer.
        server.json("open/recommend", "{\"errCode\":500,\"errMsg\":\"稍后再试\"}");
        IntentUtils.gotoRecommendedSetActivity();
        Activity set = App.next();
        android.widget.Checkable button = set.findViewById(R.id.switchButton);
        Steps.touch(set.findViewById(R.id.switchButton));
        sent(server, "open/recommend");
        // Settling lets the error answer arrive, and it sets the switch back off.
        App.settle();
        assertFalse(button.isChecked());
        assertTrue(server.server.requests("close/recommend").isEmpty());
    }

    // About us shows the version and opens the agreement and the privacy policy
    @Test
    public void aboutUsOpensTheAgreements() throws Exception {
        Activity settings = App.open("/Me/SettingsActivity", null);
        tap(settings, R.id.ll_about_us);
        Activity about = App.next();
        assertTrue(App.texts(about), App.texts(about).contains("当前版本：V"));
        tap(about, R.id.ll_agreement);
        Intent agreement = Steps.started();
        // The agreement opens a web screen whose address and title come in the H5Url and Flags
        // extras.
        assertTrue(agreement.getStringExtra("H5Url").endsWith("h5/user/agreement/h5"));
        assertEquals("用户协议", agreement.getStringExtra("Flags"));
        Thread.sleep(500);
        tap(about, R.id.ll_privacy_agreement);
        Activity privacy = App.next();
        assertEquals("云待隐私政策", privacy.getIntent().getStringExtra("Flags"));
        // The privacy page really loads its address in the WebView.
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("h5/privach/policy"));
    }

    // Sharing the app offers QQ, WeChat and Moments; no client app is installed here
    @Test
    public void shareTheAppFindsNoClientApp() throws Exception {
        shadowOf(App.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = App.open("/Me/SettingsActivity", null);
        tap(settings, R.id.ll_share);
        Activity share = App.next();
        tap(share, R.id.rl_right_txt);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board lists three targets.
        assertEquals(3, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(1); // 微信
        App.settle();
        // No WeChat client is installed, so picking it shows this toast.
        assertEquals("请先安装微信", toast());
    }

    // The member centre from the personal data; its rules; the H5 bridge's level page asks to authenticate
    @Test
    public void membershipLevelPagesAndTheirBridge() throws Exception {
        Activity data = App.open("/Settings/PersonalDataActivity", null);
        tap(data, R.id.ll_membership_level);
        Activity centre = App.next();
        String url = centre.getIntent().getStringExtra("H5Url");
        // The member centre's address carries the login token and the screen width.
        assertTrue(url, url.contains("h5/mine/member/ship/level/h5?token=tok-s&screenWidth="));
        assertTrue(App.texts(centre), App.texts(centre).contains("等级规则"));
        tap(centre, R.id.rl_right_txt);
        // The right-hand text opens the level rules page.
        assertTrue(Steps.started().getStringExtra("H5Url").endsWith("h5/level/description"));

        // Status 0, so the level page's certification call leads to authentication.
        server.ok("certification/status", "{\"realNameCertificationStatus\":0}");
        server.ok("certification/info", "{\"name\":\"张小云\",\"idCardNo\":\"110101199001011234\"}");
        // Gets the object the page sees as JFCrowdFunding; calling its method by reflection does
        // what the page's script would.
        Object bridge = shadowOf((WebView) centre.findViewById(R.id.web_view)).getJavascriptInterface("JFCrowdFunding");
        Method toUserLevel = bridge.getClass().getMethod("toUserLevel");
        // setAccessible lets the call through even when the bridge class itself is not public.
        toUserLevel.setAccessible(true);
        toUserLevel.invoke(bridge); // what the page calls
        App.settle();
        Activity level = App.next();
        assertEquals("com.galnevex.jfcrowdfunding.activity.web.WebViewMineMemberShipLevelActivity", level.getClass().getName());
        assertTrue(shadowOf((WebView) level.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("level/h5?token=tok-s"));
        // Opening the level page asks for the real-name status.
        sent(server, "certification/status");

        Object levelBridge = shadowOf((WebView) level.findViewById(R.id.web_view)).getJavascriptInterface("JFCrowdFunding");
        Method goToCertification = levelBridge.getClass().getMethod("goToCertification");
        goToCertification.setAccessible(true);
        goToCertification.invoke(levelBridge);
        // With status 0, the bridge's certification call opens the bank-card authentication form.
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.setting.AddBankCardOneActivity", Steps.startedName());
    }
}
