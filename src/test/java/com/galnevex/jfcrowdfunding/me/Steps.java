package com.galnevex.jfcrowdfunding.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.vondear.rxtool.RxEncryptTool;
import com.yalantis.ucrop.UCrop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import standin.server.ShopServer;

/** What the tests of the Me area do as the user, beside App: type, tap what a user can tap, read toasts and requests. */
final class Steps {

    private Steps() {
    }

    /** Types the text into the field with this id (replacing what it held), as the keyboard would. */
    static void type(Activity activity, int id, String text) {
        EditText edit = activity.getWindow().getDecorView().findViewById(id);
        edit.requestFocus();
        edit.setText(text);
        App.settle();
    }

    /** A user can only tap a shown, enabled view. */
    static void tap(View view) {
        assertTrue("not shown: " + name(view), view.isShown());
        assertTrue("not enabled: " + name(view), view.isEnabled());
        view.performClick();
        App.settle();
    }

    /** A finger's tap (down and up at the middle), for views that act on touches rather than clicks. */
    static void touch(View view) {
        assertTrue("not shown: " + name(view), view.isShown());
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0));
        App.settle();
    }

    static void tap(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        tap(view);
    }

    /** Taps the shown view that displays this text (a row of a list, a dialog button). */
    static void tapText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertTrue("no text " + text + " in " + App.texts(activity), view != null);
        tapOn(view);
    }

    /** Taps where this view is: the view itself or the nearest enclosing view that takes taps. */
    static void tapOn(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group instanceof ViewPager && App.pageOf(group.getChildAt(i)) != ((ViewPager) group).getCurrentItem()) {
                    continue; // a pager shows its current page only
                }
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the link in the text view whose text contains the link text. */
    static void tapLink(TextView view, String linkText) {
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(linkText);
        ClickableSpan[] spans = text.getSpans(start, start + linkText.length(), ClickableSpan.class);
        assertTrue("no link " + linkText + " in " + text, spans.length > 0);
        spans[0].onClick(view);
        App.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        return view != null && view.isShown();
    }

    /** The requests the app sent to this path, once at least one arrived. */
    static List<ShopServer.Request> sent(ServerRule server, String path) {
        ServerRule.await(() -> !server.server.requests(path).isEmpty());
        App.settle(); // and the app handled the answer
        return server.server.requests(path);
    }

    /** The JSON body of the last request to this path. */
    static JSONObject body(ServerRule server, String path) throws JSONException {
        List<ShopServer.Request> requests = sent(server, path);
        return new JSONObject(requests.get(requests.size() - 1).body);
    }

    /** The activity the app started last, as an Intent (not started yet). */
    static Intent started() {
        return shadowOf(App.app()).peekNextStartedActivity();
    }

    static String startedName() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }


    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    /** A real JPEG in the app's cache, as a gallery or a cropper leaves one (the width tells photos apart). */
    static File photo(String name, int width) throws Exception {
        BufferedImage image = new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB);
        File file = new File(App.app().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** An upload answer (file MD5 → URL) for these files, as the server names what it stored. */
    static String uploaded(List<File> files) {
        StringBuilder answer = new StringBuilder("{");
        for (File file : files) {
            String md5 = RxEncryptTool.encryptMD5File2String(file);
            answer.append(answer.length() > 1 ? "," : "").append('"').append(md5)
                    .append("\":\"http://img.example/").append(md5).append(".jpg\"");
        }
        return answer.append('}').toString();
    }

    /** The photo frame's sheet → 从相册选择 → the gallery hands back the picked file → the cropper its output. */
    static void pickPhoto(Activity activity, int frame, File picked, File cropped) {
        tap(activity, frame);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.rxtool_tv_file));
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        App.settle();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropped)));
        App.settle();
    }
}
