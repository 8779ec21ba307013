/*
 * Runs a six-slot photo collage screen. onCreateView inflates the layout, and bindView wires each
 * slot for tap, long-press drag and drop, then restores any photos already held in
 * ImageEditingActivity's static fields. A tap on an empty slot opens the system image picker with
 * a request code for that slot. A tap on a filled slot opens a dialog that either picks a
 * replacement or sends the photo to NewEditActivity, and onActivityResult loads the returned image
 * and writes its URI to the slot's tag and to the shared static fields. Dropping one slot on
 * another swaps their pictures and tags, then resyncs those fields from the tags, where an empty
 * string means the slot has no photo.
 */
package com.peltero.treecollage.Fragment;

import android.app.Activity;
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
import com.peltero.treecollage.view.TouchImageView;
import com.squareup.picasso.Picasso;

/**
 * Acts as the click and drag listener for all six slots at once, so every handler must branch on
 * the view's id or on the shared ImgID to know which slot it is serving.
 */
public class Collage_6_2 extends Fragment implements View.OnClickListener, View.OnDragListener, Collage {
    /**
     * Request code for the NewEditActivity round trip. It must be a compile-time constant because
     * onActivityResult uses it as a switch case label, while the other request codes are only
     * compared in if/else chains.
     */
    public static final int SELECT_URI = 20;
    /**
     * Inflated once in onCreateView; bindView finds every other view through it, so it must be set
     * first.
     */
    private View rootview;

    /**
     * Background image behind the slots, changed through setIvBackground.
     */
    ImageView ivBackground;

    /**
     * Gallery request code for slot 1, used by openGallery. Slots 2 to 6 use 512 and 111 to 114,
     * and every request code in this class differs from the others, which is what lets
     * onActivityResult route each result to one branch.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2=512;
    /**
     * Per-slot tap state. It is set after a first tap on that slot has opened the picker or the
     * dialog, so the next tap goes straight to the dialog and clears it again. A cancelled pick,
     * or a drop that leaves the slot empty, also clears it so the following tap opens the gallery.
     */
    private boolean btn1click=false;
    private boolean btn2click=false;
    private boolean btn3click=false;
    private boolean btn4click=false;
    private boolean btn5click=false;
    private boolean btn6click=false;
    /**
     * Request code for a replacement pick started from the dialog. The result carries no slot
     * number, so the btn1 to btn6 flags record which slot it belongs to.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Target markers for a REQUEST_CHANGE result. The dialog's change handler sets them from
     * ImgID, with at most one true, and the matching result branch clears its flag after use.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;
    private int RESULT_LOAD_IMAGE3=111;
    private int RESULT_LOAD_IMAGE4=112;
    private int RESULT_LOAD_IMAGE5=113;
    private int RESULT_LOAD_IMAGE6=114;




    /**
     * The six collage slots. Each tag holds the URI of the shown photo, as a Uri or a String, or
     * an empty string when the slot is empty.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;

    /**
     * URI last returned by the picker for each slot. It stays null until a successful pick and is
     * reset to null by a drop that empties the slot; onClick treats non-null as a filled slot and
     * opens the dialog.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;

    /**
     * Wrapper around the slots whose margins setOuterMargin adjusts.
     */
    LinearLayout fl_Container_Fragment;

