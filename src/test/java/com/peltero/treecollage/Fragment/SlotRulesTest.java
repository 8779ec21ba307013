/*
 * Checks each slot rule in all 20 layouts, opening every picker position in turn from one picker
 * with CollageFlowTest's helpers. The tests look at the editor's statics, the slot views' tags and
 * which activity a tap starts. Some rebuild the editor with recreate, to check that the slot state
 * comes back from the statics.
 */
package com.peltero.treecollage.Fragment;

import static com.peltero.treecollage.Fragment.CollageFlowTest.answer;
import static com.peltero.treecollage.Fragment.CollageFlowTest.choose;
import static com.peltero.treecollage.Fragment.CollageFlowTest.drag;
import static com.peltero.treecollage.Fragment.CollageFlowTest.openCollage;
import static com.peltero.treecollage.Fragment.CollageFlowTest.openPicker;
import static com.peltero.treecollage.Fragment.CollageFlowTest.photo;
import static com.peltero.treecollage.Fragment.CollageFlowTest.pick;
import static com.peltero.treecollage.Fragment.CollageFlowTest.rotateInEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.peltero.treecollage.R;
import com.peltero.treecollage.activity.ImageEditingActivity;
import com.peltero.treecollage.activity.Pip_listActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The rules of a collage's photo slots, in every one of the 20 layouts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotRulesTest {

    /**
     * Slots are checked in this order. A layout's slots are taken to run from image1 up with no
     * gap, since the loops stop at the first id the layout lacks.
     */
    private static final int[] SLOTS = {R.id.image1, R.id.image2, R.id.image3, R.id.image4,
            R.id.image5, R.id.image6, R.id.image7, R.id.image8};

    @Test
    public void changeAndEditGoToTheSlotThatAskedAndOutliveARebuild() throws Exception {
        // The three photo files are made once and shared by every layout and slot.
        Uri first = photo(Color.RED), second = photo(Color.GREEN), third = photo(Color.BLUE);
        Pip_listActivity picker = openPicker();
        for (int position = 0; position < 20; position++) {
            ActivityController<ImageEditingActivity> controller = openCollage(picker, position);
            ImageEditingActivity editor = controller.get();
            List<String> edited = new ArrayList<>();
            for (int slot : SLOTS) {
                if (editor.findViewById(slot) == null) {
                    break;
                }
                // The slot's index, which equals its position in edited, names the failing case.
                String where = "layout " + position + ", slot " + edited.size();
                pick(editor, slot, first);
                choose(editor, slot, R.id.txtchangeimage);
                answer(editor, Activity.RESULT_OK, new Intent().setData(second));
                choose(editor, slot, R.id.txtedit);
                // Edit must hand on the photo that the latest Change image put in this slot, not
                // the first pick.
                assertEquals(where, second.toString(), ImageEditingActivity.selectedUri);
                // This Edit request is taken off the queue unanswered, so the photo editor never
                // runs and the slot keeps the second photo.
                shadowOf(editor).getNextStartedActivityForResult();
                // Change image a second time, from a dialog that a later tap opened.
                choose(editor, slot, R.id.txtchangeimage);
                answer(editor, Activity.RESULT_OK, new Intent().setData(third));
                choose(editor, slot, R.id.txtedit);
                // A Change image chosen from a later dialog must still reach the same slot, so
                // Edit now sees the third photo.
                assertEquals(where, third.toString(), ImageEditingActivity.selectedUri);
                rotateInEditor(editor);
                // After the rotate, selectedUri holds the new file's path, which must be this
                // slot's tag after the rebuild.
                edited.add(ImageEditingActivity.selectedUri);
            }
            // recreate passes saved state, so the statics survive and each slot must come back
            // with its own edited file.
            controller.recreate();
            for (int i = 0; i < edited.size(); i++) {
                assertEquals("layout " + position + ", slot " + i, edited.get(i),
                        controller.get().findViewById(SLOTS[i]).getTag().toString());
            }
        }
    }

    @Test
    public void cancelledPickLeavesSlotOneEmptyForTheGallery() {
        Pip_listActivity picker = openPicker();
        for (int position = 0; position < 20; position++) {
            ImageEditingActivity editor = openCollage(picker, position).get();
            editor.findViewById(R.id.image1).performClick();
            // A cancelled pick brings no data, and the slot must stay empty, so tapping it again
            // opens the gallery rather than a dialog.
            answer(editor, Activity.RESULT_CANCELED, null);
            editor.findViewById(R.id.image1).performClick();
            // answer already took the first request, so this reads the request from the second
            // tap.
            assertEquals("layout " + position, Intent.ACTION_PICK,
                    shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
        }
    }

    @Test
    public void aDraggedPhotoTakesItsSlotAlongAndLeavesAnEmptySlot() throws Exception {
        Uri red = photo(Color.RED);
        Pip_listActivity picker = openPicker();
        for (int position = 0; position < 20; position++) {
            String where = "layout " + position;
            ActivityController<ImageEditingActivity> controller = openCollage(picker, position);
            ImageEditingActivity editor = controller.get();
            pick(editor, R.id.image1, red);
            // image2 starts empty in each layout, so the drop moves the red photo and its URI over
            // rather than swapping two photos.
            drag(editor, R.id.image1, R.id.image2);
            editor.findViewById(R.id.image1).performClick();
            // Null here would mean the tap started nothing, as happens when it opens a filled
            // slot's dialog.
            ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
            assertTrue(where + ": the emptied slot opens the gallery",
                    next != null && Intent.ACTION_PICK.equals(next.intent.getAction()));
            controller.recreate();
            // After the rebuild, the emptied slot's tag is "" and the target keeps the red URI, so
            // the move must also have been written to the statics.
            assertEquals(where, "", controller.get().findViewById(R.id.image1).getTag().toString());
            assertEquals(where, red.toString(), controller.get().findViewById(R.id.image2).getTag().toString());
        }
    }
}
