package testing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What any thread lets escape uncaught while a body runs: a crash on a phone. */
public final class Crashes {
    private Crashes() {
    }

    public interface Body {
        void run() throws Exception;
    }

    public static List<Throwable> during(Body body) throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            body.run();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return crashes;
    }
}
