package com.peltero.treecollage.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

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
import java.util.ArrayList;

/**
 * The collage editor: hosts the Collage_X_Y fragment chosen in the picker. Its statics hold the
 * state of the collage's photo slots, so a rebuilt fragment view shows the same photos.
 */
public class ImageEditingActivity extends AppCompatActivity {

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
    public static ArrayList<String> ImageList = new ArrayList<>();

    /** The collage for each picker position, in the picker's order. */
    private static final Class<?>[] COLLAGES = {Collage_3_1.class, Collage_3_2.class,
            Collage_4_1.class, Collage_4_2.class, Collage_4_3.class, Collage_4_4.class,
            Collage_4_5.class, Collage_4_6.class, Collage_4_7.class, Collage_5_1.class,
            Collage_5_2.class, Collage_5_3.class, Collage_5_4.class, Collage_5_5.class,
            Collage_5_6.class, Collage_5_7.class, Collage_6_1.class, Collage_6_2.class,
            Collage_6_3.class, Collage_8_1.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        // A recreated activity gets its fragment back from the FragmentManager, and the fragment
        // restores its photos from the statics; only a collage opened from the picker starts empty.
        if (savedInstanceState == null) {
            editimage = editimage2 = editimage3 = editimage4 = "";
            editimage5 = editimage6 = editimage7 = editimage8 = "";
            ImageList.clear();
            getFragmentManager().beginTransaction().replace(R.id.container,
                    Fragment.instantiate(this, COLLAGES[Pip_listActivity.pipId].getName())).commit();
        }
    }

    /** Loads a content or file URI string, or a plain file path, into the view. */
    public static void loadImage(Context context, String image, ImageView view) {
        RequestCreator request = image.startsWith("/") ? Picasso.with(context).load(new File(image))
                : Picasso.with(context).load(image);
        request.resize(700, 700)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(view);
    }
}
