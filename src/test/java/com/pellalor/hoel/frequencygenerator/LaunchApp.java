/*
 * Launches MainActivity under Robolectric with native graphics on a fixed 360x640 dp xhdpi screen,
 * then drains the main looper so work queued during setup has run. If a fragment tagged "consent"
 * is present, it prints the dialog's texts, saves a PNG of its window and clicks the
 * non-personalized button, draining the looper again afterwards. It then prints the activity title
 * and the main window's texts and saves that window too. Both steps share two helpers: save
 * renders a view tree into a bitmap and writes it under target/screenshots, and printTexts walks
 * the tree depth first.
 */
package com.pellalor.hoel.frequencygenerator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a user would, under Robolectric: the launcher activity. Prints what the screen shows
 * and saves screenshots under target/screenshots/ (consent.png, the first start's dialog, and main.png).
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void start() throws IOException {
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs everything queued on the main looper during setup, so whatever it shows is in place
        // before the fragment lookup below; without it the dialog could be missed.
        shadowOf(Looper.getMainLooper()).idle();
        // A first start asks for ads consent; the launcher answers it as a user would.
        DialogFragment consent = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("consent");
        // The lookup returns null when no consent dialog was added, and the main screen is then
        // captured straight away.
        if (consent != null) {
            View dialog = consent.getDialog().getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(dialog);
            save(dialog, "consent.png");
            System.out.println("Pressing: " + ((TextView) dialog.findViewById(R.id.consent_non_personalized_ads_button)).getText());
            dialog.findViewById(R.id.consent_non_personalized_ads_button).performClick();
            // Lets the click's effects settle, such as the dialog closing, before the main window
            // is printed and drawn.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Title: " + activity.getTitle());
        printTexts(root);
        save(root, "main.png");
    }

    private static void save(View view, String name) throws IOException {
        // The bitmap takes the view's laid-out size, so the view must already be measured; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name);
        // The directory is created on the first run, relative to the working directory; mkdirs
        // does nothing if it already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, so hidden
        // texts are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
