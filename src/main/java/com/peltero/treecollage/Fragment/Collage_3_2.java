/*
 * Shows a three-slot photo collage and lets the user fill, replace, edit and swap the photo in
 * each slot. A tap on an empty slot opens the gallery, and a tap on a filled slot opens a dialog
 * with change, edit and cancel actions. The results come back through onActivityResult, which
 * routes them by request code to one slot. Slot state lives in each view's tag (the image URI, or
 * "" when empty) and in ImageEditingActivity's static fields, so bindView must run after inflation
 * and before any click or drop. A long press starts a drag, and dropping on another slot swaps the
 * two photos.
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

public class Collage_3_2 extends Fragment implements View.OnClickListener, View.OnDragListener, Collage {
    /**
     * Request code for slot 1's first pick. Slot 2 uses 512, slot 3 uses 111 and a replacement
     * uses 200, so each request code maps to one branch of onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Slot 1's picked URI, or null until a pick succeeds. Once it is non-null, a tap goes straight
     * to the dialog. onDrag resets it to null when a drop leaves slot 1 empty.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    LinearLayout fl_Container_Fragment;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView ivBackground;
    /**
     * Request code for the editor screen. onActivityResult handles it in its last switch.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Set by a tap on slot 1 while selectedImage is null. The next tap then sets the slot's btn
     * flag, opens the dialog and clears this flag. A cancelled gallery pick also clears it, so the
     * slot asks for the gallery again.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * btn1 to btn3 tell a REQUEST_CHANGE result which slot to fill.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootview = inflater.inflate(R.layout.collage_3_2, container, false);
        // The fields used by every other method are bound here, so they stay null until
        // onCreateView has run.
        bindView();
        return rootview;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the background, the container and the three TouchImageView slots. It gives each slot
     * the same click, long-press and drop handlers, then reloads any photos already stored in
     * ImageEditingActivity so a recreated fragment shows the earlier picks.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);

        image2 = (TouchImageView) rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = (TouchImageView) rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        // Tags start as "" because onClick, opendialog and onDrag call getTag().toString(), which
        // would throw a NullPointerException on a null tag. "" is the marker for an empty slot.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");

        // An empty editimage string means the slot has no photo yet. Only non-empty values are
        // loaded and copied into the tag.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), image2);
            image2.setTag(ImageEditingActivity.editimage2);
        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), image3);
            image3.setTag(ImageEditingActivity.editimage3);
        }

    }

    /**
     * Replaces the image behind the slots with the given drawable resource.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Each side gets half the requested margin. For example, 20 gives 10 on all four sides, and 15
     * gives 7 because of integer division. The cast expects the container's parent to be a
     * FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // ImgID is written before anything else so the dialog's handlers know which slot the tap
        // came from.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingActivity.ImgID = 1;
                // A second tap after a first tap that set btn1click opens the dialog with btn1 set
                // and btn2 cleared.
                if (btn1click) {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                } else {
                    // The first tap opens the gallery only if the slot has no URI and its tag is
                    // still "". A photo restored in bindView has a tag but no selectedImage, so it
                    // gets the dialog instead.
                    if (selectedImage == null) {
                        if (image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        btn1click = true;
                    } else {
                        opendialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingActivity.ImgID = 2;
                if (btn2click) {
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                    btn2click = false;

                } else {
                    if (selectedImage2 == null) {
                        if (image2.getTag().toString().equalsIgnoreCase("")) {
                            // Slot 2 builds its own pick intent with RESULT_LOAD_IMAGE2, because
                            // openGallery always uses slot 1's request code.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else { //set dialog
                            opendialog();
                        }
                        btn2click = true;
                    } else {
                        //set dialog
                        opendialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingActivity.ImgID = 3;
                // Unlike slots 1 and 2, this branch sets slot 3's flag and clears the other two.
                if (btn3click) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();
                    btn3click = false;

                } else {
                    if (selectedImage3 == null) {
                        if (image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else { //set dialog
                            opendialog();
                        }
                        btn3click = true;
                    } else {//set dialog
                        opendialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows a dialog with three actions for the slot named by ImgID. Change image and
     * edit both leave through startActivityForResult, so their effect is applied later in
     * onActivityResult.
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

                // The flags are rebuilt from ImgID, so at most one of them is true when the
                // REQUEST_CHANGE result arrives.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // A replacement picked from here comes back under REQUEST_CHANGE. It lands in
                // the slot whose btn flag was just set from ImgID.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot name and its tag URI go into static fields for the editor to read. The
                // SELECT_URI result then uses SelectedImg to decide which slot to reload.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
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
                }
                // isChanged is reset so the SELECT_URI result reloads the slot only if the editor
                // sets it back to true.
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
        // The dialog must be shown first, so its window has its final attributes before they are
        // copied and widened.
        dialog.show();

        // The current window attributes are copied and then only width and height are overridden,
        // which stretches the dialog to the full width of the screen.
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

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            // Only first picks are appended to ImageList. Replacements made through REQUEST_CHANGE
            // are not added.
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            // Every load is resized to fit 700x700 before display. The launcher icon is shown while
            // loading and if the load fails.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // The tag holds the Uri object itself. Readers call toString() on it, which gives the
            // same string stored in editimage.
            image1.setTag(selectedImage);
            return;
        }
        if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);

            image2.setTag(selectedImage2);
            ImageEditingActivity.ImageList.add(selectedImage2.toString());
            return;
        }
        if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);

            image3.setTag(selectedImage3);
            ImageEditingActivity.ImageList.add(selectedImage3.toString());
            return;
        }

        // Clearing the click flag after a cancelled pick means the next tap on the still-empty
        // slot opens the gallery again.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
            return;
        }
        if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
            return;
        }
        if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
            return;
        }
        // The slot is chosen by the btn flags that the dialog's Change image sets from ImgID. A
        // flag is cleared once it is used.
        if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // Only the first true flag is used, and it is cleared after use, so a later
            // REQUEST_CHANGE result cannot fall into a stale slot.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = selectedImage.toString();
                Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image1);
                image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image2);
                image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image3);
                image3.setTag(selectedImage3);
                btn3 = false;
            }
            return;
        }
        // The editor's result is applied only when isChanged is true. SelectedImg is then reset to
        // "" and isChanged to false, so neither is reused by a later result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image1);
                            image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri;
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image2);
                            image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri;
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image3);
                            image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri;
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }


    }

    /**
     * Returns true for every drag event, which on Android keeps the slot receiving events for the
     * rest of the drag, including the drop. Only ACTION_DROP does any work here.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // Swap images and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in onLongClick, and it carries the view
                // the drag started from.
                PassObject passObj = (PassObject) event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags are swapped along with the drawables. For example, dragging slot 1 (tag
                // "uriA") onto an empty slot 3 (tag "") leaves slot 3 with "uriA" and slot 1 with
                // "". Dropping a slot onto itself changes nothing.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The stored photos and the slots' tap state follow the tags, so a rebuilt
                // collage keeps the swap, and a slot that the drop left empty opens the gallery
                // again.
                ImageEditingActivity.editimage = image1.getTag().toString();
                ImageEditingActivity.editimage2 = image2.getTag().toString();
                ImageEditingActivity.editimage3 = image3.getTag().toString();
                // Continuing the example, editimage becomes "", so selectedImage is set to null
                // and btn1click to false, and the next tap on slot 1 opens the gallery.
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
                break;
        }
        return true;
    }


    /**
     * Starts the gallery pick for slot 1 only. The result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {

        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);

    }

    /**
     * Turns a long press on a slot into a drag. It returns true to consume the long press.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {

            // The clip data is empty. The drop handler reads the dragged view from the local state
            // instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            PassObject passObj = new PassObject(v);

            // Starts the drag

            v.startDrag(data        // the data to be dragged
                    , shadowBuilder  // the drag shadow builder
                    , passObj       // local state carrying the dragged view
                    , 0             // no flags
            );

            return true;
        }
    }

    /**
     * Carries the source view of a drag to onDrag through DragEvent.getLocalState().
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
