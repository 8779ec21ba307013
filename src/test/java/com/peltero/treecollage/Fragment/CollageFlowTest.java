/*
 * Drives the app under Robolectric the way a user would: from the start screen through the picker
 * into a collage editor. It checks what each slot shows and what the editor's statics hold. The
 * public static helpers chain the screens by taking the intent each activity started and building
 * the next activity from it, and they answer other activities' results by hand; SlotRulesTest
 * reuses them. Picasso loads photos off the main thread, so checks on a slot's picture go through
 * shown, which waits for the photo to arrive.
 */
package com.peltero.treecollage.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.peltero.treecollage.R;
import com.peltero.treecollage.activity.BackActivity;
import com.peltero.treecollage.activity.ImageEditingActivity;
import com.peltero.treecollage.activity.NewEditActivity;
import com.peltero.treecollage.activity.Pip_listActivity;
import com.peltero.treecollage.view.ExpandableHeightGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.time.Duration;

/** The collage flow as a user goes through it, from the start screen on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageFlowTest {

    /** Start screen, Start, then the picker. */
    public static Pip_listActivity openPicker() {
        BackActivity start = Robolectric.buildActivity(BackActivity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        // The picker is built from the very intent Start fired, so it gets exactly what the start
        // screen sent.
        return Robolectric.buildActivity(Pip_listActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** Taps the picker's thumbnail at position and starts the editor it asks for. */
    public static ActivityController<ImageEditingActivity> openCollage(Pip_listActivity picker, int position) {
        ExpandableHeightGridView grid = (ExpandableHeightGridView) picker.findViewById(R.id.grid);
        // The position doubles as the item id. The editor picks its fragment as
        // COLLAGES[Pip_listActivity.pipId], so this click must leave the picker's choice there
        // before the editor is built.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent toEditor = shadowOf(picker).getNextStartedActivityForResult().intent;
        // setup runs onCreate with no saved state, so the editor clears the slot statics and adds
        // a fresh fragment.
        return Robolectric.buildActivity(ImageEditingActivity.class, toEditor).setup();
    }

    public static ImageEditingActivity openCollage(int position) {
        return openCollage(openPicker(), position).get();
    }

    /** A photo file of two colours, left half and right half. */
    public static Uri photo(int width, int height, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel with right, then the loop repaints columns 0 to width/2 - 1
        // with left; for an odd width the middle column stays right.
        bitmap.eraseColor(right);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, left);
            }
        }
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI does not start with "/", so the app loads it as a URI string rather than as a
        // path.
        return Uri.fromFile(file);
    }

    public static Uri photo(int color) throws Exception {
        // A 50 by 50 photo in one colour, so after scaling to 700 by 700 every pixel, including
        // the centre one that shownColor reads, has that colour.
        return photo(50, 50, color, color);
    }

    /** Waits for the photo, 700 pixels on its longer side, that the app loads into the slot. */
    public static Bitmap shown(ImageView slot) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Each round lets 50 ms of main-looper time pass, so Picasso's result gets delivered,
            // then sleeps 10 ms of real time for its worker threads; 500 rounds bound the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Drawable d = slot.getDrawable();
            Bitmap bitmap = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
            // loadImage resizes to fit within 700 by 700, so a longer side of exactly 700 tells
            // the loaded photo apart from the launcher-icon placeholder or a null drawable.
            if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) == 700) {
                return bitmap;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no photo shown");
    }

    public static int shownColor(ImageView slot) throws InterruptedException {
        // The centre of the shown bitmap, which for a one-colour photo from photo(int) is pixel
        // 350, 350 of 700 by 700.
        return shown(slot).getPixel(350, 350);
    }

    /** Answers the activity the editor started last, for a result, with resultCode and data. */
    public static void answer(Activity editor, int resultCode, Intent data) {
        // Takes the oldest pending start-for-result, so requests must be answered or taken off in
        // the order they were made; receiveResult then calls the editor's onActivityResult with
        // that request's code.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(request, resultCode, data);
    }

    /** Taps the slot, and the gallery it opens gives the photo. */
    public static void pick(Activity editor, int slotId, Uri photo) {
        editor.findViewById(slotId).performClick();
        // Peeked, not taken, so answer can still take this gallery request off the queue. The
        // action check also proves the slot was empty, since a filled slot opens a dialog instead.
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).peekNextStartedActivityForResult().intent.getAction());
        answer(editor, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Taps the filled slot and chooses one of its dialog's entries. */
    public static void choose(Activity editor, int slotId, int entryId) {
        editor.findViewById(slotId).performClick();
        // The dialog the filled slot opened; entryId is one of its entries, such as txtchangeimage
        // or txtedit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(entryId).performClick();
    }

    /** Goes through the photo editor that Edit opened: rotate, then done. */
    public static void rotateInEditor(Activity editor) {
        // The photo editor reads its photo from ImageEditingActivity.selectedUri; this intent is
        // used only to build the editor.
        Intent toEdit = shadowOf(editor).peekNextStartedActivityForResult().intent;
        NewEditActivity edit = Robolectric.buildActivity(NewEditActivity.class, toEdit).setup().get();
        edit.findViewById(R.id.rotate).performClick();
        edit.findViewById(R.id.done).performClick();
        assertTrue(edit.isFinishing());
        // The edit's result code and its result intent are passed on unchanged, and answer takes
        // off the Edit request that peek left in place.
        answer(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /** Long-presses one slot and drops the drag on another. */
    public static void drag(Activity editor, int fromId, int toId) throws Exception {
        View from = editor.findViewById(fromId);
        // The slot's long-press listener must handle the press, since that is where the drag
        // starts.
        assertTrue(from.performLongClick());
        // The system hands the drag's local state, the collage's PassObject, to the drop target;
        // here the test does.
        Fragment collage = editor.getFragmentManager().findFragmentById(R.id.container);
        // PassObject is an inner class of the collage fragment, so its constructor takes the
        // fragment first and then the dragged view.
        Constructor<?> passObject = Class.forName(collage.getClass().getName() + "$PassObject")
                .getDeclaredConstructor(collage.getClass(), View.class);
        // Only the drop is dispatched, with no drag-started or drag-entered events before it, so
        // the target's listener must act on ACTION_DROP alone.
        editor.findViewById(toId).dispatchDragEvent(DragEventBuilder.newBuilder()
                .setAction(DragEvent.ACTION_DROP).setLocalState(passObject.newInstance(collage, from)).build());
    }

    @Test
    public void pickerShowsTwentyLayoutsAndOpensTheTappedOne() {
        Pip_listActivity picker = openPicker();
        // One thumbnail for each of the 20 entries in ImageEditingActivity's COLLAGES.
        assertEquals(20, ((ExpandableHeightGridView) picker.findViewById(R.id.grid)).getAdapter().getCount());
        // Positions map to COLLAGES in order: index 12 is Collage_5_4, and 19, the last, is
        // Collage_8_1.
        assertTrue(openCollage(picker, 12).get().getFragmentManager().findFragmentById(R.id.container) instanceof Collage_5_4);
        assertTrue(openCollage(picker, 19).get().getFragmentManager().findFragmentById(R.id.container) instanceof Collage_8_1);
    }

    @Test
    public void galleryResultFillsTheSlot() throws Exception {
        ImageEditingActivity editor = openCollage(0);
        Uri red = photo(Color.RED);
        pick(editor, R.id.image1, red);
        assertEquals(Color.RED, shownColor((ImageView) editor.findViewById(R.id.image1)));
        // The slot's static keeps the URI string exactly as the gallery gave it.
        assertEquals(red.toString(), ImageEditingActivity.editimage);
    }

    @Test
    public void aPickedPhotoKeepsItsShape() throws Exception {
        ImageEditingActivity editor = openCollage(15);
        pick(editor, R.id.image1, photo(60, 30, Color.RED, Color.BLUE));
        Bitmap shown = shown((ImageView) editor.findViewById(R.id.image1));
        // A 60 by 30 photo scaled to fit 700 by 700 becomes 700 by 350, keeping its 2:1 ratio.
        assertEquals(700, shown.getWidth());
        assertEquals(350, shown.getHeight());
    }

    @Test
    public void rebuiltEditorKeepsPhotosAndANewCollageStartsEmpty() throws Exception {
        Pip_listActivity picker = openPicker();
        ActivityController<ImageEditingActivity> controller = openCollage(picker, 0);
        pick(controller.get(), R.id.image1, photo(Color.GREEN));
        // recreate hands the editor saved state, so onCreate leaves the statics alone and the
        // restored fragment reloads the green photo from them.
        controller.recreate();
        assertEquals(Color.GREEN, shownColor((ImageView) controller.get().findViewById(R.id.image1)));

        // The same picker opens layout 0 again with no saved state, which clears every slot
        // static; an empty slot's tag is the empty string.
        ImageEditingActivity fresh = openCollage(picker, 0).get();
        assertEquals("", ImageEditingActivity.editimage);
        assertEquals("", fresh.findViewById(R.id.image1).getTag());
    }

    @Test
    public void changeImageReplacesThePhoto() throws Exception {
        ImageEditingActivity editor = openCollage(0);
        pick(editor, R.id.image1, photo(Color.RED));
        Uri blue = photo(Color.BLUE);
        choose(editor, R.id.image1, R.id.txtchangeimage);
        answer(editor, Activity.RESULT_OK, new Intent().setData(blue));
        assertEquals(Color.BLUE, shownColor((ImageView) editor.findViewById(R.id.image1)));
        assertEquals(blue.toString(), ImageEditingActivity.editimage);
    }

    @Test
    public void editRotatesThePhotoIntoTheSlot() throws Exception {
        ImageEditingActivity editor = openCollage(0);
        pick(editor, R.id.image1, photo(40, 20, Color.RED, Color.BLUE));
        choose(editor, R.id.image1, R.id.txtedit);
        rotateInEditor(editor);

        // After a saved edit, the slot holds the path NewEditActivity wrote in the app's files
        // dir, not the gallery URI.
        File edited = new File(ImageEditingActivity.editimage);
        assertEquals(editor.getFilesDir(), edited.getParentFile());
        assertEquals(edited.getPath(), editor.findViewById(R.id.image1).getTag());
        // Turned a quarter clockwise, the left half is now on top.
        Bitmap shown = shown((ImageView) editor.findViewById(R.id.image1));
        // The 40 by 20 photo turns to 20 by 40 and is scaled to 350 by 700; y 100 lies in the top
        // half and y 600 in the bottom half.
        assertEquals(Color.RED, shown.getPixel(175, 100));
        assertEquals(Color.BLUE, shown.getPixel(175, 600));
    }

    @Test
    public void longPressDragSwapsTwoSlots() throws Exception {
        ImageEditingActivity editor = openCollage(0);
        pick(editor, R.id.image1, photo(Color.RED));
        pick(editor, R.id.image2, photo(Color.BLUE));
        ImageView one = (ImageView) editor.findViewById(R.id.image1);
        ImageView two = (ImageView) editor.findViewById(R.id.image2);
        shown(one);
        shown(two);
        // The tag is read before the drop to show that it moves to the target along with the
        // picture.
        Object oneTag = one.getTag();

        drag(editor, R.id.image1, R.id.image2);

        // The slots are read at once, without waiting, so the drop must move the loaded drawables
        // itself rather than load the photos again.
        assertEquals(Color.BLUE, ((BitmapDrawable) one.getDrawable()).getBitmap().getPixel(350, 350));
        assertEquals(Color.RED, ((BitmapDrawable) two.getDrawable()).getBitmap().getPixel(350, 350));
        assertEquals(oneTag.toString(), two.getTag().toString());
    }

    @Test
    public void oneFingerPanMovesThePhotoAndATapStillClicks() throws Exception {
        ImageEditingActivity editor = openCollage(0);
        pick(editor, R.id.image1, photo(Color.RED));
        ImageView slot = (ImageView) editor.findViewById(R.id.image1);
        shown(slot);
        float[] before = new float[9];
        // The fit matrix before any pan. The pan is added on top of it, because TouchImageView
        // takes over the current image matrix when moving starts.
        slot.getImageMatrix().getValues(before);

        touch(slot, MotionEvent.ACTION_DOWN, 40, 40);
        // This move is about 36 pixels from the down point, past the touch slop, so moving starts
        // and the move already pans by 30, 20. The next move adds another 30, 20, for 60, 40 in
        // all.
        touch(slot, MotionEvent.ACTION_MOVE, 70, 60);
        touch(slot, MotionEvent.ACTION_MOVE, 100, 80);
        touch(slot, MotionEvent.ACTION_UP, 100, 80);
        float[] after = new float[9];
        slot.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 60, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 40, after[Matrix.MTRANS_Y], 0.01);
        // When the pan began, the view sent a cancel, so the up was not taken as a click and no
        // dialog opened.
        assertNull(ShadowDialog.getLatestDialog());

        touch(slot, MotionEvent.ACTION_DOWN, 40, 40);
        // A down and up at one point never pass the slop, so the click reaches the filled slot and
        // opens its dialog.
        touch(slot, MotionEvent.ACTION_UP, 40, 40);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void touch(ImageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event stamped now; idling afterwards runs anything the view posted,
        // such as the click performed after an up.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
