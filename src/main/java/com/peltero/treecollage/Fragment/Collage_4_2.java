/*
 * Shows a collage of four photo slots over a background image and lets the user fill, replace,
 * edit and rearrange them. Each slot's view tag holds its photo's URI, and an empty string marks
 * an empty slot. The static fields in ImageEditingActivity mirror those tags, so bindView can
 * refill the slots when the view is rebuilt. A tap either opens the gallery for an empty slot or
 * shows a dialog whose options start the gallery with REQUEST_CHANGE or NewEditActivity with
 * SELECT_URI. onActivityResult then loads the result into the slot picked by the request code, the
 * btn flags or SelectedImg, and a long press starts a drag that swaps two slots on drop.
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
 * The fragment is the click and drag listener for all four slots; onClick tells them apart by view
 * id, and onDrag by the views it is given.
 */
public class Collage_4_2  extends Fragment implements View.OnClickListener, View.OnDragListener, Collage {


    /**
     * setIvBackground and setOuterMargin use views found in bindView, so calling them before
     * onCreateView hits a null field.
     */
    private View rootview;
    ImageView ivBackground, image1, image2, image3, image4;
    /**
     * Request codes are 1, 512, 111 and 112 for the first pick of slots 1 to 4, 200 for a change
     * and 20 for an edit. All of them differ, so onActivityResult can route each result by code
     * alone.
     */
    public static final int SELECT_URI = 20;
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Holds the URI of the last gallery pick for each slot. It stays null until a pick and is set
     * back to null when a drop leaves the slot empty; onClick reads it to choose between the
     * gallery and the dialog.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;

