package com.mg.pandaloan.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric as Android would: the manifest's Application, then the launcher
 * activity from the launcher intent. Each screen that opens is started in turn and printed
 * ("SplashActivity -> LoginActivity"); the screen it ends on is saved as target/screen.png.
 * Run by start.sh (not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Follows every screen each screen starts. It stops at the first screen that opens nothing for
     * 15 s and draws that screen to a PNG.
     */
    @Test
    public void launch() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Returns the MAIN/LAUNCHER intent with its component set. If the manifest declares no
        // launcher activity it returns null, and start throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity activity = start(intent);
        String path = activity.getClass().getSimpleName();
        System.out.println(path);
        Intent next;
        while ((next = waitForNextScreen(activity)) != null) {
            activity = start(next);
            path += " -> " + activity.getClass().getSimpleName();
            System.out.println(path);
        }
        // Gives the last screen 2 s more to load and animate before it is drawn.
        settle(2000);
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0. setup() has already made the window
        // visible and laid it out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if target does
        // not exist.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Only explicit intents work here, since the class comes from the component. setup() runs the
     * activity through create, start, resume and visible.
     */
    private Activity start(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the screen run (network answers, timers) for up to 15 s; the screen it starts, if any. */
    private Intent waitForNextScreen(Activity activity) throws Exception {
        // 150 rounds of 100 ms gives 15 s of looper time.
        for (int i = 0; i < 150; i++) {
            settle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component (an implicit one) has already been taken off the queue,
            // so it is dropped and the wait goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * The real sleep of half the time lets network threads answer. The main looper is then
     * advanced by the full span so posted timers fire: 100 gives 50 ms real and 100 ms looper
     * time.
     */
    private void settle(long millis) throws InterruptedException {
        Thread.sleep(millis / 2);
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
