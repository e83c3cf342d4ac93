/*
 * Boots the app in Robolectric with a fixed 360 by 640 dp xhdpi screen, so the PNG comes out at
 * 720 by 1280 px. Native graphics mode makes drawing produce real pixels. The launcher is found by
 * asking the package manager for this package's MAIN/LAUNCHER activity and is loaded by class
 * name. After startup the visible view tree is walked for texts and drawn into a bitmap.
 */
package com.belsavel.Dreamff;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would: the stand-in server, then the launcher activity of the manifest.
 * Prints the texts of the screen it shows and saves it as target/screenshots/start.png.
 * Run by the README's start command (it is left out of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        // The first matching activity is used; with no launcher declared, get(0) throws.
        ResolveInfo info = context().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The condition never holds, so this idles as long as idleUntil allows, letting the
        // launcher's startup work and requests run before the screen is read.
        idleUntil(() -> false);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root);
        // Bitmap.createBitmap throws on a zero width or height, so an unlaid-out root still yields
        // a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // The folder is relative to the working directory and is created if missing; the stream
        // then overwrites any earlier start.png.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Saved " + out.getPath());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden texts are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
