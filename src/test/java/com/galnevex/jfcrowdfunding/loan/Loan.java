package com.galnevex.jfcrowdfunding.loan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.view.WheelView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vondear.rxtool.RxSPTool;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.ShopServer;

/** What the loan tests do as the user (not a test: its name matches no test pattern). */
final class Loan {

    private Loan() {
    }

    /** The Me tab's loan entry, shown when the saved canLoan is 1: opens the loan home. */
    static Activity openLoanHome() {
        MainActivity main = meTab(1);
        App.click(main, R.id.ll_loan);
        return App.next();
    }

    /** The main screen on its Me tab, with the canLoan the login saved. */
    static MainActivity meTab(int canLoan) {
        RxSPTool.putInt(App.app(), "canLoan", canLoan);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.settle();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.navigation_fourth);
        App.settle();
        shadowOf(App.app()).clearNextStartedActivities();
        return main;
    }

    /** Lets frames and answers come until the condition holds (a first request may take longer than App.settle). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits until the list shows this many rows. */
    static void rows(Activity activity, int listId, int count) {
        ViewGroup list = activity.getWindow().getDecorView().findViewById(listId);
        try {
            until(() -> list.getChildCount() >= count);
        } catch (AssertionError e) {
            throw new AssertionError(list.getChildCount() + " rows: " + App.texts(activity));
        }
    }

    /** Clicks the position-th child of a list or tag layout (a RecyclerView row, a tag). */
    static void clickChild(Activity activity, int listId, int position) {
        ViewGroup list = activity.getWindow().getDecorView().findViewById(listId);
        View child = list.getChildAt(position);
        if (child == null) {
            throw new AssertionError("no child " + position + " in " + activity.getResources().getResourceEntryName(listId)
                    + " (" + list.getChildCount() + " children)");
        }
        child.performClick();
        App.settle();
    }

    /** The shown view with this id (pages of a pager may hold the same ids). */
    static View visible(Activity activity, int id) {
        return visible(activity.getWindow().getDecorView(), id);
    }

    private static View visible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with this id inside a row of a list. */
    static void clickInChild(Activity activity, int listId, int position, int id) {
        ViewGroup list = activity.getWindow().getDecorView().findViewById(listId);
        list.getChildAt(position).findViewById(id).performClick();
        App.settle();
    }

    /**
     * In the date picker laid over the activity: turns the year wheel by the given years from the date it shows
     * (today) and presses 确定.
     */
    static void pickDate(Activity activity, int years) {
        WheelView year = find(activity.getWindow().getDecorView(), WheelView.class);
        year.setCurrentItem(year.getCurrentItem() + years);
        TextView submit = (TextView) findText(activity.getWindow().getDecorView(), "确定");
        submit.performClick();
        App.settle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The JSON body the app sent. */
    static JsonObject body(ShopServer.Request request) {
        return new JsonParser().parse(request.body).getAsJsonObject();
    }
}
