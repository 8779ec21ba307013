/*
 * Shows a four-slot photo collage. On first tap a slot picks an image from the device gallery;
 * after that it offers a dialog to replace the image with another gallery pick or send it to
 * NewEditActivity. Long-pressing a slot and dropping it on another swaps the two photos. Slot
 * state lives in two places that must stay in step: each ImageView's tag holds the slot's image
 * reference, an empty string when empty, and static fields on ImageEditingActivity carry the same
 * references plus the current slot across the gallery, the editor and a rebuilt view.
 * onActivityResult dispatches on slot-specific request codes to load each returned image into the
 * right slot.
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
 * Acts as its own click and drag listener for all four slots; the long press is handled by
 * dragTouchListener so that a drag carries its source view to onDrag.
 */
public class Collage_4_7 extends Fragment implements View.OnClickListener, View.OnDragListener, Collage {
    /**
     * Request code for the first gallery pick into slot 1. onActivityResult tells the first-pick
     * codes (1, 512, 111, 112), REQUEST_CHANGE (200) and SELECT_URI (20) apart only by value, so
     * each must stay distinct.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * True after a tap on slot 1 that found no picked URI, so the next tap opens the dialog and
     * clears it. A cancelled pick clears it, so the next tap opens the gallery again. btn2click to
     * btn4click do the same for slots 2 to 4.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    /**
     * Request code for a replacement pick from the dialog; the target slot comes from btn1 to
     * btn4, not from the code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * URIs picked while this fragment lives, one per slot. Null means the slot was not filled by a
     * pick here, and onClick then falls back to the view's tag.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    private View rootview;
    ImageView ivBackground;
    ImageView image1, image2, image3, image4;
    LinearLayout fl_Container_Fragment;
    /**
     * Name which slot a REQUEST_CHANGE result goes to. The dialog's change handler sets the one
     * matching ImgID true and the rest false, and the result branch clears it again.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned view to container
        // itself.
        rootview = inflater.inflate(R.layout.collage_4_7, container, false);
        // bindView needs rootview set first, as every lookup goes through it.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the views and wires each slot to this fragment's click and drag handlers and to a
     * long-click drag starter. It then restores any photo stored on ImageEditingActivity, so a
     * re-created view shows the slots chosen before.
     */
    private void bindView() {
        fl_Container_Fragment=(LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);
        // The cast requires the layout to hold a TouchImageView under this id; clipping to the
        // outline keeps the drawn image inside the view's outline shape.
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

        image4 = (TouchImageView) rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);


