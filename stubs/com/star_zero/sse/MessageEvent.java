// Stand-in for the SSE client (com.star_zero.sse), not served: only what this app calls.
package com.star_zero.sse;

/**
 * One event of the stream: its id, its type (event field) and its data.
 */
public class MessageEvent {
    private final String id;
    private final String event;
    private final String data;

    MessageEvent(String id, String event, String data) {
        this.id = id;
        this.event = event;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }
}
