/*
 * Shows an eight-slot photo collage in a fragment and lets the user fill, replace, edit and
 * rearrange the slots. Tapping a slot opens either the system image picker or a three-choice
 * dialog. Every result comes back through onActivityResult, which tells slots apart by request
 * code, by the one-hot btn flags, or by the SelectedImg name. Each slot's tag holds its current
 * image source as a Uri or a string. The static fields of ImageEditingActivity (ImgID, editimage
 * to editimage8, ImageList, SelectedImg, selectedUri, isChanged) carry the active slot and its
 * images between this fragment, the dialog handlers and NewEditActivity.
 */
package com.peltero.treecollage.Fragment;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltero.treecollage.R;
import com.peltero.treecollage.activity.ImageEditingActivity;
import com.peltero.treecollage.activity.NewEditActivity;
import com.squareup.picasso.Picasso;

/**
 * Acts as the click listener and drag listener for all eight slots, so one onClick and one onDrag
 * switch on the view they receive.
 */
public class Collage_8_1 extends Fragment implements OnClickListener,View.OnDragListener, Collage {

    /**
     * The eight collage slots plus the background image. After bindView each slot's tag is its
     * current image source and is never null, because it starts as an empty string.
     */
    ImageView image1,image2,image3,image4,image5,image6,image7,image8, ivBackground;
    /**
     * Uris picked in this fragment instance, one per slot. Each is null until a pick succeeds, and
     * onClick treats null as no picked image yet. A drop that leaves a slot's tag empty sets its
     * entry back to null.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4,selectedImage5,selectedImage6,selectedImage7,selectedImage8;

    private View rootview;
    /**
     * Gallery request codes for slots 2 to 8. Together with RESULT_LOAD_IMAGE, REQUEST_CHANGE and
     * SELECT_URI, every value differs, and the onActivityResult chain relies on that to tell
     * launches apart.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;


    /**
     * Request code for the NewEditActivity launch from the dialog's edit option; its result is
     * handled in the final switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * Two-tap toggles, one per slot. False sends the next tap down the pick-or-dialog path. True
     * sends it straight to the dialog and clears the toggle. A cancelled pick, or a drop that
     * empties the slot, sets it back to false.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;
    private boolean btn8click = false;
    /**
     * One request code shared by all slots for replacing an image from the dialog, so the btn
     * flags decide which slot receives the result.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * One-hot routing flags for REQUEST_CHANGE results. The dialog's change option sets exactly
     * one of them from ImgID (none if ImgID is outside 1 to 8), and the matching branch clears it
     * after use.
     */
    boolean btn1 = false,btn2 = false,btn3 = false,btn4 = false,btn5 = false,btn6 = false,btn7 = false,btn8 = false;
    /**
     * Container whose margins setOuterMargin adjusts; its layout params must be FrameLayout
     * params.
     */
    LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. bindView must run before rootview is returned, since every handler reads the
        // fields it fills.
        rootview = inflater.inflate(R.layout.collage_8_1, container, false);
        bindView();

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view, wires the same listeners on each slot, resets all tags, then restores
     * slots from the static editimage strings. Because the restore runs after the reset, a slot
     * with an empty stored string stays blank. A slot with a stored source shows it and keeps it
     * as its tag, so later taps open the dialog rather than the picker.
     */
    private void bindView() {

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);

        image1 = (ImageView) rootview.findViewById(R.id.image1);
        // Each slot gets its own long-click listener to start a drag, plus this fragment for taps
        // and as drop target, so any slot can be dragged onto any other.
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the drawn image to the view's outline so the picture does not spill past the
        // slot's shape.
        image1.setClipToOutline(true);

