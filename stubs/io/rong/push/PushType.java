// Stand-in for RongCloud IM (io.rong.*), not served: only what this app calls.
package io.rong.push;

/**
 * The push channel a notification came through.
 */
public enum PushType {
}
