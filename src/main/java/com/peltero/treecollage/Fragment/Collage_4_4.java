/*
 * Shows a four-slot photo collage over a background image, where the user fills each slot from the
 * gallery, replaces or edits a slot's photo through a small dialog, and swaps photos between slots
 * by long-press drag. Each slot's ImageView tag holds its photo URI, with the empty string meaning
 * an empty slot, and the static fields of ImageEditingActivity (editimage to editimage4,
 * ImageList, ImgID, SelectedImg, selectedUri, isChanged) are kept in step with those tags.
 * bindView restores the slots from those static fields whenever the view is built. onClick chooses
 * between the picker and the dialog, and every outcome comes back through onActivityResult, keyed
 * by request code and by ImgID and the btn flags set before each launch.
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
import android.provider.MediaStore;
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
 * Holds the per-slot state for the four slots: a picked URI, a tap toggle and a replacement-target
 * flag for each. Any change to one slot's handling has to be mirrored across the four parallel
 * branches in onClick, onActivityResult and onDrag.
 */
public class Collage_4_4 extends Fragment implements View.OnClickListener, View.OnDragListener, Collage {

    /**
     * Container whose margins setOuterMargin changes. Its layout params are cast to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;


    /**
     * URI chosen for slot 1 in this fragment instance. It is null until a pick returns and is
     * cleared again by onDrag when a swap empties the slot. onClick treats a non-null value as a
     * filled slot and goes straight to the dialog; selectedImage2 to selectedImage4 play the same
     * role for slots 2 to 4.
     */
    public Uri selectedImage;

    public Uri selectedImage2;

    public Uri selectedImage3;

    public Uri selectedImage4;

