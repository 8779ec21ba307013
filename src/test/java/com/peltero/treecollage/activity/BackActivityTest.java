/*
 * Checks that the manifest names BackActivity as the launcher entry and that, once started from
 * that intent, it shows a visible button labelled Start.
 */
package com.peltero.treecollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.peltero.treecollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @Test
    public void launcherStartsOnTheStartScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.peltero.treecollage");
        // Comparing class names catches the case where another activity becomes the launcher.
        assertEquals(BackActivity.class.getName(), launch.getComponent().getClassName());
        BackActivity activity = Robolectric.buildActivity(BackActivity.class, launch).setup().get();
        Button start = (Button) activity.findViewById(R.id.start);
        // isShown is true only when the button and all its ancestors are visible and attached to a
        // window.
        assertTrue(start.isShown());
        assertEquals("Start", start.getText().toString());
    }
}
