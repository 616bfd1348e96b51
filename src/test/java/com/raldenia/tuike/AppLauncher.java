/*
 * Runs the app the way its launcher icon would and reports the screen it settles on. Each activity
 * is built from the intent the previous one started, until none starts another. The main looper is
 * then idled for 1.5 s so that replies and delayed posts land. After that, the last screen's
 * visible texts are printed and its decor view is drawn into a PNG. The qualifiers give a 1080 ×
 * 1920 px screen, and native graphics mode makes the drawing produce real pixels.
 */
package com.raldenia.tuike;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -q test -Dtest=AppLauncher): starts the stand-in server and the
 * manifest's launcher activity as a new install would, follows the screens it opens, prints the
 * text of the screen that stays and writes its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TestSupport.reset();
        System.out.println("stand-in server at " + TestSupport.SERVER.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup takes the screen through create, start, resume and visible; anything it starts
            // meanwhile is queued on the application and read by the next line.
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = shadowOf(app).getNextStartedActivity();
        }
        final long until = System.currentTimeMillis() + 1500;
        // The condition only turns true once the time is up, so this idles the looper for 1.5 s,
        // well inside waitFor's ten-second limit.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });

        System.out.println("screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty TextViews, buttons and edit fields included, that have some part on
        // screen are printed. A view that is not VISIBLE returns above, together with its whole
        // subtree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
