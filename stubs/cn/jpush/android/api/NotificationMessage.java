// Stand-in for JPush (cn.jpush.android.api), not served: a notification as the push receiver gets it.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationContent;
    public String notificationExtras;
}
