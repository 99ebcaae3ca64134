/*
 * Resolves the app's launcher entry through the package manager and starts that activity with
 * Robolectric using the same intent. It then draws the activity's decor view into a bitmap and
 * writes it to target/launcher-screen.png. NATIVE graphics mode makes the drawing produce real
 * pixels for the file.
 */
package com.valridex.oreservation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valridex.oreservation.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the manifest's MAIN/LAUNCHER activity as a phone's launcher does and saves a
 * PNG of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherActivityStartsAndShowsItsScreen() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, and the assertion below requires that match to be
        // LoginActivity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);

        // The intent is made explicit with the resolved component, so the activity receives the
        // launcher's action and category.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The class is loaded from the resolved name rather than from LoginActivity.class, so the
        // manifest decides which activity starts.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();

        View screen = activity.getWindow().getDecorView();
        // After setup() the window is laid out; a zero width or height here would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/launcher-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen saved to " + png.getAbsolutePath());
    }
}
