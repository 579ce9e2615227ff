/*
 * Checks, under Robolectric, the XPopup behaviour the app's dialogs depend on, using
 * CustomCommonX2Dialog built the same way in every test. Each test starts a fresh activity and
 * reads its decor view, which is where a shown popup is expected to attach. A shared log records
 * callback names in the order XPopup fires them, so one test can assert the whole lifecycle
 * sequence across two shows. Outside-touch behaviour is driven by synthetic touch events
 * dispatched to the decor view, followed by idling the main looper.
 */
package com.galnevex.jfcrowdfunding.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCommonX2Dialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The popup rules the app's dialogs rest on, through one of its dialogs shown as its callers show it. */
@RunWith(RobolectricTestRunner.class)
public class PopupRulesTest {

    private AppCompatActivity activity;
    private ViewGroup decor;
    /**
     * Collects callback names in firing order; it is an instance field, so JUnit's fresh test
     * instance per test starts it empty.
     */
    private final List<String> log = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its window and decor
        // view exist before any popup is shown.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The popup tests compare a dialog's parent against this decor view, so shown popups must
        // attach directly to it.
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Each show gets its own callback object, but all of them append to the same log, so a second
     * show of the same dialog adds to the first show's entries.
     */
    private XPopupCallback callback() {
        return new XPopupCallback() {
            public void onCreated(BasePopupView p) {
                log.add("created");
            }

            public void onShow(BasePopupView p) {
                log.add("show");
            }

            public void beforeDismiss(BasePopupView p) {
                log.add("beforeDismiss");
            }

            public void onDismiss(BasePopupView p) {
                log.add("dismiss");
            }
        };
    }

    /**
     * Every test dialog gets the same texts; the title is what the first test reads back from
     * tv_title.
     */
    private CustomCommonX2Dialog dialog() {
        CustomCommonX2Dialog dialog = new CustomCommonX2Dialog(activity);
        dialog.setCustomCommonDialog("标题", "内容", "取消", "确定", true);
        return dialog;
    }

    /**
     * Sends a down and up pair at (2, 2), near the window's top-left corner, a point the tests
     * treat as outside the dialog's content; the up event is stamped 10 ms after the down so the
     * pair forms a tap.
     */
    private void touchCorner() {
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 2, 2, 0));
        // Idling runs whatever the touch posted to the main looper, so the popup state checked
        // next is settled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showAddsTheViewCreatesItOnceAndDismissRemovesIt() {
        CustomCommonX2Dialog dialog = dialog();
        new XPopup.Builder(activity).setPopupCallback(callback()).asCustom(dialog).show();
        // show() does not attach the view until the main looper runs, so idling comes before the
        // parent check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(decor, dialog.getParent());
        // The title passed in dialog() must appear in the inflated tv_title, which shows the
        // content was created.
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.dismiss();
        // Checked without idling, so the test requires dismiss() to detach the view at once.
        assertNull(dialog.getParent());
        // The expected log ends with a lone show: a second show of an already created dialog must
        // fire onShow without another onCreated, and before any looper idling.
        new XPopup.Builder(activity).setPopupCallback(callback()).asCustom(dialog).show();
        assertEquals(Arrays.asList("created", "show", "beforeDismiss", "dismiss", "show"), log);
    }

    @Test
    public void anOutsideTouchClosesOnlyWhenAllowed() {
        CustomCommonX2Dialog kept = dialog();
        // dismissOnTouchOutside(false) turns off the outside-touch close, so the corner tap must
        // leave this dialog showing.
        new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(kept).show();
        shadowOf(Looper.getMainLooper()).idle();
        touchCorner();
        assertTrue(kept.isShow());
        // Dismissed before the second dialog is shown, so the next corner tap can only affect that
        // one.
        kept.dismiss();

        CustomCommonX2Dialog closed = dialog();
        // No builder option is set here, so the result rests on XPopup's default for outside
        // touches, which the test expects to dismiss.
        new XPopup.Builder(activity).asCustom(closed).show();
        shadowOf(Looper.getMainLooper()).idle();
        touchCorner();
        assertTrue(closed.isDismiss());
    }
}
