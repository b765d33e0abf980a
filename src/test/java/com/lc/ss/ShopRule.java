package com.lc.ss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zcx.helper.http.Http;

import org.junit.rules.ExternalResource;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Starts the stand-in shop server on a class-path folder of answers, points the app at it with the
 * shop.server setting, and keeps the request lines the server prints ("METHOD path {params}").
 */
public class ShopRule extends ExternalResource {

    private final String data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private PrintStream out;

    public ShopRule(String data) {
        this.data = data;
    }

    /** The folder of answers. */
    protected Path data() throws Exception {
        return Paths.get(getClass().getResource(data).toURI());
    }

    @Override
    protected void before() throws Throwable {
        Path dir = data();
        out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                requests.add(line);
                super.println(line);
            }
        });
        server = (HttpServer) Class.forName("ShopServer").getMethod("start", int.class, Path.class)
                .invoke(null, 0, dir);
        System.setProperty("shop.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    @Override
    protected void after() {
        // Every request sent has answered the app before the next test starts.
        await(() -> true);
        System.clearProperty("shop.server");
        server.stop(0);
        System.setOut(out);
    }

    /** The request lines so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request line for the path, or null. */
    public String last(String path) {
        List<String> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).split(" ")[1].equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the main looper until no request is on its way (each answer has reached the app's
     * callbacks) and the condition holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean settled = running() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (settled && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting, requests on their way: " + running());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The requests sent and not yet handed back to the main looper. */
    private static int running() {
        try {
            Field client = Http.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(Http.getInstance())).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
