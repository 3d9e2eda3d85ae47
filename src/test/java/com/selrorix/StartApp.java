/*
 * Boots the app under Robolectric and reports what happened. The main looper is drained after the
 * Application starts and after each activity, so work they post has run before anything is
 * printed. The launcher is found by resolving a MAIN/LAUNCHER intent for the package. Any activity
 * it starts within the same package replaces it as the screen that is printed and drawn.
 */
package com.selrorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as Android would: the manifest's Application, then its MAIN/LAUNCHER activity
 * with its posted work, then the app's screen that one opened. Prints the providers registered, the
 * activities started and the texts on that screen, and saves it to target/start.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Runs work the Application posted while starting, so providers it registers are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (IModuleProvider provider : ProviderRegistry.getModuleProviders()) {
            System.out.println("Provider: " + provider.moduleName() + " " + provider.getClass().getName());
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // With no launcher, ten seconds of posted work still runs and the test ends without
        // failing.
        if (launchers.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            System.out.println("The manifest names no launcher activity yet.");
            return;
        }
        // Only the first resolved launcher activity is started.
        String name = launchers.get(0).activityInfo.name;
        main.setClassName(app, name);
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("Started: " + name);
        // Each started intent is taken off the shadow's queue once. Activities outside the package
        // are only printed.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            System.out.println("Started: " + next.getComponent());
            // the screen the launcher activity opened is the one shown
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                @SuppressWarnings("unchecked")
                Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(type, next).setup().get();
                // If several in-package activities are started, the last one becomes the screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap is at least 1×1, so createBitmap gets a valid size even when the view has no
        // layout size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }

    private static void printTexts(View view) {
        // Only shown text views with non-empty text are printed, in depth-first tree order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