    /**
     * Mark: Over rides
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.collage_6_2, container, false);
        // Runs after inflation because every lookup in bindView goes through rootview.
        bindView();
        return rootview;
    }

    /**
     * Only passes through to the framework. Nothing is reloaded on resume, so photos are restored
     * only when bindView runs.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Mark: My Methods
     */


    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);

        // Each slot gets the same wiring: a long press starts a drag, a tap goes to onClick, and
        // drops arrive in onDrag. Clipping to the outline keeps the picture inside the view's
        // outline.
        image1=(TouchImageView)rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);


        image2=(TouchImageView)rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);


        image3=(TouchImageView)rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);


        image4=(TouchImageView)rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);


        image5=(TouchImageView)rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);


        image6=(TouchImageView)rootview.findViewById(R.id.image6);
        image6.setOnLongClickListener(new dragTouchListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setClipToOutline(true);

        // Tags start as empty strings so the getTag().toString() calls in onClick, opendialog and
        // onDrag have a value to read even for slots with no stored photo.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");
        // Restores photos kept in ImageEditingActivity's static fields, so photos chosen earlier
        // reappear when this view is rebuilt. The tag is set with the load so that later taps
        // treat the slot as filled even though selectedImage is still null.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase(""))
        {
            image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase(""))
        {
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),image2);
            image2.setTag(ImageEditingActivity.editimage2);
        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase(""))
        {
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),image3);
            image3.setTag(ImageEditingActivity.editimage3);
        }
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase(""))
        {
            image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),image4);
        }
        if (!ImageEditingActivity.editimage5.equalsIgnoreCase(""))
        {
            image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),image5);
        }
        if (!ImageEditingActivity.editimage6.equalsIgnoreCase(""))
        {
            image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),image6);
        }

    }

    /**
     * Shows the given drawable resource behind the slots. It works only after onCreateView has
     * run, since ivBackground is bound there.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Mark: Margin Gap Functions
     */
    public void setOuterMargin(int margin) {
        // Splits the requested gap in half and applies it to all four sides: a margin of 20 gives
        // 10 pixels per side, and integer division rounds an odd value down, so 7 gives 3. The
        // cast requires the container's parent to use FrameLayout params. Setting the params again
        // makes the new margins take effect.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // Every slot follows the same pattern. For slot 1, a first tap on an empty slot opens the
        // gallery and sets btn1click. After a successful pick, the next tap sees btn1click true,
        // opens the dialog and clears it. Later taps find selectedImage non-null and open the
        // dialog directly. ImgID is set first because the dialog's handlers read it to decide
        // which slot they act on.
        switch (view.getId()){
            case R.id.image1:

                ImageEditingActivity.ImgID = 1;
                // The btn1 and btn2 assignments here are overwritten by the dialog's change
                // handler before any replacement pick starts.
                if (btn1click==true){

                    btn1=true;
                    btn2=false;
                    opendialog();
                    btn1click=false;

                }else {
                    // A slot restored in bindView has selectedImage null but a non-empty tag, so
                    // the tag decides between the gallery and the dialog.
                    if (selectedImage==null){
                        if(image1.getTag().toString().equalsIgnoreCase(""))
                        {
                            openGallery();
                        }else {
                            opendialog();
                        }
                        // Set on both paths, so after a restored slot's dialog, the next tap also
                        // goes straight to the dialog.
                        btn1click=true;
                    }
                    else {
                        opendialog();
                    }
                }

                break;
            case R.id.image2:

                ImageEditingActivity.ImgID = 2;
                if (btn2click==true){

                    btn2=true;
                    btn1=false;
                    opendialog();
                    btn2click=false;

                }else {
                    if (selectedImage2==null){
                        if(image2.getTag().toString().equalsIgnoreCase(""))
                        {
                            // Slots 2 to 6 build the picker intent inline rather than calling
                            // openGallery, because each result needs its own request code to be
                            // routed back to the right slot.
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }else {
                            opendialog();
                        }
                        // A cancelled pick clears this again in onActivityResult; a successful one
                        // leaves it set.
                        btn2click=true;
                    }
                    else {
                        opendialog();
                    }
                }

                break;
            case R.id.image3:

                ImageEditingActivity.ImgID = 3;
                if (btn3click==true){

                    btn2=false;
                    btn1=false;
                    btn3 = true;
                    opendialog();
                    btn3click=false;

                }else {
                    if (selectedImage3==null){
                        if(image3.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }else {
                            opendialog();
                        }
                        btn3click=true;
                    }
                    else {
                        opendialog();
                    }
                }

                break;
            case R.id.image4:
                ImageEditingActivity.ImgID = 4;
                if (btn4click==true){

                    btn2=false;
                    btn1=false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();
                    btn4click=false;

                }else {
                    if (selectedImage4==null){
                        if(image4.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }else {
                            opendialog();
                        }
                        btn4click=true;
                    }
                    else {
                        opendialog();
                    }
                }
                break;
            case R.id.image5:

                ImageEditingActivity.ImgID = 5;
                if (btn5click==true){

                    btn2=false;
                    btn1=false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = true;
                    opendialog();
                    btn5click=false;

                }else {
                    if (selectedImage5==null){
                        if(image5.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        }else {
                            opendialog();
                        }
                        btn5click=true;
                    }
                    else {
                        opendialog();
                    }
                }

                break;
            case R.id.image6:

                ImageEditingActivity.ImgID = 6;
                if (btn6click==true){

                    btn2=false;
                    btn1=false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = false;
                    btn6 = true;
                    opendialog();
                    btn6click=false;

                }else {
                    if (selectedImage6==null){
                        if(image6.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        }else {
                            opendialog();
                        }
                        btn6click=true;
                    }
                    else {
                        opendialog();
                    }
                }

                break;
        }

    }

    /**
     * Builds a fresh three-option dialog on each call. Its handlers read ImgID, which onClick set
     * just before, to choose the slot.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the target slot in the btn flags, since the REQUEST_CHANGE result does
                // not say which slot it is for. For ImgID 3, only btn3 ends up true; an ImgID
                // outside 1 to 6 leaves all six false, and the result is then ignored.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Dismissed right after launching the picker; the chosen image comes back through
                // onActivityResult under REQUEST_CHANGE.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hands the slot's current URI, read from its tag, to NewEditActivity through the
                // static selectedUri. SelectedImg names the slot so the SELECT_URI result can be
                // routed back to it.
                if (ImageEditingActivity.ImgID == 1) {

                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri=image1.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 2) {

                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri=image2.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 3) {

                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri=image3.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 4) {

                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri=image4.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 5) {

                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri=image5.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 6) {

                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri=image6.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                // Cleared right after the editor is launched, so the SELECT_URI branch of
                // onActivityResult reloads a slot only if isChanged becomes true after this point.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window attributes are copied and changed after show, stretching the dialog to full
        // width while its height wraps the content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are checked in order: successful first picks, then cancelled first picks, then
        // a successful REQUEST_CHANGE, then any other success. A result that matches none of them,
        // such as a cancelled REQUEST_CHANGE or a cancelled edit, changes nothing. A successful
        // slot-1 pick stores the URI in selectedImage, the shared editimage field and ImageList
        // before loading it.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            // Pictures are decoded to fit 700x700, with the launcher icon shown while loading
            // and on failure.
            Picasso.with(getActivity()).load(selectedImage.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // The tag holds the Uri object. Readers call toString() on it, which yields the same
            // string stored in editimage.
            image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 6 repeat slot 1's steps with their own field, request code and view.
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setTag(selectedImage2);
            ImageEditingActivity.ImageList.add(selectedImage2.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setTag(selectedImage3);
            ImageEditingActivity.ImageList.add(selectedImage3.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
            image4.setTag(selectedImage4);
            ImageEditingActivity.ImageList.add(selectedImage4.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5=selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setTag(selectedImage5);
            ImageEditingActivity.ImageList.add(selectedImage5.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6=selectedImage6.toString();
            Picasso.with(getActivity()).load(selectedImage6.toString())
                    .resize(700,700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image6);
            image6.setTag(selectedImage6);
            ImageEditingActivity.ImageList.add(selectedImage6.toString());
        }


        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled first pick clears the slot's tap flag, so the next tap opens the gallery
            // again instead of the dialog.
            btn1click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click=false;
        }
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // Unlike the first pick, this branch does not add to ImageList.
            if (btn1) {
                // The replacement overwrites the slot's URI in selectedImage, the shared field and
                // the tag, and the flag is cleared once used.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage=selectedImage.toString();
                Picasso.with(getActivity()).load(selectedImage.toString())
                        .resize(700,700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image1);
                image1.setTag(selectedImage);
                btn1 = false;
            }
            else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                Picasso.with(getActivity()).load(selectedImage2.toString())
                        .resize(700,700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image2);
                image2.setTag(selectedImage2);
                btn2 = false;
            }
            else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                Picasso.with(getActivity()).load(selectedImage3.toString())
                        .resize(700,700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image3);
                image3.setTag(selectedImage3);
                btn3 = false;
            }
            else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                Picasso.with(getActivity()).load(selectedImage4.toString())
                        .resize(700,700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image4);
                image4.setTag(selectedImage4);
                btn4 = false;
            }
            else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5=selectedImage5.toString();
                Picasso.with(getActivity()).load(selectedImage5.toString())
                        .resize(700,700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image5);
                image5.setTag(selectedImage5);
                btn5 = false;
            }
            else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6=selectedImage6.toString();
                Picasso.with(getActivity()).load(selectedImage6.toString())
                        .resize(700,700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image6);
                image6.setTag(selectedImage6);
                btn6 = false;
            }
        }
        else if (resultCode == Activity.RESULT_OK){
            // Only SELECT_URI is handled here; any other successful request code falls through
            // with no effect.
            switch (requestCode) {
                case SELECT_URI:

                   // The slot is reloaded only when the shared isChanged flag is true; otherwise
                   // the editor's return leaves the slot as it was.
                   if (ImageEditingActivity.isChanged) {

                        // SelectedImg names the slot the editor was opened for. It is cleared
                        // after use, so a later result with no new edit request matches no slot.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {

                            // The slot, its tag and the shared editimage field all take the same
                            // selectedUri string, so a rebuilt view restores the edited picture.
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image1);
                            image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri;
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image2);
                            image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri;
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image3);
                            image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri;
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image4);
                            image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri;
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image5);
                            image5.setTag(ImageEditingActivity.selectedUri.toString());
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage5=ImageEditingActivity.selectedUri;
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image6);
                            image6.setTag(ImageEditingActivity.selectedUri.toString());
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage6=ImageEditingActivity.selectedUri;
                        }
                        // Reset so that another SELECT_URI result reloads nothing unless a new
                        // change is reported.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }

    }






    /**
     * Returns true for every event, including ACTION_DRAG_STARTED. The framework requires that
     * return for a view to keep receiving the rest of the drag, including the drop. Only
     * ACTION_DROP does any work; the other listed actions are accepted and ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DROP:

                // Swap the drawables and tags of the dragged and the target image
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener, so the source slot
                // is known without reading the ClipData. A slot dropped on itself is swapped with
                // itself, which changes nothing.
                PassObject passObj = (PassObject) event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The tags are swapped through a temporary string so each slot's tag keeps
                // matching its picture. The dragged view's tag becomes a String here, which the
                // toString()-based readers accept.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The stored photos and the slots' tap state follow the tags, so a rebuilt
                // collage keeps the swap, and a slot that the drop left empty opens the gallery
                // again.
                ImageEditingActivity.editimage = image1.getTag().toString();
                ImageEditingActivity.editimage2 = image2.getTag().toString();
                ImageEditingActivity.editimage3 = image3.getTag().toString();
                ImageEditingActivity.editimage4 = image4.getTag().toString();
                ImageEditingActivity.editimage5 = image5.getTag().toString();
                ImageEditingActivity.editimage6 = image6.getTag().toString();
                // Example: dragging a filled slot 2 onto an empty slot 5 moves the photo and URI
                // to slot 5. Slot 2 is left with slot 5's drawable and an empty tag, so the check
                // for slot 2 below clears selectedImage2 and btn2click, and its next tap opens the
                // gallery.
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
                break;
        }
        return true;
    }

    /**
     * Carries the dragged view as startDrag's local state, which reaches onDrag through
     * getLocalState within this process.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;

        }
    }


    /**
     * Long-press handler shared by all six slots. Returning true consumes the long press, so the
     * slot's onClick does not also fire when the finger lifts.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The ClipData holds empty text because the drop handler reads only the local state.
            // The shadow is drawn from the pressed view, and flags 0 keep the drag inside this
            // app's window.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);


            return true;
        }

    }

    /**
     * Opens the system image picker for slot 1; the result returns to onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