        image2 = (ImageView) rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = (ImageView) rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = (ImageView) rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        image5 = (ImageView) rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        image6 = (ImageView) rootview.findViewById(R.id.image6);
        image6.setOnLongClickListener(new dragTouchListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setClipToOutline(true);

        image7 = (ImageView) rootview.findViewById(R.id.image7);
        image7.setOnLongClickListener(new dragTouchListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setClipToOutline(true);

        image8 = (ImageView) rootview.findViewById(R.id.image8);
        image8.setOnLongClickListener(new dragTouchListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setClipToOutline(true);


        // Every tag starts as an empty string so getTag().toString() never meets null; an empty
        // tag is how onClick and onDrag recognise a blank slot.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");
        image7.setTag("");
        image8.setTag("");

        // These static strings outlive this fragment's views, so a rebuilt collage shows the same
        // images. setTag and loadImage run in different orders for different slots, but both
        // finish before any tap can read the tag.
        if (!(ImageEditingActivity.editimage.equalsIgnoreCase(""))) {
            image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), image1);

        }
        if (!(ImageEditingActivity.editimage2.equalsIgnoreCase(""))) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), image2);

            image2.setTag(ImageEditingActivity.editimage2);
        }
        if (!(ImageEditingActivity.editimage3.equalsIgnoreCase(""))) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), image3);
            image3.setTag(ImageEditingActivity.editimage3);

        }

        if (!(ImageEditingActivity.editimage4.equalsIgnoreCase(""))) {
            image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), image4);

        }
        if (!(ImageEditingActivity.editimage5.equalsIgnoreCase(""))) {
            image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), image5);

        }
        if (!(ImageEditingActivity.editimage6.equalsIgnoreCase(""))) {
            image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), image6);

        }
        if (!(ImageEditingActivity.editimage7.equalsIgnoreCase(""))) {
            image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), image7);

        }
        if (!(ImageEditingActivity.editimage8.equalsIgnoreCase(""))) {
            image8.setTag(ImageEditingActivity.editimage8);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), image8);

        }
    }

    /**
     * Swaps the background for a drawable resource id. Call only after onCreateView, because
     * ivBackground is null until bindView sets it.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Puts half of margin on each side of the container, so the inset summed across one axis
     * equals margin. Integer division drops an odd remainder: margin 15 gives 7 per side, 14 in
     * total. The cast requires the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        // Setting the params back is what makes the container request a new layout with the
        // changed margins.
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Each case first stores its slot number in ImgID, which the dialog's buttons read later.
     * Trace for a fresh slot 2: btn2click is false, selectedImage2 is null and the tag is empty,
     * so the picker opens with RESULT_LOAD_IMAGE2 and btn2click becomes true. After a successful
     * pick, the next tap takes the first branch, opens the dialog and clears btn2click. Later taps
     * find selectedImage2 set and open the dialog too.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /*
             * Procedure of choosing image will be started here only
             */

            case R.id.image1:
                // ImgID is static on ImageEditingActivity, so it also tells the dialog buttons and
                // onActivityResult which slot is active.
                ImageEditingActivity.ImgID = 1;
                // Second tap after the pick-or-dialog path: go straight to the dialog and disarm
                // the toggle for the next round.
                if (btn1click == true){

                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                }else {
                    // No image picked in this instance yet. An empty tag means a blank slot that
                    // needs the picker. A non-empty tag came from bindView's restore or from a
                    // drop, so the dialog opens instead. Either way the toggle is armed, and a
                    // cancelled pick disarms it in onActivityResult.
                    if (selectedImage == null) {
                        if (image1.getTag().toString().equalsIgnoreCase("")){

                            // Slot 1 goes through openGallery with the static RESULT_LOAD_IMAGE
                            // code; slots 2 to 8 build the same ACTION_PICK intent inline with
                            // their own codes.
                            openGallery();

                        }else {
                            opendialog();
                        }
                        btn1click = true;

                    }else {
                        // btn1 is left as it is here; the dialog's Change image sets the flags
                        // from ImgID.
                        opendialog();
                    }


                }

                break;

            case R.id.image2:
                ImageEditingActivity.ImgID = 2;
                // Same two-tap pattern as slot 1, keyed by btn2click, selectedImage2 and
                // RESULT_LOAD_IMAGE2.
                if (btn2click == true){
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                    btn2click = false;
                }else {
                    if (selectedImage2 == null) {
                        if (image2.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }else {
                            opendialog();
                        }

                        btn2click = true;
                    }else {
                        opendialog();
                    }
                }

                break;

            case R.id.image3:
                ImageEditingActivity.ImgID = 3;
                // Clears btn1 and btn2 and sets btn3, leaving higher-numbered flags as they are.
                // That does not affect routing, because the dialog's change option rewrites all
                // eight from ImgID before REQUEST_CHANGE is sent.
                if (btn3click == true){
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();
                    btn3click = false;
                }else {
                    if (selectedImage3 == null) {

                        if (image3.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }else {
                            opendialog();
                        }

                        btn3click = true;
                    }else {
                        opendialog();
                    }
                }

                break;
            // Slot 4 follows slot 3's pattern with btn4click, selectedImage4 and
            // RESULT_LOAD_IMAGE4, clearing flags 1 to 3.
            case R.id.image4:
                ImageEditingActivity.ImgID = 4;
                if (btn4click == true){
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();
                    btn4click = false;
                }else {
                    if (selectedImage4 == null) {
                        if (image4.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }else {
                            opendialog();
                        }
                        btn4click = true;
                    }else {
                        opendialog();
                    }
                }

                break;
            // Slot 5 follows the same pattern with btn5click, selectedImage5 and
            // RESULT_LOAD_IMAGE5.
            case R.id.image5:
                ImageEditingActivity.ImgID = 5;
                if (btn5click == true){
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = true;
                    opendialog();
                    btn5click = false;
                }else {
                    if (selectedImage5 == null) {
                        if (image5.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        }else {
                            opendialog();
                        }
                        btn5click = true;
                    }else {
                        opendialog();
                    }
                }

                break;
            // Slot 6 follows the same pattern with btn6click, selectedImage6 and
            // RESULT_LOAD_IMAGE6.
            case R.id.image6:
                ImageEditingActivity.ImgID = 6;
                if (btn6click == true){
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = false;
                    btn6 = true;
                    opendialog();
                    btn6click = false;
                }else {
                    if (selectedImage6 == null) {
                        if (image6.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        }else {
                            opendialog();
                        }
                        btn6click = true;
                    }else {
                        opendialog();
                    }
                }

                break;
            // Slot 7 follows the same pattern with btn7click, selectedImage7 and
            // RESULT_LOAD_IMAGE7.
            case R.id.image7:
                ImageEditingActivity.ImgID = 7;
                if (btn7click == true){
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = false;
                    btn6 = false;
                    btn7 = true;
                    opendialog();
                    btn7click = false;
                }else {
                    if (selectedImage7 == null) {
                        if (image7.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        }else {
                            opendialog();
                        }
                        btn7click = true;
                    }else {
                        opendialog();
                    }
                }

                break;
            // Slot 8 follows the same pattern with btn8click, selectedImage8 and
            // RESULT_LOAD_IMAGE8; its first branch clears every other flag.
            case R.id.image8:
                ImageEditingActivity.ImgID = 8;
                if (btn8click == true){
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = false;
                    btn6 = false;
                    btn7 = false;
                    btn8 = true;
                    opendialog();
                    btn8click = false;
                }else {
                    if (selectedImage8 == null) {
                        if (image8.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE8);
                        }else {
                            opendialog();
                        }
                        btn8click = true;
                    }else {
                        opendialog();
                    }
                }

                break;
        }
    }


    /**
     * Request code for slot 1's gallery pick. Its branch is the only pick branch in
     * onActivityResult that also tests data for null.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * Builds a new dialog on each call with three options. They act on the slot named by ImgID
     * when a button is pressed, not when the dialog opened. Each onClick case sets ImgID before
     * calling here, so normally the two agree.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        // requestWindowFeature has to come before setContentView; Android rejects feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // For ImgID 1 to 8 exactly one flag ends up true, so the REQUEST_CHANGE branch
                // cannot route to a slot left flagged by an earlier tap.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
                btn8 = ImageEditingActivity.ImgID == 8;
                Intent i = new Intent(
                        Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Routed by the btn flags in onActivityResult, set above from ImgID.
                startActivityForResult(i, REQUEST_CHANGE);
                // The dialog closes right away; the picked image arrives later through
                // onActivityResult.
                dialog.dismiss();

            }
        });
        // Hands the slot to NewEditActivity through static fields: SelectedImg names the slot and
        // selectedUri carries its tag as a string. When the SELECT_URI result arrives, the slot
        // reloads only if isChanged is true at that moment, which is why it is cleared below.
        txtedit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    // A blank slot passes on an empty string; a tag holding a Uri is passed in its
                    // string form.
                    ImageEditingActivity.selectedUri = image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 7) {
                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 8) {
                    ImageEditingActivity.SelectedImg = "img8";
                    ImageEditingActivity.selectedUri = image8.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }


                // Cleared even when ImgID is outside 1 to 8 and nothing was launched.
                ImageEditingActivity.isChanged = false;


                dialog.dismiss();

            }
        });
        // Only closes the dialog; the slot's toggle state from onClick stays as it was.
        txtcancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // copyFrom starts from the window's current attributes, so only width and height change
        // and every other window setting is kept.
        lp.copyFrom(window.getAttributes());
// This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Resolves every launch from this fragment in one if-else chain, checked in order: a
     * successful pick per slot code, a cancelled pick per slot code, a successful REQUEST_CHANGE
     * routed by the btn flags, and last a successful SELECT_URI routed by SelectedImg. Any other
     * combination changes nothing, for example a cancelled REQUEST_CHANGE or SELECT_URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {

            // A successful pick stores the Uri in the slot's field and in its static editimage
            // string, marks the slot in ImgID, and appends it to ImageList.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.ImageList.add(selectedImage.toString());

            // Decoding to fit 700 x 700 keeps memory bounded. At 4 bytes per pixel that is at most
            // 1,960,000 bytes per slot, about 15.7 MB for all eight.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            // The tag gets the Uri object itself, which reads back as the same string through
            // getTag().toString().
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK) {

            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;

            ImageEditingActivity.editimage2 = selectedImage2.toString();
            // centerInside with resize(700, 700) scales by the smaller ratio so the whole image
            // fits the box. A 4000 by 3000 photo is scaled by min(700/4000, 700/3000) = min(0.175,
            // 0.233) = 0.175, giving 700 by 525. The launcher icon shows while loading and if
            // loading fails.
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            // Slot 1 adds to ImageList before loading, slots 2 to 8 after setting the tag. In this
            // fragment the list grows only on these first-time picks, not on replacements or
            // edits.
            ImageEditingActivity.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_OK) {

            // Slots 3 to 8 repeat slot 2's steps with their own Uri field, editimage string and
            // ImageView.
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingActivity.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_OK) {

            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingActivity.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_OK) {

            selectedImage5 = data.getData();

            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            Picasso.with(getActivity())
                    .load(selectedImage5.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
            image5.setTag(selectedImage5);
            ImageEditingActivity.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_OK) {

            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            Picasso.with(getActivity())
                    .load(selectedImage6.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image6);
            image6.setTag(selectedImage6);
            ImageEditingActivity.ImageList.add(selectedImage6.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == RESULT_OK) {

            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID = 7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            Picasso.with(getActivity())
                    .load(selectedImage7.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image7);
            image7.setTag(selectedImage7);
            ImageEditingActivity.ImageList.add(selectedImage7.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == RESULT_OK) {

            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID = 8;
            ImageEditingActivity.editimage8 = selectedImage8.toString();
            Picasso.with(getActivity())
                    .load(selectedImage8.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image8);
            image8.setTag(selectedImage8);
            ImageEditingActivity.ImageList.add(selectedImage8.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_CANCELED) {
            // A cancelled pick disarms the slot's toggle, so the next tap on a still-blank slot
            // opens the picker again instead of the dialog.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_CANCELED) {

            // Same reset for slot 2; slots 3 to 8 below do the same with their own toggles.
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_CANCELED) {

            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_CANCELED) {

            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_CANCELED) {

            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_CANCELED) {

            btn6click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == RESULT_CANCELED) {

            btn7click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == RESULT_CANCELED) {

            btn8click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {

            // Replaces the image in the slot whose flag the dialog set; the first true flag wins.
            // The slot's Uri field, editimage string and tag are overwritten and ImageList is left
            // alone. The flag is then cleared so a later result cannot reuse it.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = selectedImage.toString();

                Picasso.with(getActivity())
                        .load(selectedImage.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
                image1.setTag(selectedImage);
                btn1 = false;

            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                Picasso.with(getActivity())
                        .load(selectedImage2.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
                image2.setTag(selectedImage2);
                btn2 = false;



            } else if (btn3) {
                // The btn3 to btn8 branches repeat the same steps for their slots.
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                Picasso.with(getActivity())
                        .load(selectedImage3.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
                image3.setTag(selectedImage3);
                btn3 = false;


            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                Picasso.with(getActivity())
                        .load(selectedImage4.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
                image4.setTag(selectedImage4);
                btn4 = false;


            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                Picasso.with(getActivity())
                        .load(selectedImage5.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
                image5.setTag(selectedImage5);
                btn5 = false;


            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                Picasso.with(getActivity())
                        .load(selectedImage6.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image6);
                image6.setTag(selectedImage6);
                btn6 = false;


            } else if (btn7) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;
                ImageEditingActivity.editimage7 = selectedImage7.toString();
                Picasso.with(getActivity())
                        .load(selectedImage7.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image7);
                image7.setTag(selectedImage7);
                btn7 = false;


            } else if (btn8) {
                selectedImage8 = data.getData();
                ImageEditingActivity.ImgID = 8;
                ImageEditingActivity.editimage8 = selectedImage8.toString();
                Picasso.with(getActivity())
                        .load(selectedImage8.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image8);
                image8.setTag(selectedImage8);
                btn8 = false;


            }
        } else {
            // Reached for every result not matched above; only a successful SELECT_URI has any
            // effect here.
            switch (resultCode) {

                case RESULT_OK:
                    switch (requestCode) {
                        case SELECT_URI: {

                            // isChanged gates the reload, so a return from the edit screen with
                            // isChanged still false leaves the slot as it was.
                            if (ImageEditingActivity.isChanged) {

                                // SelectedImg, set by the dialog's edit option, names the slot. It
                                // is reset to empty after use, so a repeated result cannot hit the
                                // same slot again. The slot's tag and editimage string take
                                // whatever selectedUri holds when the result arrives.
                                if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                    //Selected Image
                                    ImageEditingActivity.loadImage(getActivity(),
                                            ImageEditingActivity.selectedUri.toString(), image1);
                                    image1.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.SelectedImg = "";
                                    ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                                } else if (ImageEditingActivity.SelectedImg.equals("img2")) {

                                    ImageEditingActivity.loadImage(getActivity(),
                                            ImageEditingActivity.selectedUri.toString(), image2);
                                    image2.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.SelectedImg = "";
                                    ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                                } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                                    ImageEditingActivity.loadImage(getActivity(),
                                            ImageEditingActivity.selectedUri.toString(), image3);
                                    image3.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.SelectedImg = "";
                                    ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                                } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                                    ImageEditingActivity.loadImage(getActivity(),
                                            ImageEditingActivity.selectedUri.toString(), image4);
                                    image4.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.SelectedImg = "";
                                    ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                                } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                                    ImageEditingActivity.loadImage(getActivity(),
                                            ImageEditingActivity.selectedUri.toString(), image5);
                                    image5.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.SelectedImg = "";
                                    ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                                } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                                    ImageEditingActivity.loadImage(getActivity(),
                                            ImageEditingActivity.selectedUri.toString(), image6);
                                    image6.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.SelectedImg = "";
                                    ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                                } else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                                    ImageEditingActivity.loadImage(getActivity(),
                                            ImageEditingActivity.selectedUri.toString(), image7);
                                    image7.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.SelectedImg = "";
                                    ImageEditingActivity.editimage7 = ImageEditingActivity.selectedUri.toString();
                                } else if (ImageEditingActivity.SelectedImg.equals("img8")) {
                                    ImageEditingActivity.loadImage(getActivity(),
                                            ImageEditingActivity.selectedUri.toString(), image8);
                                    image8.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.SelectedImg = "";
                                    ImageEditingActivity.editimage8 = ImageEditingActivity.selectedUri.toString();
                                }
                                // Cleared after any reload, so the next SELECT_URI result reloads
                                // a slot only if isChanged is set true again.
                                ImageEditingActivity.isChanged = false;
                            }


                            break;
                        }

                    }


                    break;

            }

        }
    }


    /**
     * Starts a drag from the long-pressed slot. The empty ClipData carries nothing; the slot
     * itself travels as local state in a PassObject. Returning true consumes the long press, so
     * the tap listener does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 requests a plain drag with no extra options such as cross-app sharing.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }

    }

    /**
     * Returns true for every event. A view that returns false for ACTION_DRAG_STARTED gets no
     * further events of that drag, including ACTION_DROP, so this keeps each slot a valid drop
     * target.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // v is the slot under the finger and Oldview the slot the drag began from.
                // Swapping drawables and then tags moves both pictures and their sources together.
                // Example: dragging a filled slot 1 onto blank slot 3 leaves slot 3 with slot 1's
                // picture and tag, and slot 1 with slot 3's former drawable and empty tag.
                // Dropping a slot onto itself swaps it with itself and changes nothing.
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // The target's tag is read before it is overwritten; reading it after setTag would
                // copy the source tag onto both slots.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The stored photos and the slots' tap state follow the tags, so a rebuilt
                // collage keeps the swap, and a slot that the drop left empty opens the gallery
                // again.
                ImageEditingActivity.editimage = image1.getTag().toString();
                // All eight strings are rewritten, so each editimage string again equals its
                // slot's tag no matter which two slots moved.
                ImageEditingActivity.editimage2 = image2.getTag().toString();
                ImageEditingActivity.editimage3 = image3.getTag().toString();
                ImageEditingActivity.editimage4 = image4.getTag().toString();
                ImageEditingActivity.editimage5 = image5.getTag().toString();
                ImageEditingActivity.editimage6 = image6.getTag().toString();
                ImageEditingActivity.editimage7 = image7.getTag().toString();
                ImageEditingActivity.editimage8 = image8.getTag().toString();
                // In the example above, slot 1 now holds an empty string, so selectedImage becomes
                // null and btn1click false. The next tap on slot 1 then opens the picker as for a
                // never-filled slot.
                if (ImageEditingActivity.editimage.equalsIgnoreCase("")) {
                    selectedImage = null;
                    btn1click = false;
                }
                if (ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
                    selectedImage2 = null;
                    btn2click = false;
                }
                if (ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
                    selectedImage3 = null;
                    btn3click = false;
                }
                if (ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
                    selectedImage4 = null;
                    btn4click = false;
                }
                if (ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
                    selectedImage5 = null;
                    btn5click = false;
                }
                if (ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
                    selectedImage6 = null;
                    btn6click = false;
                }
                if (ImageEditingActivity.editimage7.equalsIgnoreCase("")) {
                    selectedImage7 = null;
                    btn7click = false;
                }
                if (ImageEditingActivity.editimage8.equalsIgnoreCase("")) {
                    selectedImage8 = null;
                    btn8click = false;
                }
                break;

        }
        return true;
    }

    /**
     * Opens the system picker over external image media for slot 1; the result comes back under
     * RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * Carries the dragged view as the drag's local state so onDrag can find the source slot; it
     * holds a plain reference to that view.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
