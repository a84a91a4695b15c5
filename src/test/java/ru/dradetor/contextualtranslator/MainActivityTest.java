/*
 * Checks, without a mock server, that the package's launcher intent resolves to MainActivity. It
 * also checks that the screen comes up with the language spinner visible and the service checkbox
 * labelled with start_service.
 */
package ru.dradetor.contextualtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dradetor.contextualtranslator.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so visibility reflects a
        // resumed screen.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spinner).getVisibility());
        CheckBox box = (CheckBox) activity.findViewById(R.id.checkBox);
        // isShown also requires every parent to be visible.
        assertTrue(box.isShown());
        assertEquals(activity.getString(R.string.start_service), box.getText().toString());
    }
}
