package com.dorvezo.abroad;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorvezo.abroad.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app from its launcher activity with the API server
 * stand-in up, runs until the main screen shows, prints it and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API server stand-in: " + Screens.server().url());
        Application app = RuntimeEnvironment.getApplication();
        // The user allows what the first start asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Activity activity = Screens.launch(SplashActivity.class, launcher);
        Activity main = null;
        // Capped at 100 rounds, so a chain that never reaches the main screen ends in the
        // assertion below. A non-main activity becomes the one whose next start is followed, and a
        // round where nothing was started just idles again.
        for (int i = 0; i < 100 && main == null; i++) {
            Screens.idle(100);
            Activity next = Screens.follow(activity);
            if (next instanceof MainActivity) {
                main = next;
            } else if (next != null) {
                activity = next;
            }
        }
        assertTrue("MainActivity did not show", main != null);
        final MainActivity shown = (MainActivity) main;
        // The result is ignored: after 15 s of real time the texts are printed whatever has shown
        // by then.
        Screens.waitFor(() -> Screens.texts(shown.getWindow().getDecorView()).size() > 8, 15000);
        System.out.println("Activity: " + main.getClass().getName());
        for (String text : Screens.texts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = Screens.screenshot(main, new File("target/start.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
