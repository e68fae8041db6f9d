package testing;

import android.content.Context;

import com.fentetix.common.net.BaseRequestClient;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The backend stand-in (stubs/server) on loopback, one per test JVM, and the app pointed at it. */
public final class Backend {
    private static HttpServer httpServer;
    private static Path store;

    private Backend() {
    }

    public static synchronized String url() {
        if (httpServer == null) {
            try {
                store = Files.createTempDirectory("backend-store");
                httpServer = server.BackendServer.start(0, Paths.get("stubs/server/data"), store);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
    }

    /** What the server stored (feedback, reports, events, login codes). */
    public static Path store() {
        url();
        return store;
    }

    /** Runs body with the server's port closed (requests fail as with no network), then serves it again. */
    public static synchronized void down(Runnable body) throws IOException {
        int port = httpServer.getAddress().getPort();
        httpServer.stop(0);
        try {
            body.run();
        } finally {
            httpServer = server.BackendServer.start(port, Paths.get("stubs/server/data"), store);
        }
    }

    /** Points the app at the server through its own baseUrl setting, as its settings page does. */
    public static String use(Context context) {
        String url = url();
        BaseRequestClient.INSTANCE.setBaseUrl(context, url);
        return url;
    }
}
