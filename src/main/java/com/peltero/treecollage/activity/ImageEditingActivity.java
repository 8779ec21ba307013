package com.peltero.treecollage.activity;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.peltero.treecollage.Fragment.Collage;
import com.peltero.treecollage.Fragment.Collage_3_1;
import com.peltero.treecollage.Fragment.Collage_3_2;
import com.peltero.treecollage.Fragment.Collage_4_1;
import com.peltero.treecollage.Fragment.Collage_4_2;
import com.peltero.treecollage.Fragment.Collage_4_3;
import com.peltero.treecollage.Fragment.Collage_4_4;
import com.peltero.treecollage.Fragment.Collage_4_5;
import com.peltero.treecollage.Fragment.Collage_4_6;
import com.peltero.treecollage.Fragment.Collage_4_7;
import com.peltero.treecollage.Fragment.Collage_5_1;
import com.peltero.treecollage.Fragment.Collage_5_2;
import com.peltero.treecollage.Fragment.Collage_5_3;
import com.peltero.treecollage.Fragment.Collage_5_4;
import com.peltero.treecollage.Fragment.Collage_5_5;
import com.peltero.treecollage.Fragment.Collage_5_6;
import com.peltero.treecollage.Fragment.Collage_5_7;
import com.peltero.treecollage.Fragment.Collage_6_1;
import com.peltero.treecollage.Fragment.Collage_6_2;
import com.peltero.treecollage.Fragment.Collage_6_3;
import com.peltero.treecollage.Fragment.Collage_8_1;
import com.peltero.treecollage.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The collage editor: hosts the Collage_X_Y fragment chosen in the picker, sets its background and
 * outer margin, and saves it. Its statics hold the state of the collage's photo slots, so a
 * rebuilt fragment view shows the same photos.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /** The photo of each slot, 1 to 8, as a URI string or a file path; "" for an empty slot. */
    public static String editimage = "", editimage2 = "", editimage3 = "", editimage4 = "",
            editimage5 = "", editimage6 = "", editimage7 = "", editimage8 = "";
    /** The photo NewEditActivity edits; after a saved edit, the path of the edited file. */
    public static String selectedUri;
    /** The slot, "img1" to "img8", that an edit result goes to. */
    public static String SelectedImg = "";
    public static int ImgID;
    /** Set by NewEditActivity when it saved an edit. */
    public static boolean isChanged;
    /**
     * Cleared together with the slots whenever a collage is opened from the picker.
     */
    public static ArrayList<String> ImageList = new ArrayList<>();

    /** The collage for each picker position, in the picker's order. */
    private static final Class<?>[] COLLAGES = {Collage_3_1.class, Collage_3_2.class,
            Collage_4_1.class, Collage_4_2.class, Collage_4_3.class, Collage_4_4.class,
            Collage_4_5.class, Collage_4_6.class, Collage_4_7.class, Collage_5_1.class,
            Collage_5_2.class, Collage_5_3.class, Collage_5_4.class, Collage_5_5.class,
            Collage_5_6.class, Collage_5_7.class, Collage_6_1.class, Collage_6_2.class,
            Collage_6_3.class, Collage_8_1.class};

    /**
     * The Background button steps through these in this order and wraps round after the last.
     */
    private static final int[] BACKGROUNDS = {R.drawable.background_cream, R.drawable.background_sky,
            R.drawable.background_leaf, R.drawable.background_night};
    /** The background shown now, as an index into BACKGROUNDS; -1 before the first choice. */
    private int background = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        findViewById(R.id.background).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        ((SeekBar) findViewById(R.id.margin)).setOnSeekBarChangeListener(this);
        // A recreated activity gets its fragment back from the FragmentManager, and the fragment
        // restores its photos from the statics; only a collage opened from the picker starts empty.
        if (savedInstanceState == null) {
            // The statics outlive the previous editor, so a new collage must clear them before its
            // fragment reads them.
            editimage = editimage2 = editimage3 = editimage4 = "";
            editimage5 = editimage6 = editimage7 = editimage8 = "";
            ImageList.clear();
            // pipId must be a position in COLLAGES, 0 to 19, or the lookup throws.
            getFragmentManager().beginTransaction().replace(R.id.container,
                    Fragment.instantiate(this, COLLAGES[Pip_listActivity.pipId].getName())).commit();
        }
    }

    /**
     * The fragment in the container; every Collage_X_Y must implement Collage, or this cast fails.
     */
    private Collage collage() {
        return (Collage) getFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.background:
                // From -1 the first tap shows index 0; with 4 backgrounds, index 3 goes back to 0.
                background = (background + 1) % BACKGROUNDS.length;
                collage().setIvBackground(BACKGROUNDS[background]);
                break;
            case R.id.save:
                save();
                break;
        }
    }

    /** Writes the collage, background included, to the pictures dir and closes the editor. */
    private void save() {
        View view = getFragmentManager().findFragmentById(R.id.container).getView();
        // The bitmap takes the fragment view's current size, so the view must be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the whole view captures the background and margin as shown, not just the photos.
        view.draw(new Canvas(bitmap));
        // Named by the current time in milliseconds, so successive saves get different files.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "collage_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a failed write the editor stays open and shows no message.
            e.printStackTrace();
            return;
        }
        Toast.makeText(this, getString(R.string.saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for changes from code as well as from the user, since fromUser is not checked.
        collage().setOuterMargin(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Loads a content or file URI string, or a plain file path, into the view. */
    public static void loadImage(Context context, String image, ImageView view) {
        RequestCreator request = image.startsWith("/") ? Picasso.with(context).load(new File(image))
                : Picasso.with(context).load(image);
        // Scaled to fit inside 700 by 700, keeping its shape: a 60 by 30 photo comes out 700 by
        // 350.
        request.resize(700, 700).centerInside()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(view);
    }
}
