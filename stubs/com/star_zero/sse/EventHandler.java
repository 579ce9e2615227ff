// Stand-in for the SSE client (com.star_zero.sse), not served: only what this app calls.
package com.star_zero.sse;

/**
 * Told, on the main thread, when the stream opens, of each event, and of a failure.
 */
public interface EventHandler {
    void onOpen();

    void onMessage(MessageEvent event);

    void onError(Exception e);
}
