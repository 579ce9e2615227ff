package com.galnevex.jfcrowdfunding;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import standin.server.ShopServer;

/** Starts the server stand-in on a free port with the test's own data folder, and points the app at it. */
public class ServerRule extends ExternalResource {

    public ShopServer server;
    private Path data;

    @Override
    protected void before() throws IOException {
        // each test starts clean of the static state earlier tests left
        App.waitBetweenTaps();
        App.freshEventBus();
        data = Files.createTempDirectory("shop-data");
        server = ShopServer.start(0, data);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The answer of the server for this path (as Cons builds it, e.g. "goods/detail"). */
    public ServerRule json(String path, String json) throws IOException {
        Path file = data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** An envelope with errCode 200 around the given data JSON. */
    public ServerRule ok(String path, String dataJson) throws IOException {
        return json(path, "{\"errCode\":200,\"errMsg\":\"success\",\"data\":" + dataJson + "}");
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
