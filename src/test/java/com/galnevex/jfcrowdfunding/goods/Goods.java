package com.galnevex.jfcrowdfunding.goods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.ShopServer;

/** What the goods tests share: their data files and opening a goods item as the lists do. */
final class Goods {

    private Goods() {
    }

    /** A data file of src/test/resources/goods/. */
    static String res(String name) {
        try (InputStream in = Goods.class.getResourceAsStream("/goods/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens goods 7 (white earphones, 129.00, two colours: white in stock, black sold out) as a list item does. */
    static Activity openDetails(ServerRule server) throws IOException {
        return openDetails(server, res("detail.json"), res("norms.json"));
    }

    /** Opens goods 7 with these answers for its details and its specs. */
    static Activity openDetails(ServerRule server, String detail, String norms) throws IOException {
        server.json("goods/detail", detail);
        server.json("goods/norm/list", norms);
        IntentUtils.gotoGoodsDetailsActivity(7L);
        return App.next();
    }

    /** The first view with this id in the window (popups included) that the user can see. */
    static View view(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        return view;
    }

    /** A user's tap: a view that is hidden, disabled or not clickable takes none. Returns whether it took it. */
    static boolean tap(View view) {
        if (!view.isShown() || !view.isEnabled() || !view.isClickable()) {
            return false;
        }
        view.performClick();
        App.settle();
        return true;
    }

    /** A page of a goods list as the list endpoints answer it: goods 101, 102... named as given. */
    static String goodsPage(ServerRule server, String... names) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            list.append(i > 0 ? "," : "").append("{\"id\":").append(101 + i).append(",\"name\":\"").append(names[i])
                    .append("\",\"mainImage\":\"").append(server.server.url()).append("img/").append(i).append(".jpg\",\"money\":")
                    .append(1000 * (i + 1)).append(",\"originMoney\":").append(2000 * (i + 1)).append(",\"sellOutFlag\":0,\"activeNames\":[]}");
        }
        return "{\"page\":{\"totalCount\":" + names.length + ",\"totalPageCount\":1},\"list\":[" + list + "]}";
    }

    /** The requests sent to exactly this path (ServerRule's requests(path) also takes longer paths ending so). */
    static List<ShopServer.Request> sent(ServerRule server, String path) {
        List<ShopServer.Request> out = new ArrayList<>();
        for (ShopServer.Request r : server.server.requests()) {
            if (r.path.equals("/" + path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first view with this id that the user can see (a pager keeps its other pages, with the same ids). */
    static View shown(Activity activity, int id) {
        View view = find(activity.getWindow().getDecorView(), id);
        if (view == null) {
            throw new AssertionError("no visible view " + activity.getResources().getResourceEntryName(id));
        }
        return view;
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) { // popups are added last
                View child = group.getChildAt(i);
                if (view instanceof ViewPager && App.pageOf(child) != ((ViewPager) view).getCurrentItem()) {
                    continue;
                }
                View found = find(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
