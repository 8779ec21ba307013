/*
 * Drives the collage editor's controls under Robolectric with native graphics, so colours read
 * back from drawn views are real pixels. Each test gets an editor from CollageFlowTest's helpers,
 * works one control, then checks drawn pixels, layout offsets or the saved file and the activity
 * results.
 */
package com.peltero.treecollage.activity;

import static com.peltero.treecollage.Fragment.CollageFlowTest.openCollage;
import static com.peltero.treecollage.Fragment.CollageFlowTest.openPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.peltero.treecollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** The collage editor's own controls: background, outer margin and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {

    /**
     * Draws the view and its children into a new ARGB bitmap of the view's laid-out size and
     * returns one pixel's packed ARGB value; the view must already have a nonzero size.
     */
    private static int colorAt(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void backgroundControlStepsThroughBackgroundsBehindTheSlots() {
        ImageEditingActivity editor = openCollage(0);
        View collage = editor.getFragmentManager().findFragmentById(R.id.container).getView();
        View background = editor.findViewById(R.id.background);

        // Each click moves to the next background, and the test expects cream first, then sky.
        background.performClick();
        // The corner lies in the gap around the first slot.
        assertEquals(editor.getColor(R.drawable.background_cream), colorAt(collage, 1, 1));
        background.performClick();
        assertEquals(editor.getColor(R.drawable.background_sky), colorAt(collage, 1, 1));
    }

    @Test
    public void marginMovesTheContainerIn() {
        ImageEditingActivity editor = openCollage(19);
        ((SeekBar) editor.findViewById(R.id.margin)).setProgress(40);
        // Idling the main looper lets any layout that the progress change requested happen before
        // positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        View container = editor.findViewById(R.id.fl_Container_Fragment);
        // Progress 40 gives an offset of 20 on both sides that are checked, half the progress
        // value.
        assertEquals(20, container.getLeft());
        assertEquals(20, container.getTop());
    }

    @Test
    public void saveWritesTheCollageAndClosesEditorAndPicker() throws Exception {
        Pip_listActivity picker = openPicker();
        // The editor is opened from the picker so that its result has an activity to return to.
        ImageEditingActivity editor = openCollage(picker, 3).get();
        editor.findViewById(R.id.background).performClick();
        View collage = editor.getFragmentManager().findFragmentById(R.id.container).getView();

        editor.findViewById(R.id.save).performClick();

        File[] saved = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap image;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            image = BitmapFactory.decodeStream(in);
        }
        assertEquals(collage.getWidth(), image.getWidth());
        // After one background click the saved pixel at (1,1) is cream, the same colour the first
        // test sees on screen.
        assertEquals(editor.getColor(R.drawable.background_cream), image.getPixel(1, 1));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getAbsolutePath()));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Hands the editor's result to the picker, matched by the intent that started the editor;
        // on RESULT_OK the picker is expected to finish.
        shadowOf(picker).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(picker.isFinishing());
    }
}
