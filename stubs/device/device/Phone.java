// The phone stand-in: starts the app on Robolectric (its host here), runs the main looper, prints the screen, saves a PNG.
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.zenbenex.qqyybfq.App;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * usage: Phone [--base-url URL] [--seconds N] [--activity CLASS] [--extra key=value]... [--png FILE]
 * Without --activity it starts the manifest's launcher activity; activities the app starts are started in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Phone.PhoneApp.class)
public class Phone {
    // the options pass through system properties: the test below runs in Robolectric's own class loader
    public static void main(String[] args) {
        StringBuilder extras = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--extra")) extras.append(args[++i]).append('\n');
            else if (args[i].matches("--(base-url|seconds|activity|png)")) System.setProperty("phone" + args[i].substring(1), args[++i]);
            else throw new IllegalArgumentException("unknown option " + args[i]);
        }
        System.setProperty("phone-extras", extras.toString());
        Result r = JUnitCore.runClasses(Phone.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The phone's own step before the app starts: the backend address goes into the app's baseUrl setting. */
    public static class PhoneApp extends App {
        @Override
        public void onCreate() {
            String baseUrl = System.getProperty("phone-base-url", "");
            if (!baseUrl.isEmpty()) {
                MMKV.initialize(this);
                MMKV.defaultMMKV().encode("baseUrl", baseUrl);
            }
            Devices.setUp(this);
            grantPermissions();
            super.onCreate();
        }

        /**
         * Install grants the normal permissions that the manifest asks for, and the user taps "Allow" for the dangerous ones,
         * so every permission the app asks for on this SDK is granted.
         */
        private void grantPermissions() {
            try {
                shadowOf(this).grantPermissions(getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String activityName = System.getProperty("phone-activity", "");
        String png = System.getProperty("phone-png", "target/screen.png");
        int seconds = Integer.parseInt(System.getProperty("phone-seconds", "5"));
        // the phone runs the app's playback service and hands its binder to the screens that bind it
        MusicPlaybackService service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));
        Intent intent;
        if (activityName.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, activityName);
        }
        for (String e : System.getProperty("phone-extras", "").split("\n")) {
            if (!e.isEmpty()) intent.putExtra(e.split("=", 2)[0], e.split("=", 2)[1]);
        }
        List<Activity> stack = new ArrayList<>();
        stack.add(start(intent));
        // A phone keeps running, but here the main looper is advanced in 100 ms steps, seconds ×
        // 10 of them (--seconds 5 gives 50 steps), and the run stops early once every activity has
        // finished.
        for (int tick = 0; tick < seconds * 10; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Under Robolectric, startActivity only records the intent instead of launching
            // anything, so this loop builds each recorded activity itself, one per step.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) stack.add(start(next));
            // There is no real back stack or task order here: the list holds the activities in the
            // order they started, and its last entry is taken as the top screen.
            stack.removeIf(Activity::isFinishing);
            if (stack.isEmpty()) break;
        }
        if (stack.isEmpty()) {
            System.out.println("screen: every activity finished");
            return;
        }
        Activity top = stack.get(stack.size() - 1);
        System.out.println("screen: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
            root = dialog.getWindow().getDecorView();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        new File(png).getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start: " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
