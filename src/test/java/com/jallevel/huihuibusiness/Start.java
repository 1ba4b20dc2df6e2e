package com.jallevel.huihuibusiness;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The program's start (README): brings up the backend stand-in, then starts the app as Android would, from its launcher
 * intent (MyAPP, then the launcher activity), prints what the first screen shows and saves target/start.png.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(18089, "stubs/backend/data.json");
        try {
            Activity activity = launch();
            Screen.waitFor(() -> true);
            System.out.println("First screen: " + activity.getClass().getSimpleName());
            for (String text : Screen.texts(activity)) {
                System.out.println("  " + text);
            }
            Screen.savePng(activity, "target/start.png");
            System.out.println("Saved target/start.png");
        } finally {
            server.stop();
        }
    }

    /** Starts the activity that the manifest names for the launcher intent. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        // A new run starts with ButterKnife's click debounce open: its static flag outlives the looper
        // that Robolectric resets between tests, so a test ending on a tap would leave it shut.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }
}
