package com.galnevex.jfcrowdfunding.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart.ShoppingCartActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.server.ShopServer;

/** This area's own test helpers: server paths, data files, the main screen's tabs, finding views by text. */
final class Orders {

    private Orders() {
    }

    /** The server path of a Cons URL, e.g. Cons.SHOP_CART_LIST() -> "shop/cart/list". */
    static String p(String url) {
        return url.replaceFirst("^https?://[^/]+/", "");
    }

    /** A data file of src/test/resources/orders/. */
    static String res(String name) {
        try (InputStream in = Orders.class.getResourceAsStream("/orders/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The last request the app sent to this Cons URL. */
    static ShopServer.Request last(ShopServer server, String url) {
        java.util.List<ShopServer.Request> list = server.requests(p(url));
        if (list.isEmpty()) {
            throw new AssertionError("no request to " + p(url) + "; got " + server.requests());
        }
        return list.get(list.size() - 1);
    }

    /** Fresh per test: the cart screen's instance is static. */
    static void reset() {
        ShoppingCartActivity.mInstance = null;
    }

    /** The main screen with the given bottom tab chosen (e.g. R.id.navigation_fifth). */
    static MainActivity mainOnTab(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.settle();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(itemId);
        App.settle();
        return main;
    }

    /** Lets a second's worth of delayed work run (the app's Cons.PAY_DELAY_TIME and the like). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        App.settle();
    }

    /** The visible view showing exactly this text, searched from the root. */
    static View withText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows \"" + text + "\" in: " + App.texts(root));
        }
        return found;
    }

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text as a user does: the click goes to the nearest clickable view holding it. */
    static void tap(Activity activity, String text) {
        later(600); // a user reads before tapping (the app drops taps within 500 ms of the last)
        View v = withText(activity, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        App.tap(v);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) { // popups are added last: search them first
                View v = find(group.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The text of the last toast, whether shown with a plain text or with its own view (utilcode's ToastUtils). */
    static String toast() {
        android.widget.Toast last = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (last == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text == null && last.getView() != null) {
            text = App.texts(last.getView()).replace(" | ", "");
        }
        return text;
    }

    /** The class name of the activity the app started last, without taking it off the list (null when none). */
    static String peek() {
        Intent intent = shadowOf(App.app()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Starts the activity the app started last and keeps its controller (to pause and resume it). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start() {
        Intent intent = shadowOf(App.app()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            App.settle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the screen for another app and comes back to it. */
    static void leaveAndReturn(ActivityController<?> controller) {
        controller.pause().stop();
        controller.restart().resume();
        App.settle();
    }
}
