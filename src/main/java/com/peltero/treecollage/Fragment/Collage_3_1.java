/*
 * Shows a three-slot photo collage whose slots are filled from the device gallery, swapped by
 * long-press drag, and sent to a separate editing screen. Each slot's photo URI lives in its view
 * tag and is mirrored into static fields on ImageEditingActivity, which bindView reads to refill
 * the slots whenever the view is rebuilt. Taps go through onClick, which either launches the
 * gallery picker or opens a dialog offering change, edit or cancel. Every picker or editor launch
 * returns to onActivityResult, which uses the request code plus the btn flags and ImgID to choose
 * the slot to update. onDrag swaps drawables and tags between two slots, then writes the tags back
 * into the static fields.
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

public class Collage_3_1 extends Fragment implements View.OnDragListener, View.OnClickListener, Collage {
    /**
     * Request code for the second slot's first pick; this, RESULT_LOAD_IMAGE, RESULT_LOAD_IMAGE3,
     * REQUEST_CHANGE and SELECT_URI (512, 1, 111, 200, 20) must stay distinct, because
     * onActivityResult tells the flows apart only by code.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private static int RESULT_LOAD_IMAGE = 1;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    ImageView image1;
    public Uri selectedImage;
    ImageView image2;
    public Uri selectedImage2;
    ImageView image3;
    public Uri selectedImage3;
    /**
     * Set after a tap on a slot whose selectedImage field is null, so the next tap on that slot
     * opens the dialog instead of the gallery and clears the flag; a cancelled pick or a drop that
     * empties the slot resets it.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false;
    public static final int SELECT_URI = 20;
    private int REQUEST_CHANGE = 200;
    /**
     * Mark which slot a REQUEST_CHANGE result fills; onActivityResult tests them in order 1, 2, 3,
     * so only the first true one is used.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;

    private int RESULT_LOAD_IMAGE3 = 111;

    public Collage_3_1() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootview = inflater.inflate(R.layout.collage_3_1, container, false);
        // bindView reads rootview, so it must run after the inflate above.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires each slot for tap, long-press drag and drop, clears its tag to the empty marker, then
     * reloads any photo already stored in the static editimage fields, so a rebuilt view shows the
     * same collage.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the drawn photo to the view's outline, so images keep the shape of the slot's
        // background.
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
        // An empty-string tag marks an empty slot; onClick and onDrag both call toString on the
        // tag, so every slot needs a non-null tag before the first tap.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        // A non-empty stored string means a photo was chosen earlier; the tag is set too, so a tap
        // on this slot opens the dialog rather than the gallery.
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
    }

    /**
     * Shows the given drawable resource behind the collage; valid only after onCreateView has run
     * bindView.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);

    }

    /**
     * Splits the margin evenly on all four sides: a margin of 20 gives 10 px each. The cast
     * requires the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 =
                (FrameLayout.LayoutParams) fl_Container_Fragment.
                        getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);


    }

    @Override
    public void onClick(View view) {
        // Trace for an empty slot 1: ImgID becomes 1, btn1click is false, selectedImage is null
        // and the tag is empty, so the gallery opens and btn1click becomes true. After a pick, the
        // next tap finds btn1click true and opens the dialog, clearing the flag; later taps find
        // selectedImage set and open the dialog too.
        switch (view.getId()) {
            case R.id.image1:
                // ImgID records the tapped slot before any dialog opens, since the dialog's change
                // and edit handlers read it.
                ImageEditingActivity.ImgID = 1;
                // On a second tap of this slot, btn1 marks it as the target of Change Image.
                if (btn1click) {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                } else if (selectedImage == null) {
                    // Tag check covers photos restored by bindView, where selectedImage is still
                    // null but the slot is filled.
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
                } else if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 2 builds its own pick intent because openGallery always uses the
                        // first slot's request code.
                        Intent i = new Intent(Intent.ACTION_PICK,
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
                if (btn3click) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();
                    btn3click = false;
                } else if (selectedImage3 == null) {
                    // Slot 3 launches the picker with RESULT_LOAD_IMAGE3 so the result lands in
                    // the third slot.
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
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
        }
    }

    /**
     * Builds a title-less dialog from custom_dialog with three actions that all act on the slot
     * named by ImgID.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);
        // The result comes back to onActivityResult as REQUEST_CHANGE; the btn flags, set from
        // ImgID, make it fill the slot that opened this dialog.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one flag ends up true for ImgID 1 to 3, so the REQUEST_CHANGE result
                // cannot fill a slot picked earlier.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        // Hands the tapped slot's label and URI string to the editor through static fields;
        // onActivityResult reads them back under SELECT_URI.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Cleared before the editor returns, so a true value left from an earlier edit
                // cannot trigger a reload.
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

        dialog.show();
        // Copies the window's current attributes so only the width and height change when they are
        // applied back.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Branches are checked in order: first picks for each slot, cancelled first picks,
     * change-image results, then editor results. For example, Change Image from slot 3's dialog
     * sets btn3, so the REQUEST_CHANGE branch loads the new URI into image3 and clears btn3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_LOAD_IMAGE is 1, which Activity.RESULT_OK also equals, but here it is compared
        // with requestCode only.
        if (requestCode == RESULT_LOAD_IMAGE &&
                resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            // Only the three first-pick branches append to ImageList; the change and edit branches
            // replace a slot's photo without adding to it.
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            // Decodes the photo scaled to fit within 700 by 700 pixels with its aspect ratio kept,
            // showing the launcher icon while loading or if loading fails.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // The tag holds the Uri itself; its toString gives the same string stored in
            // editimage, which onClick, onDrag and the edit dialog read.
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 &&
                resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);

            image2.setTag(selectedImage2);
            ImageEditingActivity.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 &&
                resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setTag(selectedImage3);
            ImageEditingActivity.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE &&
                resultCode == Activity.RESULT_CANCELED) {
            // Clearing the flag makes the next tap on the still-empty slot try the gallery again
            // instead of opening the dialog.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 &&
                resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 &&
                resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity
                .RESULT_OK) {
            // The flags were set by the dialog's Change Image action; each is cleared after use,
            // and if none is set the picked photo is ignored.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = selectedImage.toString();
                Picasso.with(getActivity())
                        .load(selectedImage.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image1);
                image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                Picasso.with(getActivity())
                        .load(selectedImage2.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image2);
                image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                Picasso.with(getActivity())
                        .load(selectedImage3.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image3);
                image3.setTag(selectedImage3);
                btn3 = false;
            }

        } else if (resultCode == Activity.RESULT_OK) {
            // SELECT_URI results come from the edit dialog and are handled only on RESULT_OK.
            switch (requestCode) {
                case SELECT_URI: {
                    // Reloads the slot only when isChanged is true on return, using selectedUri
                    // for the photo and SelectedImg ("img1" to "img3") for the slot, then clears
                    // both markers.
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
    }

    /**
     * Returns true for every drag event, including the start, so each slot keeps receiving events
     * and can accept the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:

                ImageView view = (ImageView) v;
                // The local state is the PassObject built in onLongClick, so Oldview is the slot
                // being dragged; dropping a slot on itself swaps it with itself and changes
                // nothing.
                PassObject passObj = (PassObject) event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;

                Drawable transitionDrawable;
                transitionDrawable = Oldview.getDrawable();

                // Example: image1 shows photo A with tag uriA and image3 has tag "". Dropping
                // image1 on image3 gives image3 photo A with tag uriA, and image1 gets image3's
                // drawable and the empty tag.
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags are swapped along with the drawables, so each URI stays with its photo.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The stored photos and the slots' tap state follow the tags, so a rebuilt
                // collage keeps the swap, and a slot that the drop left empty opens the gallery
                // again.
                ImageEditingActivity.editimage = image1.getTag().toString();
                ImageEditingActivity.editimage2 = image2.getTag().toString();
                ImageEditingActivity.editimage3 = image3.getTag().toString();
                // An empty tag after the swap means this slot lost its photo, so its Uri field and
                // second-tap flag are reset as for a fresh slot.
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
        // Always reports the event as handled, whatever the action.
        return true;
    }

    //long click starts dragging the image
    private final class dragTouchListener implements View.OnLongClickListener {
        /**
         * Starts a drag of the pressed slot; only the local state matters to onDrag, which reads
         * the source view from it.
         */
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because onDrag swaps using the view in the local state, not
            // the clip contents.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);

            v.startDrag(data, shadowBuilder, passObj, 0); //dragged view is passed as local state
            // Returning true consumes the long press, so no click reaches onClick after a drag
            // starts.
            return true;
        }
    }

    //carries the dragged view to the drop target for swapping
    class PassObject {
        /**
         * The slot the drag started from; onDrag casts it to ImageView to swap its drawable and
         * tag.
         */
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }


    /**
     * Picks from the external media store under RESULT_LOAD_IMAGE, so the result always fills the
     * first slot.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
