/*
 * Launches the app as the system's launcher would, and checks that the first screen is Login when
 * nobody is signed in. It then draws that screen into a bitmap and writes it to a PNG file, with
 * Robolectric's native graphics doing the rendering.
 */
package com.dalrovik.iconquize;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as Android would, through the manifest's launcher, and saves its first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherOpensLoginAndSavesTheScreen() throws Exception {
        // Signed out first, or Login would move straight on to MainActivity.
        FirebaseAuth.getInstance().signOut();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the assert below checks which activity the
        // manifest names as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible attaches the window, so the decor view has a width and height to draw at.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        assertTrue(activity instanceof Login);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target directory is missing,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