    /**
     * The four slots are declared as ImageView but bound to TouchImageView instances. ivBackground
     * only changes through setIvBackground.
     */
    ImageView ivBackground,image1,image2,image3,image4;
    /**
     * Request codes 1, 512, 111 and 112 tell onActivityResult which slot's first pick returned.
     * REQUEST_CHANGE and SELECT_URI mark replacements and editor returns. All of them must differ,
     * or the first matching branch in onActivityResult would take another slot's result.
     */
    private static int RESULT_LOAD_IMAGE=1;
    private int RESULT_LOAD_IMAGE2=512;
    /**
     * Per-slot tap toggles driven by onClick. They are also cleared by a cancelled pick and by a
     * drop that leaves the slot empty, so the next tap on that slot opens the gallery again.
     */
    private boolean btn1click=false;
    private boolean btn2click=false;
    private boolean btn3click=false;
    private boolean btn4click=false;
    private int REQUEST_CHANGE=200;
    /**
     * Replacement-target flags. A REQUEST_CHANGE result goes to the first of these that is true,
     * checked from slot 1 to slot 4, and that flag is then cleared.
     */
    boolean btn1=false;
    boolean btn2=false;
    boolean btn3=false;
    boolean btn4=false;
    private int RESULT_LOAD_IMAGE3=111;
    private int RESULT_LOAD_IMAGE4=112;
    /**
     * Inflated layout kept so that bindView can look up its children. It is assigned before
     * bindView runs.
     */
    private View rootview;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.collage_4_4, container,false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Wires every slot with the same long-click, click and drag listeners, then restores the
     * photos from the static fields. Because these fields persist beyond this fragment, a rebuilt
     * fragment shows the same collage again.
     */
    private void bindView(){
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground=(ImageView)rootview.findViewById(R.id.imgbg);
        // The cast requires R.id.image1 to be a TouchImageView in the layout; the same holds for
        // the other three slots.
        image1=(TouchImageView)rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the drawn picture to the view's outline, which by default comes from its
        // background.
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
        // Every tag starts as the empty string because onClick and onDrag call
        // getTag().toString(), and the empty string is what marks a slot as empty.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        // An empty editimage means there is nothing to restore for slot 1. The field must be
        // non-null, since equalsIgnoreCase is called on it. The tag is set along with the picture
        // so that later taps open the dialog and not the picker.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),image1);
        }

        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),image2);
            image2.setTag(ImageEditingActivity.editimage2);
        }
        if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),image3);
            image3.setTag(ImageEditingActivity.editimage3);
        }
        if(!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),image4);

        }
    }
    /**
     * Replaces the collage background with the drawable resource of the given id.
     */
    public void setIvBackground(int backgroundId){
        ivBackground.setImageResource(backgroundId);
    }
    /**
     * Splits the margin evenly, in pixels, around all four sides. For example, 20 gives 10 on each
     * side, and because of integer division 5 gives 2.
     */
    public void setOuterMargin(int margin){
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams)fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin/2, margin/2, margin/2, margin/2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }
    /**
     * Records the tapped slot in ImgID before anything else, because the dialog's buttons and the
     * REQUEST_CHANGE path read ImgID later to find the slot.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image1:
                ImageEditingActivity.ImgID=1;
                // Each slot has a two-state click cycle. With the flag set, the tap opens the
                // dialog and marks this slot as the target of a replacement. With it clear, an
                // empty slot opens the picker, a filled one opens the dialog, and the flag is set
                // either way. The dialog's Change image then sets all the flags from ImgID.
                if(btn1click){

                    btn1=true;
                    btn2=false;
                    opendialog();
                    btn1click=false;
                }
                else {
                    // selectedImage can be null while the tag is filled, as when the photo was
                    // restored in bindView. In that case the dialog opens instead of the picker.
                    if(selectedImage==null){
                        {
                            if(image1.getTag().toString().equalsIgnoreCase("")){

                                openGallery();

                            }else{
                                opendialog();
                            }
                            btn1click=true;
                        }
                    }else{
                        opendialog();
                    }
                }

                break;
            // Trace for an empty slot 2. The first tap finds selectedImage2 null and the tag
            // empty, so it opens the picker with code 512 and sets btn2click. A cancel clears
            // btn2click again. After a pick, the next tap takes the flagged branch: it sets btn2,
            // opens the dialog and clears btn2click. Every tap after that finds selectedImage2 set
            // and just opens the dialog.
            case R.id.image2:
                ImageEditingActivity.ImgID = 2;

                if(btn2click){
                    btn2=true;
                    btn1=false;
                    opendialog();
                    btn2click=false;
                }else {
                    if (selectedImage2 == null) {

                        if(image2.getTag().toString().equalsIgnoreCase("")){
                            // Slots 2 to 4 build the pick intent inline with their own request
                            // codes; openGallery serves only slot 1.
                            Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }else{
                            opendialog();
                        }
                        btn2click = true;
                    } else {
                        opendialog();
                    }
                }
                break;
            case R.id.image3:

                ImageEditingActivity.ImgID = 3;
                if(btn3click){
                    btn2=false;
                    btn1=false;
                    btn3=true;

                    opendialog();
                    btn3click=false;
                }else{
                    if (selectedImage3 == null) {

                        if(image3.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }else{
                            opendialog();
                        }
                        btn3click = true;
                    } else {
                        opendialog();
                    }
                }
                break;
            case R.id.image4:

                ImageEditingActivity.ImgID=4;
                if(btn4click){
                    btn2=false;
                    btn1=false;
                    btn3=false;
                    btn4=true;
                    opendialog();
                    btn4click=false;
                }else{
                    if (selectedImage4 == null) {

                        if(image4.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }else{
                            opendialog();
                        }
                        btn4click = true;
                    } else {
                        opendialog();
                    }
                }
                break;
        }
    }
    /**
     * Builds a title-less dialog with Change image, Edit and Cancel actions. The handlers are not
     * bound to a slot; they read ImgID when a button is tapped, so ImgID must already name the
     * slot, as onClick ensures.
     */
    private void opendialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView  txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one flag becomes true when ImgID is 1 to 4. Any other value leaves all
                // four false, and the returning REQUEST_CHANGE result then updates no slot.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                // ACTION_PICK on the external images collection returns the chosen image's content
                // URI in the result intent's data.
                Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor intent carries no extras, so the slot name and its URI string travel
                // only through the static SelectedImg and selectedUri fields.
                if(ImageEditingActivity.ImgID==1){
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri=image1.getTag().toString();
                    Intent intent=new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==2){
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri=image2.getTag().toString();
                    Intent intent=new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==3){
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri=image3.getTag().toString();
                    Intent intent=new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==4){
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri=image4.getTag().toString();
                    Intent intent=new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                }
                // Cleared before the editor returns, so a true value left over from an earlier
                // edit cannot make onActivityResult apply a stale result.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // The size is set after show(): the width spans the screen and the height fits the
        // content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * Request code for the editor launched from the dialog's Edit action.
     */
    public static final int SELECT_URI = 20;
    /**
     * Results are matched by an else-if chain in this order: successful first picks, cancelled
     * first picks, successful replacements, then successful editor returns. Any other combination
     * is ignored, including a cancelled replacement, which leaves its btn flag set. Only first
     * picks append to ImageList; replacements and edits do not.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK&& null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage= selectedImage.toString();
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            // Pictures are resized to fit 700 x 700 before display, and the launcher icon is shown
            // while loading and on error.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            // The tag holds the Uri object, not a string. Every reader calls toString() on it, so
            // either form works.
            image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingActivity.ImageList.add(selectedImage2.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingActivity.ImageList.add(selectedImage3.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingActivity.ImageList.add(selectedImage4.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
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
        }else if(requestCode==REQUEST_CHANGE&&resultCode==Activity.RESULT_OK){
            if(btn1){
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage=selectedImage.toString();
                Picasso.with(getActivity()).load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
                image1.setTag(selectedImage);
                btn1=false;
            }else if(btn2){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
                image2.setTag(selectedImage2);
                btn2=false;
            }else if(btn3){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
                image3.setTag(selectedImage3);
                btn3=false;
            }else if(btn4){
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
                image4.setTag(selectedImage4);
                btn4=false;
            }
        }else{
            if(resultCode== Activity.RESULT_OK){
                switch (requestCode){
                    case SELECT_URI:
                        // An editor result is applied only when isChanged is true on return.
                        // SelectedImg names the target slot and is emptied afterwards, so the same
                        // edit is not applied twice.
                        if (ImageEditingActivity.isChanged) {
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),image1);
                                image1.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage= ImageEditingActivity.selectedUri;
                            } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),image2);
                                image2.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage2= ImageEditingActivity.selectedUri;
                                ImageEditingActivity.SelectedImg = "";
                            } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),image3);
                                image3.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage3= ImageEditingActivity.selectedUri;
                            } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),image4);
                                image4.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage4= ImageEditingActivity.selectedUri;
                            }
                            // Reset so that the next SELECT_URI result is ignored unless a new
                            // edit sets the flag again.
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                }
            }
        }
    }
    /**
     * Every event returns true. Returning true for the drag-started event is what keeps each slot
     * receiving events for that drag, including the drop, which is the only action handled.
     */
    @Override
    public boolean onDrag(final View v, DragEvent event) {
        switch (event.getAction()){
            case DragEvent.ACTION_DROP:
                // Swap the images and their URI tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject created in the long-click listener; its view
                // is the slot the drag started from. Dropping a slot onto itself swaps it with
                // itself and leaves it unchanged.
                PassObject passObj = (PassObject)event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;
                final Drawable transitionDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Trace: dragging slot 1 with URI A onto an empty slot 3 moves A and its picture
                // to slot 3 and leaves slot 1 with an empty tag. editimage then becomes empty,
                // editimage3 becomes A, and slot 1's selectedImage and btn1click are reset.
                // selectedImage3 stays null, so a tap on slot 3 sees the filled tag and opens the
                // dialog.
                final String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The stored photos and the slots' tap state follow the tags, so a rebuilt
                // collage keeps the swap, and a slot that the drop left empty opens the gallery
                // again.
                ImageEditingActivity.editimage = image1.getTag().toString();
                ImageEditingActivity.editimage2 = image2.getTag().toString();
                ImageEditingActivity.editimage3 = image3.getTag().toString();
                ImageEditingActivity.editimage4 = image4.getTag().toString();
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
                break;
        }
        return true;
    }
    /**
     * Starts slot 1's first pick, whose result returns with request code 1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
    /**
     * Starts a drag on long press and returns true, which consumes the press so that no click
     * follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View v) {


            // The clip data carries nothing, because ACTION_DROP reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // With flags 0 the drag is not global, and the local state reaches only views in the
            // same activity, which here are the other slots.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }
    /**
     * Wraps the view where the drag started, so the drop handler can swap its drawable and tag
     * with the target's.
     */
    class PassObject {
        View view;
        PassObject(View v) {
            view = v;
        }
    }
}
