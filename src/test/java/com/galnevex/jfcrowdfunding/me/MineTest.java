/*
 * Exercises favourites, browsing history, the feedback and complaint form, and the help centre
 * against a server rule that records each request. setUp logs in and registers two favourites, the
 * second withdrawn, plus an empty reply for the check made before adding to the cart. Tests drive
 * the screens, then inspect toasts, visible text and the recorded queries and bodies. The picture
 * tests share feedbackPicking, which grants permissions, fills the form and hands a gallery result
 * built by pickedTogether to the + cell.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.ShopServer;

/** Favourites, browsing history, feedback and complaint, and the help centre. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * A new rule per test, since JUnit builds a new instance for every test method.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-f", 7);
        // Goods 31 has collectionId 501 and money 9900, which shows as "99.00". Goods 32 is
        // withdrawn, so its 4500 must not appear as "45.00".
        server.ok("collected/goods/list", "{\"list\":[{\"id\":31,\"collectionId\":501,\"name\":\"蓝牙耳机\",\"money\":9900},"
                + "{\"id\":32,\"collectionId\":502,\"name\":\"保温杯\",\"money\":4500,\"isWithdraw\":1}],"
                + "\"page\":{\"totalCount\":2,\"totalPageCount\":1}}");
        server.ok("check/goods/num/to/collect", "{\"list\":[]}");
    }

    /**
     * Joins query and body so a check finds an id whichever of the two the screen placed it in.
     */
    private static String all(ShopServer.Request request) {
        return request.query + " " + request.body;
    }

    // The favourites list; manage mode deletes the checked ones; a row adds its goods to the cart
    @Test
    public void favouritesListDeleteAndAddToCart() throws Exception {
        Activity favourites = App.open("/Me/MyCollectionActivity", null);
        String shown = App.texts(favourites);
        assertTrue(shown, shown.contains("蓝牙耳机 | ¥ | 99.00"));
        assertTrue(shown, shown.contains("保温杯"));
        assertFalse(shown, shown.contains("45.00")); // withdrawn goods show no price

        // findViewById returns the first match, which is the first row's button, so goods 31 is
        // added. The check request lists goodsIds=31, and the cart body has one entry with num 1.
        favourites.findViewById(R.id.add_to_cart).performClick();
        App.settle();
        assertTrue(sent(server, "check/goods/num/to/collect").get(0).query.contains("goodsIds=31"));
        JSONObject cart = body(server, "add/to/shop/cart/list").getJSONArray("addCartDTOS").getJSONObject(0);
        assertEquals(31, cart.getInt("id"));
        assertEquals(1, cart.getInt("num"));
        assertEquals("加入成功", toast());

        // Manage mode shows the bottom bar, and its confirm button stays disabled until a row is
        // checked.
        tapText(favourites, "管理");
        assertTrue(Steps.shown(favourites, R.id.ll_bottom));
        assertFalse(favourites.findViewById(R.id.tv_confirm).isEnabled()); // nothing checked: nothing to delete
        Steps.touch(rowCheck(favourites));
        assertTrue(favourites.findViewById(R.id.tv_confirm).isEnabled());
        tap(favourites, R.id.tv_confirm);
        // Deleting in manage mode sends the collection id 501, not the goods id 31.
        assertTrue(all(sent(server, "delete/goods/collection").get(0)), all(sent(server, "delete/goods/collection").get(0)).contains("501"));
        assertEquals(favourites.getString(R.string.un_favorite_successfully), toast());
    }

    /**
     * Returns the first visible row's checkbox; the list must already be laid out, or
     * getChildAt(0) has no row to return.
     */
    private static View rowCheck(Activity favourites) {
        androidx.recyclerview.widget.RecyclerView list = favourites.findViewById(R.id.recyclerView);
        return list.getChildAt(0).findViewById(R.id.cb_check);
    }

    // A long press deletes one favourite after confirming; the list then shows none left
    @Test
    public void longPressDeletesOneFavourite() throws Exception {
        // A single favourite, so the list is empty after deleting it and the no-data view shows.
        server.ok("collected/goods/list", "{\"list\":[{\"id\":31,\"collectionId\":501,\"name\":\"蓝牙耳机\",\"money\":9900}],"
                + "\"page\":{\"totalCount\":1,\"totalPageCount\":1}}");
        Activity favourites = App.open("/Me/MyCollectionActivity", null);
        androidx.recyclerview.widget.RecyclerView list = favourites.findViewById(R.id.recyclerView);
        list.getChildAt(0).performLongClick();
        App.settle();
        assertTrue(App.texts(favourites), App.texts(favourites).contains("是否确定删除此条收藏记录？"));
        tapText(favourites, "确定");
        // The long-press path unfavourites through collect/goods with type "2" and goods id 31,
        // unlike manage mode's delete request.
        JSONObject collect = body(server, "collect/goods");
        assertEquals("31", collect.getString("goodsId"));
        assertEquals("2", collect.getString("type"));
        assertTrue(Steps.shown(favourites, R.id.ll_no_data));
    }

    // The goods seen (kept on the device by the goods page) are fetched and grouped by day; clearing empties them
    @Test
    public void browsingHistoryShowsTheSeenGoodsByDayAndClears() throws Exception {
        // The stored history holds two day groups with ids 31, 32 and 33. The screen joins all
        // three into one goodsIds query, so the check accepts the comma either encoded or literal.
        SPUtils.put(App.app(), "BrowsingHistoryList", "{\"data\":{\"list\":[{\"date\":\"2024-05-02\",\"contentList\":[{\"id\":31},{\"id\":32}]},"
                + "{\"date\":\"2024-05-01\",\"contentList\":[{\"id\":33}]}]}}");
        server.ok("goods/browsing/history", "{\"list\":[{\"id\":31,\"name\":\"蓝牙耳机\",\"money\":9900,\"originMoney\":12900},"
                + "{\"id\":32,\"name\":\"保温杯\",\"money\":4500},{\"id\":33,\"name\":\"台灯\",\"money\":6800}]}");
        Activity history = App.open("/Me/BrowsingHistoryActivity", null);
        assertTrue(sent(server, "goods/browsing/history").get(0).query.contains("goodsIds=31%2C32%2C33")
                || sent(server, "goods/browsing/history").get(0).query.contains("goodsIds=31,32,33"));
        String shown = App.texts(history);
        assertTrue(shown, shown.contains("2024年05月02日 | 蓝牙耳机 | ¥ | 99.00 | ¥129"));
        assertTrue(shown, shown.contains("保温杯"));
        assertTrue(shown, shown.contains("2024年05月01日 | 台灯"));

        tapText(history, "清空");
        tapText(history, "确定");
        assertTrue(Steps.shown(history, R.id.ll_no_data));
        // Clearing rewrites the stored history with an empty list instead of removing the key.
        assertTrue(((String) SPUtils.get(App.app(), "BrowsingHistoryList", "")).contains("{\"list\":[]}"));
    }

    // Nothing seen yet: nothing asked, the empty view
    @Test
    public void noBrowsingHistoryShowsTheEmptyView() throws Exception {
        // An empty stored value means no ids, so no request is made and the empty view shows.
        SPUtils.put(App.app(), "BrowsingHistoryList", "");
        Activity history = App.open("/Me/BrowsingHistoryActivity", null);
        assertTrue(Steps.shown(history, R.id.ll_no_data));
        assertTrue(server.server.requests("goods/browsing/history").isEmpty());
    }

    // Feedback with a question type from the dictionary; the complaint tab calls customer service
    @Test
    public void feedbackIsSubmittedWithItsType() throws Exception {
        // Two question types; choosing the second must send its id 12 as classisId.
        server.ok("data/dictionary/list", "{\"list\":[{\"id\":11,\"content\":\"功能异常\"},{\"id\":12,\"content\":\"体验建议\"}]}");
        Activity feedback = App.open("/Me/FeedbackActivity", null);
        type(feedback, R.id.edt_tips, "搜索太慢");
        // The counter shows typed length over the 250 limit; four characters give "4/250".
        assertEquals("4/250", Steps.text(feedback, R.id.tv_words_number));
        tap(feedback, R.id.ll_btn_submit);
        // Submitting without a type is refused with a toast before any request is sent.
        assertEquals("请选择问题类型", toast()); // a harmless mistake: no type chosen
        assertTrue(server.server.requests("submit/suggestion").isEmpty());

        tap(feedback, R.id.rl_question_type);
        // The type list is fetched from the dictionary with classisId=4.
        assertTrue(sent(server, "data/dictionary/list").get(0).query.contains("classisId=4"));
        tapText(feedback, "体验建议");
        assertEquals("体验建议", Steps.text(feedback, R.id.tv_question_name));
        tap(feedback, R.id.ll_btn_submit);
        JSONObject suggestion = body(server, "submit/suggestion");
        assertEquals("12", suggestion.getString("classisId"));
        assertEquals("搜索太慢", suggestion.getString("content"));
        // With no pictures chosen the image field is an empty string, and after a success the form
        // finishes.
        assertEquals("", suggestion.getString("image"));
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
    }

    // A picked picture is uploaded first and sent with the feedback
    @Test
    public void feedbackWithAPictureUploadsIt() throws Exception {
        java.io.File picture = Steps.photo("screen.jpg", 72);
        Activity feedback = feedbackPicking(java.util.Collections.singletonList(picture), new Intent().setData(android.net.Uri.fromFile(picture)));
        androidx.recyclerview.widget.RecyclerView grid = feedback.findViewById(R.id.recyclerView_voucher);
        // One picture plus the + cell gives an item count of 2.
        assertEquals(2, grid.getAdapter().getItemCount()); // the picture and the + cell
        tap(feedback, R.id.ll_btn_submit);
        // The picture is uploaded first, and the URL from the upload reply goes into the submitted
        // image field.
        assertEquals("POST", sent(server, "upload/more").get(0).method);
        JSONObject suggestion = body(server, "submit/suggestion");
        assertTrue(suggestion.getString("image"), suggestion.getString("image").startsWith("http://img.example/"));
        assertEquals("页面打不开", suggestion.getString("content"));
    }

    // Two picked pictures are both sent with the feedback, comma-joined
    @Test
    public void feedbackSendsEveryPicture() throws Exception {
        java.io.File first = Steps.photo("first.jpg", 72);
        java.io.File second = Steps.photo("second.jpg", 96);
        java.util.List<java.io.File> both = java.util.Arrays.asList(first, second);
        Activity feedback = feedbackPicking(both, pickedTogether(both));
        tap(feedback, R.id.ll_btn_submit);
        String image = body(server, "submit/suggestion").getString("image");
        // The pattern requires exactly two uploaded URLs separated by one comma, in the picked
        // order.
        assertTrue(image, image.matches("http://img\\.example/\\w+\\.jpg,http://img\\.example/\\w+\\.jpg"));
    }

    // Five pictures fill the grid without a + cell; deleting one tells the list of the + cell coming back
    @Test
    public void deletingFromAFullGridBringsBackTheAddCell() throws Exception {
        java.util.List<java.io.File> five = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each photo gets a different second argument, so the five files differ.
            five.add(Steps.photo("full" + i + ".jpg", 72 + 8 * i));
        }
        Activity feedback = feedbackPicking(five, pickedTogether(five));
        androidx.recyclerview.widget.RecyclerView grid = feedback.findViewById(R.id.recyclerView_voucher);
        // Five pictures fill the grid, so no + cell is drawn.
        assertEquals(5, grid.getChildCount());
        assertNull(Steps.withText(grid, "＋"));
        // The observer keeps a running count from insert and remove notices. After the delete it
        // must equal the adapter's count: 5 - 1 removed + 1 inserted + cell = 5.
        int[] notified = {grid.getAdapter().getItemCount()}; // the count that the list is told of
        grid.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                notified[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notified[0] -= count;
            }
        });

        tap(grid.getChildAt(0).findViewById(R.id.tv_grid_image_delete));
        assertEquals(grid.getAdapter().getItemCount(), notified[0]);
        // The returned + cell takes the last position, index 4.
        assertNotNull(Steps.withText(grid.getChildAt(4), "＋"));
        tap(feedback, R.id.ll_btn_submit);
        // Four pictures remain after the delete, so four comma-separated URLs are sent.
        assertEquals(4, body(server, "submit/suggestion").getString("image").split(",").length);
    }

    /** The gallery's result when these pictures are picked together. */
    private static Intent pickedTogether(java.util.List<java.io.File> pictures) {
        // The first picture seeds the ClipData, and the rest are appended in order; the list must
        // hold at least one file.
        android.content.ClipData picked = android.content.ClipData.newRawUri("images", android.net.Uri.fromFile(pictures.get(0)));
        for (java.io.File picture : pictures.subList(1, pictures.size())) {
            picked.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(picture)));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        return result;
    }

    /** Opens the feedback form, fills type and text, and hands the gallery's result to the + cell. */
    private Activity feedbackPicking(java.util.List<java.io.File> pictures, Intent result) throws Exception {
        // Permissions are granted first so tapping the + cell goes straight to the picker without
        // a prompt.
        shadowOf(App.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.ok("data/dictionary/list", "{\"list\":[{\"id\":11,\"content\":\"功能异常\"}]}");
        // The upload reply is built from these files so each picture gets a returned URL.
        server.ok("upload/more", Steps.uploaded(pictures));
        Activity feedback = App.open("/Me/FeedbackActivity", null);
        tap(feedback, R.id.rl_question_type);
        tapText(feedback, "功能异常");
        type(feedback, R.id.edt_tips, "页面打不开");

        androidx.recyclerview.widget.RecyclerView grid = feedback.findViewById(R.id.recyclerView_voucher);
        // On an empty grid the first child is the + cell.
        Steps.tapOn(grid.getChildAt(0)); // the + cell
        // The picker request is captured as started for result, and the prepared gallery intent is
        // then delivered to it with RESULT_OK.
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(feedback).getNextStartedActivityForResult();
        shadowOf(feedback).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        App.settle();
        return feedback;
    }

    // The complaint tab dials customer service; the text stops at 250 characters
    @Test
    public void complaintDialsAndFeedbackTextIsCapped() throws Exception {
        Activity feedback = App.open("/Me/FeedbackActivity", null);
        StringBuilder longText = new StringBuilder();
        // 260 characters are typed, but the field keeps 250, shows "250/250" and raises a toast.
        for (int i = 0; i < 260; i++) {
            longText.append('字');
        }
        type(feedback, R.id.edt_tips, longText.toString());
        assertEquals("250/250", Steps.text(feedback, R.id.tv_words_number));
        assertEquals("请输入250字以内的反馈内容", toast());

        TabLayout tabs = feedback.findViewById(R.id.tl_feedback_title);
        // Tab 1 is the complaint side, whose call button starts an ACTION_DIAL intent with the
        // service number.
        tabs.getTabAt(1).select();
        App.settle();
        tap(feedback, R.id.ll_btn_call);
        Intent dial = Steps.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-12345678", dial.getData().toString());
    }

    // The help centre opens each answer page
    @Test
    public void helpCentreOpensItsPages() throws Exception {
        Activity help = App.open("/Me/CommonProblemActivity", null);
        assertTrue(App.texts(help), App.texts(help).contains("帮助中心"));
        tapText(help, "云币说明");
        Activity page = App.next();
        // The first answer page loads its URL into a WebView. The second tap is checked through
        // the H5Url extra of the started intent.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("h5/about/coin/h5"));
        Thread.sleep(500);
        tapText(help, "发票");
        assertTrue(Steps.started().getStringExtra("H5Url").endsWith("h5/user/invoice/h5"));
    }
}
