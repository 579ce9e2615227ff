package com.galnevex.jfcrowdfunding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;



import androidx.viewpager.widget.ViewPager;

import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.index.IndexActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.server.ShopServer;

/**
 * The host's part of a start, not a test of the suite (its name matches no test pattern): starts the server
 * stand-in with its data folder, creates the application from the manifest, launches the launcher, agrees to the
 * privacy dialog, goes on to the main screen and prints what each tab shows.
 * Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity index = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
            settle();
            print("启动页", index);
            App.beforeStart();
            index.getWindow().getDecorView().findViewById(R.id.ll_do_yes).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

            Activity next = App.next();
            if (next.getClass() != MainActivity.class) {
                // a first start shows the guide: page to its end and press its button
                print("引导页", next);
                ViewPager pages = next.findViewById(R.id.viewPager);
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                App.settle();
                App.click(next, R.id.ll_btn_go);
                next = App.next();
            }
            MainActivity main = (MainActivity) next;
            BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
            for (int i = 0; i < nav.getMenu().size(); i++) {
                nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
                settle();
                print(nav.getMenu().getItem(i).getTitle().toString(), main);
            }
        } finally {
            server.stop();
        }
    }

    private static void settle() {
        App.settle();
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")\n" + App.texts(activity));
    }
}
