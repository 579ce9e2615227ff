/*
 * Process-wide holder for one click callback: a single lazily created instance keeps the listener,
 * so one part of the app can set it and another can fetch and invoke it later.
 */
package cc.shinichi.library.tool.ui;

public class ListenerUtil {

    private static volatile ListenerUtil Instance;

    private onUtilsClickListener onUtilsClickListener;

    private ListenerUtil() {
    }

    /**
     * Double-checked locking; the volatile field makes the new instance visible to other threads.
     */
    public static ListenerUtil getInstance() {
        if (Instance == null) {
            synchronized (ListenerUtil.class) {
                if (Instance == null) {
                    Instance = new ListenerUtil();
                }
            }
        }
        return Instance;
    }

    public onUtilsClickListener getOnUtilsClickListener() {
        return onUtilsClickListener;
    }

    public void setOnUtilsClickListener(ListenerUtil.onUtilsClickListener onUtilsClickListener) {
        this.onUtilsClickListener = onUtilsClickListener;
    }

    public interface onUtilsClickListener {

        void onClick();
    }
}
