/*
 * Runs one Robolectric pass over the main screen, and the steps must go in this order. The service
 * address goes into default preferences before the activity is built. The main looper is pumped
 * until the spinner fills. Only then is the decor view walked for text and drawn to a PNG. main()
 * runs the class through JUnitCore so its outcome becomes a process exit code.
 */
package ru.dradetor.contextualtranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.dradetor.contextualtranslator.activities.MainActivity;

/**
 * Starts the app: opens MainActivity against the service at -Dapi.url (the stand-in in stubs/),
 * waits for the language list, prints the texts on the screen and writes target/main-screen.png.
 * Not a test of the suite: run through main() (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // commit() writes synchronously, so "api_url" is stored before buildActivity runs; without
        // -Dapi.url the local default given here is used.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_url", System.getProperty("api.url", "http://127.0.0.1:8765/")).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        // Polls at most 100 times with a 100 ms sleep, so it gives up after about 10 s. Each pass
        // idles the paused main looper so that posted callbacks get to run. It stops as soon as
        // the count reaches 2, the same bar the assert below uses.
        for (int i = 0; i < 100 && spinner.getCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // The message reads the raw property, so it shows null when the built-in default address
        // was used.
        assertTrue("no language list from " + System.getProperty("api.url"), spinner.getCount() > 1);
        View root = activity.getWindow().getDecorView();
        print(root);
        // setup() has laid out the decor view, so its size is nonzero; the qualifiers give 360x640
        // dp at xhdpi, which is about 720x1280 pixels, and NATIVE graphics mode makes draw()
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        File out = new File("target/main-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 is ignored.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("languages: " + spinner.getCount() + "; screen written to " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk in child order that prints every non-empty TextView, which includes
     * subclasses such as buttons. A view that is not VISIBLE is skipped along with its whole
     * subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        // Robolectric leaves a non-daemon main thread running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