    /**
     * Set after a slot's first tap. The next tap shows the dialog and clears the flag again, and a
     * cancelled pick or a drop that empties the slot also clears it.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;

    LinearLayout fl_Container_Fragment;

    private int REQUEST_CHANGE = 200;
    /**
     * Marks which slot a REQUEST_CHANGE result goes to. The dialog's change option sets exactly
     * one of them from ImgID, and onActivityResult clears the one it uses.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.collage_4_2, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView)rootview.findViewById(R.id.imgbg);
        // The cast checks that the layout really holds a TouchImageView. Each slot gets the same
        // listeners, and setClipToOutline clips the photo to the view's outline shape.
        image1 = (TouchImageView)rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);

        image2 = (TouchImageView)rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = (TouchImageView)rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = (TouchImageView)rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        // Tags start as "" because getTag().toString() runs on every slot in onClick, the edit
        // option and onDrag, and it would throw on the default null tag.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // Slots are refilled from the shared strings, so those four fields must be non-null here;
        // an empty string leaves the slot empty.
        if(!ImageEditingActivity.editimage .equalsIgnoreCase("")){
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

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Half of the margin goes on each side, so 30 gives 15 px per side and odd values lose one.
     * The container's parent must be a FrameLayout for this cast to succeed.
     */
    public void setOuterMargin(int margin){
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams)fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin /2, margin /2,margin /2,margin /2);
        fl_Container_Fragment.setLayoutParams(pr1);

    }

    @Override
    public void onClick(View view) {
        // Example for an empty slot 2: the first tap finds btn2click false, selectedImage2 null
        // and tag "", so it opens the gallery with code 512 and sets btn2click. After a pick, the
        // next tap shows the dialog and clears btn2click, and later taps reach the final else
        // because selectedImage2 is set. If the pick is cancelled, btn2click is cleared, so the
        // next tap opens the gallery again.
        switch (view.getId()) {
            case R.id.image1:
                // ImgID is set before anything else because the dialog's handlers read it when an
                // option is tapped, not when the dialog opens.
                ImageEditingActivity.ImgID = 1;

                if(btn1click){
                    // Only btn1 and btn2 are reset here, while the image3 and image4 branches
                    // reset more flags; the dialog's Change image sets them all from ImgID.
                    btn1 = true;
                    btn2 = false;

                    opendialog();
                    btn1click = false;
                } else if (selectedImage == null) {
                    if(image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;

                } else {
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingActivity.ImgID = 2;

                if(btn2click){
                    btn2 = true;
                    btn1 = false;

                    opendialog();
                    btn2click = false;
                } else if (selectedImage2 == null) {
                    if(image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;

                } else {
                    opendialog();
                }

                break;
            case R.id.image3:
                ImageEditingActivity.ImgID = 3;

                if(btn3click){
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;

                    opendialog();
                    btn3click = false;
                } else if (selectedImage3 == null) {
                    if(image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;

                } else {
                    opendialog();
                }

                break;
            case R.id.image4:
                ImageEditingActivity.ImgID = 4;

                if(btn4click) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;

                    opendialog();
                    btn4click = false;
                } else if (selectedImage4 == null) {
                    if(image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;

                } else {
                    opendialog();
                }

                break;
            default:
                break;
        }
    }

    private void opendialog() {
        // A new dialog is built on each call. Its handlers act on whichever slot ImgID names at
        // the moment the user taps.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly one flag becomes true for ImgID 1 to 4; any other value leaves all four
                // false, so the REQUEST_CHANGE result then changes no slot.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedUri comes from the slot's tag, so the editor gets the photo now shown
                // there, including one restored by bindView or moved by a drop. SelectedImg
                // records the slot for the SELECT_URI result.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = image1.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = image2.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = image3.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);


                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = image4.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);

                }
                // The flag is cleared before the editor returns, so an earlier edit can't trigger
                // a reload. The SELECT_URI branch reloads only if the flag is true again on
                // return.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();

            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The window's current attributes are copied after show and only the size is changed,
        // making the dialog full screen width and as tall as its content.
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

        // A first pick stores the URI in the slot field and the shared string, appends it to
        // ImageList and tags the view with the Uri object; later reads go through toString, so Uri
        // and String tags behave the same. resize(700, 700).centerInside() scales to fit a 700 px
        // square and keeps the aspect ratio, so a 2800x1400 photo loads as 700x350. The launcher
        // icon shows while loading or on error.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingActivity.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingActivity.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingActivity.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;

        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            if (btn1) {

                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = selectedImage.toString();
                Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
                image1.setTag(selectedImage);
                btn1 = false;

            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
                image2.setTag(selectedImage2);
                btn2 = false;

            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
                image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
                image4.setTag(selectedImage4);
                btn4 = false;
            }
        }


        else if (resultCode == Activity.RESULT_OK) {
            // An edit result reloads the slot named by SelectedImg from selectedUri only when
            // isChanged is true. It then copies the URI into the shared string so bindView
            // restores the edited photo, and clears SelectedImg and isChanged so a later result
            // can't reapply it.
            switch (requestCode) {
                case SELECT_URI:
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),image1);
                            image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri;
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),image2);
                            image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri;
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),image3);
                            image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri;
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),image4);
                            image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri;
                        }
                        ImageEditingActivity.isChanged = false;

                    }
                    break;
            }

        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true at the end for every event, ACTION_DRAG_STARTED included, keeps each slot
        // receiving the drag's later events. Without it the view would not get ACTION_DROP.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Handle the dragged view being dropped over a drop view
                ImageView view = (ImageView) v;

                // The local state is the PassObject given to startDrag in dragTouchListener, and
                // its view is the slot the drag began on.
                PassObject passObj = (PassObject) event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;
                // Swap the images and their uri tags between the two views
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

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
            default:
                break;
        }
        return true;
    }
    /**
     * Carries the dragged view as the drag's local state, so the drop target knows which slot to
     * swap with.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Only slot 1 uses this helper, with RESULT_LOAD_IMAGE. The other slots build the same pick
     * intent inline with their own request codes.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the drop reads only the local state. Flag 0 keeps the
            // drag local, and the shadow is drawn from the pressed slot.
            ClipData data = ClipData.newPlainText("","");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so releasing the finger doesn't also fire
            // the slot's click handler.
            return true;
        }

    }
}
