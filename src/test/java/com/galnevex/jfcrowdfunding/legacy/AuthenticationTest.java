/*
 * Drives the real-name choice screen and two enterprise authentication steps by building each
 * activity from an Intent that carries the extras. The second step gets four small files written
 * to a temporary folder. The canned upload/more reply is keyed by each file's MD5 from
 * RxEncryptTool, so the app can map every uploaded file to the address it later sends in
 * company/certification. Pickers without ids are confirmed by finding a visible TextView by its
 * text with a depth-first walk of the window's views.
 */
package com.galnevex.jfcrowdfunding.legacy;

import static com.galnevex.jfcrowdfunding.legacy.LegacyTabsTest.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.me.setting.AuthenticationActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.AuthenticationEnterpriseActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.AuthenticationEnterpriseTwoActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.AuthenticationPersonalActivity;
import com.vondear.rxtool.RxEncryptTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The old real-name choice and the enterprise authentication steps. None has a caller or a route any more (the
 * enterprise paths are in no route table), so they open by Intent with what the step before puts; the choice
 * leads to the live personal authentication, and the second enterprise step uploads the papers, then sends the
 * bank account with the uploaded papers' addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * JUnit's TemporaryFolder creates a fresh folder before each test and deletes it, with the
     * files written by paper, afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        App.agreed();
        App.login("tok-auth", 7);
    }

    /**
     * Copies the extras into the Intent, and setup() takes the activity through create, start and
     * resume before the test touches its views.
     */
    private static <T extends Activity> T start(Class<T> type, Bundle extras) {
        T activity = Robolectric.buildActivity(type, new Intent(App.app(), type).putExtras(extras)).setup().get();
        App.settle();
        return activity;
    }

    /** Clicks the view showing this text in the activity's window (the pickers have no ids). */
    private static void clickText(Activity activity, String text) {
        // Searches the whole view tree of the activity's window; the error lists the shown texts
        // to help when the text is missing.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + App.texts(activity));
        }
        view.performClick();
        App.settle();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped with all its children, so a hidden view with the
        // same text never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, not just contain the wanted string.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Walks children from last to first, so when several visible views show the same text,
            // the one added last under a parent is found first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Writes the file's own name as its content, so every file has a different MD5 and the upload
     * reply maps each to its own address. newFile throws if the name already exists in the folder,
     * so names must differ within a test.
     */
    private String paper(String name) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    @Test
    public void enterpriseAuthenticationUploadsThePapersAndSendsTheAccount() throws Exception {
        // 认证方式：个人认证进入现行的个人认证页；企业认证的路径不在路由表里，什么也不打开
        AuthenticationActivity choice = start(AuthenticationActivity.class, new Bundle());
        assertTrue(App.texts(choice), App.texts(choice).contains("个人认证 | 企业认证"));
        App.click(choice, R.id.ll_enterprise);
        // Tapping the enterprise option starts nothing, while the personal option below starts
        // AuthenticationPersonalActivity.
        assertNull(shadowOf(App.app()).getNextStartedActivity());
        App.click(choice, R.id.ll_personal);
        assertTrue(App.next() instanceof AuthenticationPersonalActivity);

        // 企业认证第一步：未填企业名称不进入下一步
        AuthenticationEnterpriseActivity one = start(AuthenticationEnterpriseActivity.class, new Bundle());
        App.click(one, R.id.btn_submit);
        // The first step checks the enterprise name before anything else and stays on the page
        // when it is empty.
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());

        // 第二步：第一步带来的资料与图片；开户行取自服务器，地区取自已缓存的地区表
        String license = paper("license.png");
        String front = paper("front.png");
        String back = paper("back.png");
        String letter = paper("letter.png");
        Bundle papers = new Bundle();
        papers.putString("name", "常州竹艺有限公司");
        papers.putString("unifiedSocialCreditCode", "91320400MA1XXXXXXX");
        papers.putString("legalPersonName", "王竹");
        papers.putString("agentName", "李雷");
        papers.putString("agentIDCardNo", "320402199001011234");
        papers.putStringArray("businessLicense", new String[]{license});
        papers.putStringArray("agentIDCardFrontImage", new String[]{front});
        papers.putStringArray("agentIDCardBackImage", new String[]{back});
        papers.putStringArray("authorizationLetter", new String[]{letter});
        // The cached area table has one province holding one city, so confirming the picker's
        // first entries gives that city, and cityCode 320400 is sent.
        SPUtils.put(App.app(), "MultilevelListResponse", "{\"data\":{\"list\":[{\"id\":\"320000\",\"areaName\":\"江苏省\","
                + "\"cityList\":[{\"id\":\"320400\",\"areaName\":\"常州市\",\"regionList\":[]}]}]}}");
        // The bank list has one bank with id 3, so confirming the picker sends openingBankId 3.
        server.ok("bank/list", "{\"list\":[{\"id\":3,\"bankName\":\"招商银行\"}]}")
                .ok("upload/more", "{\"" + RxEncryptTool.encryptMD5File2String(new File(license)) + "\":\"http://img/license.png\","
                        + "\"" + RxEncryptTool.encryptMD5File2String(new File(front)) + "\":\"http://img/front.png\","
                        + "\"" + RxEncryptTool.encryptMD5File2String(new File(back)) + "\":\"http://img/back.png\","
                        + "\"" + RxEncryptTool.encryptMD5File2String(new File(letter)) + "\":\"http://img/letter.png\"}");
        // Step two starts with the text fields and image paths the first step would pass on.
        AuthenticationEnterpriseTwoActivity two = start(AuthenticationEnterpriseTwoActivity.class, papers);
        App.click(two, R.id.btn_submit);
        // Submitting with an empty account name only toasts, before any upload.
        assertEquals("请输入对公账户名称", ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.edt_account_name)).setText("常州竹艺有限公司");
        App.click(two, R.id.ll_choose_bank);
        // Confirms the bank picker on its first entry; the area picker two lines down is confirmed
        // the same way.
        clickText(two, "确定");
        App.click(two, R.id.ll_choose_area);
        clickText(two, "确定");
        assertTrue(App.texts(two), App.texts(two).contains("招商银行") && App.texts(two).contains("江苏省常州市"));
        ((EditText) two.findViewById(R.id.edt_bank_account)).setText("6225880000009999");
        ((EditText) two.findViewById(R.id.edt_branch_name)).setText("常州分行");
        App.click(two, R.id.btn_submit);
        // The certification request arrives asynchronously after the uploads, so its body is read
        // only once it has been recorded.
        ServerRule.await(() -> !server.server.requests("company/certification").isEmpty());
        String sent = server.server.requests("company/certification").get(0).body;
        // The addresses sent are the ones the upload reply gave for the license and letter files'
        // MD5 keys.
        assertEquals("http://img/license.png", param(sent, "businessLicense"));
        assertEquals("http://img/letter.png", param(sent, "authorizationLetter"));
        assertEquals("3", param(sent, "openingBankId"));
        assertEquals("320400", param(sent, "cityCode"));
        // Lets the response be handled before the success toast is read.
        App.settle();
        assertEquals("企业认证资料提交成功", ShadowToast.getTextOfLatestToast());
    }
}
