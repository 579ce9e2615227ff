/*
 * Taps share on a goods details page and checks the two ways it ends. With storage permissions
 * granted, a three-entry platform list opens, and choosing the second entry, WeChat, ends in a
 * toast saying the client is missing. With the permissions refused, only a toast shows and no
 * dialog opens. The refusal is given by passing the last permission request back to
 * onRequestPermissionsResult with a denial for each of its two permissions.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Share a goods item; no WeChat or QQ app is installed here, so the share ends there. */
@RunWith(RobolectricTestRunner.class)
public class ShareGoodsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    @Test
    public void sharingToWeChatEndsWithNoClientApp() throws Exception {
        // Granting both permissions before the tap lets share go straight to the platform list.
        shadowOf(App.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity details = Goods.openDetails(server);

        App.click(details, R.id.iv_share);

        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        ListView platforms = board.getListView();
        assertEquals(3, platforms.getAdapter().getCount());
        assertEquals("微信", platforms.getAdapter().getItem(1).toString());
        // Clicks through the list view's shadow, so the dialog's item handler runs for entry 1.
        shadowOf(platforms).performItemClick(1);
        App.settle();

        assertEquals("分享失败没有安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    // ---- the storage permission comes first ----

    @Test
    public void refusingTheStoragePermissionSharesNothing() throws Exception {
        Activity details = Goods.openDetails(server);

        App.click(details, R.id.iv_share);
        // Without the permissions, the tap asks for them; the request is read back so it can be
        // answered with the same code and permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        App.settle();

        assertEquals("权限被拒绝，请在设置中开启相关权限", ShadowToast.getTextOfLatestToast());
        // A null latest dialog means no alert dialog was shown in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
