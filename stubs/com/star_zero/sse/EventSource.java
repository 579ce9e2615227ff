// Stand-in for the SSE client (com.star_zero.sse), not served: only what this app calls.
package com.star_zero.sse;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Reads a text/event-stream from its URL on a background thread and hands each event to the
 * handler on the main thread, until close(). A failed or ended stream reports onError and leaves
 * the source CLOSED; connect() opens it again.
 */
public class EventSource {
    private static final int CONNECTING = 0;
    private static final int OPEN = 1;
    private static final int CLOSED = 2;

    private final String url;
    private final Map<String, String> headers;
    private final EventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile int readyState = CLOSED;
    private Stream current;
    private volatile String lastEventId;

    public EventSource(String url, Map<String, String> headers, EventHandler handler) {
        this.url = url;
        this.headers = headers;
        this.handler = handler;
    }

    public int getReadyState() {
        return readyState;
    }

    public synchronized void connect() {
        if (readyState != CLOSED) {
            return;
        }
        readyState = CONNECTING;
        final Stream stream = new Stream();
        current = stream;
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(stream);
            }
        }, "sse").start();
    }

    /**
     * Stops the stream; events not yet handed over are dropped.
     */
    public synchronized void close() {
        readyState = CLOSED;
        if (current != null) {
            current.closed = true;
            HttpURLConnection c = current.connection;
            if (c != null) {
                c.disconnect();
            }
            current = null;
        }
    }

    /**
     * One connection; closed once close() is called on it.
     */
    private static class Stream {
        volatile boolean closed;
        volatile HttpURLConnection connection;
    }

    private void read(Stream self) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            self.connection = c;
            c.setRequestProperty("Accept", "text/event-stream");
            c.setRequestProperty("Cache-Control", "no-cache");
            if (lastEventId != null) {
                c.setRequestProperty("Last-Event-ID", lastEventId);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    c.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            c.setConnectTimeout(15000);
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            synchronized (this) {
                if (self.closed) {
                    return;
                }
                readyState = OPEN;
            }
            post(self, null);
            BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
            StringBuilder data = new StringBuilder();
            String eventType = null;
            String line;
            while ((line = reader.readLine()) != null && !self.closed) {
                if (line.isEmpty()) {
                    // A blank line ends the event; one without data is dropped.
                    if (data.length() > 0) {
                        data.setLength(data.length() - 1);
                        post(self, new MessageEvent(lastEventId, eventType == null ? "message" : eventType, data.toString()));
                    }
                    data.setLength(0);
                    eventType = null;
                    continue;
                }
                if (line.startsWith(":")) {
                    continue;
                }
                int colon = line.indexOf(':');
                String field = colon < 0 ? line : line.substring(0, colon);
                String value = colon < 0 ? "" : line.substring(colon + 1);
                if (value.startsWith(" ")) {
                    value = value.substring(1);
                }
                if ("data".equals(field)) {
                    data.append(value).append('\n');
                } else if ("event".equals(field)) {
                    eventType = value;
                } else if ("id".equals(field)) {
                    lastEventId = value;
                }
            }
            if (!self.closed) {
                fail(self, new IOException("stream ended"));
            }
        } catch (IOException e) {
            fail(self, e);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /**
     * The stream failed or ended by itself: the source is CLOSED and the handler hears onError
     * after the events already read.
     */
    private void fail(final Stream self, final Exception e) {
        synchronized (this) {
            if (self.closed) {
                return;
            }
            readyState = CLOSED;
            if (current == self) {
                current = null;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!self.closed) {
                    handler.onError(e);
                }
            }
        });
    }

    /**
     * Posts onOpen (event null) or onMessage to the main thread; dropped once this stream is
     * closed.
     */
    private void post(final Stream self, final MessageEvent event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (self.closed) {
                    return;
                }
                if (event == null) {
                    handler.onOpen();
                } else {
                    handler.onMessage(event);
                }
            }
        });
    }
}
