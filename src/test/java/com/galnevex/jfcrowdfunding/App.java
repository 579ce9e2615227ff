package com.galnevex.jfcrowdfunding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.soloader.SoLoader;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.application.CrowdFundingApplication;
import com.squareup.picasso.Picasso;
import com.vondear.rxtool.RxSPTool;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/** What the tests do as the host and as the user: start the app's libraries, log in, open screens, read them. */
public final class App {

    private App() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The state after the user agreed to the privacy policy on an earlier start: the libraries are initialised
     * as IndexActivity does after the agreement (once per test; Picasso's singleton is reset between tests).
     */
    public static void agreed() {
        beforeStart();
        SPUtils.put(app(), "isAgreePolicy", true);
        SPUtils.put(app(), "isFirstStart", false);
        LibApplication.init();
        CrowdFundingApplication.init();
    }

    /** The user waits a moment between taps: the repeat-tap guards' static times start over. */
    public static void waitBetweenTaps() {
        try {
            for (Field field : ClickUtils.class.getDeclaredFields()) {
                if (field.getType() == long.class && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.setLong(null, 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** A new default EventBus: screens of earlier tests (never destroyed) stay registered on the old one. */
    public static void freshEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What the host needs before the app starts its libraries: Fresco's SoLoader in its test mode (the JVM has no
     * native library folder) and no Picasso singleton left from an earlier test.
     */
    public static void beforeStart() {
        SoLoader.setInTestMode();
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logged in as the login screens save it. */
    public static void login(String token, long userId) {
        RxSPTool.putString(app(), "token", token);
        RxSPTool.putString(app(), "refreshToken", "refresh-" + token);
        RxSPTool.putLong(app(), "userId", userId);
    }

    /** Opens a screen through its route, as the app's callers do, and returns it once the data arrived. */
    public static Activity open(String path, Bundle extras) {
        ARouterUtils.navigation(path, extras);
        return next();
    }

    /** Starts the activity the app started last (an Intent or a route), and lets it settle. */
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper while the app's requests are answered (they come back on other threads). */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets frames lay views out
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees in the window (a pager shows its current page only). */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim().replace('\n', ' ')).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (view instanceof ViewPager && pageOf(child) != ((ViewPager) view).getCurrentItem()) {
                    continue;
                }
                collect(child, out);
            }
        }
    }

    /** The page of a ViewPager that holds this child. */
    public static int pageOf(View child) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(child.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with this id in the activity's window (popups included). */
    public static void click(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        tap(view);
    }

    /** Taps a view as a user does: only one that is shown and laid out with a size can be tapped. */
    public static void tap(View view) {
        assertTappable(view);
        view.performClick();
        settle();
    }

    /** Fails unless the view is shown and laid out with a size, as a finger needs. */
    public static void assertTappable(View view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown()) {
            throw new AssertionError("the user can't see " + name);
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " is " + view.getWidth() + "x" + view.getHeight() + " px: the user can't tap it");
        }
    }
}
