// Stand-in for RongCloud IM (io.rong.*), not served: only what this app calls.
package io.rong.push.notification;

/**
 * A push notification's content.
 */
public class PushNotificationMessage {
}