        // Tags start as an empty string, so onClick and onDrag can call getTag().toString() on any
        // slot, and the empty string marks an empty slot throughout.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // A non-empty stored string means the slot already had a photo, so it becomes the tag and
        // is handed to ImageEditingActivity.loadImage. selectedImage stays null, so a tap on such
        // a slot reaches the dialog through the tag check.
        if (!ImageEditingActivity.editimage
                .equalsIgnoreCase("")) {
            image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), image1);
        }

        if (!ImageEditingActivity.editimage2
                .equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), image2);
            image2.setTag(ImageEditingActivity.editimage2);
        }
        if (!ImageEditingActivity.editimage3
                .equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), image3);
            image3.setTag(ImageEditingActivity.editimage3);
        }
        if (!ImageEditingActivity.editimage4
                .equalsIgnoreCase("")) {
            image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), image4);
        }
    }

    /**
     * Sets the picture drawn behind the slots from a drawable resource id; onCreateView must have
     * run first, as ivBackground is bound there.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits margin evenly, giving each of the four sides margin/2: 10 gives 5 per side, and an
     * odd 7 gives 3 by integer division. The cast needs the container's layout params to be
     * FrameLayout.LayoutParams, so its parent must be a FrameLayout.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin/2, margin/2, margin/2, margin/2);
        // Setting the params again is what makes the container lay itself out with the new
        // margins.
        fl_Container_Fragment.setLayoutParams(pr1);

    }

    /**
     * Each slot first records itself in ImgID, because the dialog handlers read ImgID to know
     * which slot they act on. Trace for an empty slot 1: the first tap finds selectedImage null
     * and the tag empty, opens the gallery and sets btn1click. After a successful pick, the next
     * tap sees btn1click, opens the dialog and clears the flag, and later taps reach the dialog
     * through selectedImage. After a cancelled pick btn1click is false again, so the next tap
     * reopens the gallery.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:

                ImageEditingActivity.ImgID = 1;
                if (btn1click) {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                    break;
                }

                if (selectedImage == null) {
                    // A slot restored from a stored path or filled by a drop has no selectedImage
                    // but a non-empty tag, so it gets the dialog instead of the gallery.
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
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
                if (btn2click) {
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                    btn2click = false;
                    break;
                }

                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same picker as openGallery but with slot 2's own request code, so the
                        // result lands in slot 2.
                        Intent i = new Intent(
                                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Start the Intent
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
                if (btn3click) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();
                    btn3click = false;
                    break;
                }

                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Start the Intent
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
                if (btn4click) {

                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();
                    btn4click = false;

                    break;
                }

                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Start the Intent
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;
                } else {
                    opendialog();
                }

                break;
        }
    }

    /**
     * Shows a three-choice dialog for the slot in ImgID: change opens the gallery with
     * REQUEST_CHANGE, edit opens NewEditActivity with SELECT_URI, and cancel just closes. The
     * intents carry nothing, so both paths hand over the slot through static fields on
     * ImageEditingActivity.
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
            public void onClick(View view) {
                // The flags are taken from ImgID when the button is pressed, so the REQUEST_CHANGE
                // result replaces the slot that opened this dialog.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                Intent i = new Intent(
                        Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot is named to the editor by SelectedImg, and its current reference by
                // selectedUri, which is the tag as a string. onActivityResult later reads
                // SelectedImg to know where to put the edited result.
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
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the editor runs, so only a value set to true while it runs makes
                // the SELECT_URI result reload a slot.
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

        // show comes first; the attributes are then copied from the live window, so only width and
        // height change.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Request code for NewEditActivity; it is a compile-time constant because onActivityResult
     * uses it as a switch case.
     */
    public static final int SELECT_URI = 20;

    /**
     * Branches are tested in order and at most one runs. A cancelled first pick only resets that
     * slot's tap flag. A cancelled replacement or edit changes nothing, as only RESULT_OK branches
     * match those codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this first branch checks data for null. Each first pick stores the reference in
        // shared state, appends it to ImageList, and loads a copy resized to fit 700x700.
        if ((requestCode == RESULT_LOAD_IMAGE) && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setTag(selectedImage);
        } else if ((requestCode == RESULT_LOAD_IMAGE2) && resultCode == Activity.RESULT_OK) {

            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingActivity.ImageList.add(selectedImage2.toString());

        } else if ((requestCode == RESULT_LOAD_IMAGE3) && resultCode == Activity.RESULT_OK) {

            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingActivity.ImageList.add(selectedImage3.toString());

        } else if ((requestCode == RESULT_LOAD_IMAGE4) && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingActivity.ImageList.add(selectedImage4.toString());

        } else if ((requestCode == RESULT_LOAD_IMAGE) && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if ((requestCode == RESULT_LOAD_IMAGE2) && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if ((requestCode == RESULT_LOAD_IMAGE3) && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if ((requestCode == RESULT_LOAD_IMAGE4) && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if ((requestCode == REQUEST_CHANGE) && resultCode == Activity.RESULT_OK) {
            // A replacement pick updates the slot, its tag and the stored string, but unlike a
            // first pick it does not append to ImageList.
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
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case (SELECT_URI):
                    // Only an edit that set isChanged reloads a slot. SelectedImg is then cleared
                    // and isChanged reset, so a later result cannot apply the same edit again.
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
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image4);
                            image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri;
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which a view must do to go on
     * receiving the drag and its drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: {

                // Swap the images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;

                // The local state is the PassObject built in dragTouchListener, so the source view
                // is known without reading the clip data, which is empty.
                PassObject passObj = (PassObject) event.getLocalState();

                ImageView Oldview = (ImageView) passObj.view;

                Drawable transitionDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags are swapped as objects, and a tag may be a String or a Uri. Trace: dragging
                // slot 1 with tag A onto empty slot 3 gives imgUri "", so slot 3 gets A and slot 1
                // gets "". Dropping a slot on itself swaps it with itself and changes nothing.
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
                // Continuing the trace, editimage becomes "", so selectedImage and btn1click are
                // cleared. Slot 3 keeps selectedImage3 null, but its tag A sends taps to the
                // dialog.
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

            }
            break;
            default:
                break;
        }
        return true;
    }


    /**
     * First-pick picker for slot 1 only; slots 2 to 4 build the same intent inline with their own
     * request codes.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Start the Intent
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Carries the dragged view from onLongClick to onDrag as the drag's local state, which is only
     * delivered within the same activity.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Starts a drag of the long-pressed slot with its own picture as the shadow. Returning true
     * consumes the long press, so releasing does not also trigger onClick.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // startDrag needs ClipData, but the payload travels in PassObject, so an empty
            // plain-text clip is enough.
            ClipData data = android.content.ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            PassObject passObj = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }
}
