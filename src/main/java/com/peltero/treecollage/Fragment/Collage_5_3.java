/*
 * Runs one screen of a five-photo collage: each of five image slots is filled from the gallery,
 * edited, or swapped with another slot. A tap on a slot either opens the gallery picker or a
 * Change image/Edit/Cancel dialog, and every picker or editor result returns through
 * onActivityResult, which tells the slot apart by request code or by the btn1..btn5 and
 * SelectedImg hand-off values. Slot state is kept in two places that must stay in step: each
 * view's tag (its image URI string, or "" when empty) and the static editimage..editimage5 strings
 * on ImageEditingActivity, which bindView reads back when the view is rebuilt. A long press starts
 * a drag, and dropping on another slot swaps both the drawables and the tags. onCreateView must
 * have run before setIvBackground or setOuterMargin, since those use views found in bindView.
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
 * The fragment is its own click and drag listener for all five slots, so onClick tells them apart
 * by view id and onDrag works on whichever view it is handed.
 */
public class Collage_5_3 extends Fragment implements View.OnDragListener, View.OnClickListener, Collage {
    /**
     * Request code for the edit screen; its result is handled in the final else branch of
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for slot 1's first pick. Slots 2 to 5 use the instance codes below. All seven
     * request codes in this class differ, which is what lets onActivityResult route a result to
     * one slot.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Picker URIs per slot. Each stays null until a first pick or a change and is reset to null
     * when a drop leaves its slot empty; onClick only opens the gallery while it is null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * Container whose margins setOuterMargin changes; its layout params are cast to
     * FrameLayout.LayoutParams.
     */
    LinearLayout fl_Container_Fragment;
    ImageView image1, image2, image3, image4, image5, ivBackground;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Per-slot tap toggles. A slot's flag is set after a tap that opens the gallery or the dialog,
     * cleared on the next tap, on a cancelled pick, or when a drop empties the slot.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    /**
     * Request code for replacing an existing slot image from the dialog; which slot gets the
     * result is read from btn1..btn5.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * onActivityResult checks these in order btn1..btn5 for a REQUEST_CHANGE result and clears
     * only the one it uses.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootview = inflater.inflate(R.layout.collage_5_3, container, false);
        // rootview must be assigned first, since bindView looks every view up inside it.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the background, the container and the five slots, wires each slot for tap, long-press
     * drag and drop, then fills slots from ImageEditingActivity's saved strings.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);
        // The casts need the layout to declare these ids as TouchImageView; any other type throws
        // ClassCastException here.
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        // A long press starts the drag that onDrag on another slot completes.
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Draws the image only inside the view's outline, which comes from its background.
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
        image5 = (TouchImageView) rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        // "" marks an empty slot; onClick, onDrag and the edit path all compare the tag string
        // with "".
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");


        // Calling equalsIgnoreCase on these static strings needs every one of them to be non-null,
        // "" for an empty slot. A non-empty value both sets the tag and loads the image, so a
        // rebuilt view shows the earlier picks.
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
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
            image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), image4);
        }
        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
            image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), image5);
        }

    }

    /**
     * Takes a drawable resource id; ivBackground exists only after onCreateView.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the given margin in half on all four sides, for example 20 gives 10 each side and 5
     * gives 2 by integer division.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // Each slot follows the same pattern: record the slot in ImgID, then open the gallery for
        // an empty slot or the dialog for a filled one.
        switch (view.getId()) {
            case R.id.image1:
                // ImgID is set before anything else so the dialog's Change image and Edit actions
                // act on this slot.
                ImageEditingActivity.ImgID = 1;
                // True only on the tap right after one that opened the gallery or dialog, so that
                // tap always opens the dialog and resets the toggle.
                if (btn1click) {
                    // btn1..btn5 route a REQUEST_CHANGE result in onActivityResult; the dialog's
                    // Change image sets them all from ImgID.
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                } else {

                    // No URI picked here yet: an empty tag means nothing is shown, so the gallery
                    // opens; a non-empty tag came from bindView or a drop, so the dialog opens.
                    if (selectedImage == null) {
                        if (image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set on both paths so the next tap opens the dialog; a cancelled pick
                        // clears it again in onActivityResult.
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
                            // Same picker intent as openGallery, but with slot 2's own request
                            // code.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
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
                        } else {
                            opendialog();
                        }
                        btn3click = true;
                    } else {
                        opendialog();
                    }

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
                } else {

                    if (selectedImage4 == null) {
                        if (image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else {
                            opendialog();
                        }
                        btn4click = true;
                    } else {
                        opendialog();
                    }

                }
                break;
            case R.id.image5:
                ImageEditingActivity.ImgID = 5;
                if (btn5click) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = true;
                    opendialog();
                    btn5click = false;
                } else {

                    if (selectedImage5 == null) {
                        if (image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        } else {
                            opendialog();
                        }
                        btn5click = true;
                    } else {
                        opendialog();
                    }
                }
                break;
        }
    }

    /**
     * Shows a full-width dialog with Change image, Edit and Cancel; both actions read ImgID, so
     * the slot must be recorded before this is called.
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
                // Exactly one flag ends up true when ImgID is 1 to 5, which decides the slot that
                // gets the REQUEST_CHANGE result.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The dialog is dismissed right after the picker is launched; the result arrives
                // later in onActivityResult.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the slot's name and its tag string to the editor through
                // ImageEditingActivity's statics; the SELECT_URI branch of onActivityResult reads
                // SelectedImg back to find the slot.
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
                } else if (ImageEditingActivity.ImgID == 5) {

                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(i, SELECT_URI);
                }

                // Cleared after launching the editor, so a SELECT_URI result only updates a slot
                // if isChanged is true again when it arrives.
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
        // The window attributes are adjusted after show().
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes keeps every setting except the width and height set
        // below.
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK with null data for slot 1 skips this branch and matches none of the others,
        // so nothing changes.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            // First-time picks are appended to ImageList; replacements via REQUEST_CHANGE are not.
            ImageEditingActivity.ImageList.add(selectedImage.toString());

            // Images are decoded to fit 700x700 to bound memory, with the launcher icon as
            // placeholder and on error.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            // The tag holds the Uri object here; every reader calls toString on it, so a Uri and a
            // string tag read the same.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingActivity.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingActivity.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageEditingActivity.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
            image5.setTag(selectedImage5);
            ImageEditingActivity.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled first pick resets the toggle, so the next tap on that slot opens the
            // gallery again instead of the dialog.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = selectedImage.toString();
                Picasso.with(getActivity()).load(selectedImage.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
                image1.setTag(selectedImage);
                // Cleared so a later REQUEST_CHANGE result cannot land in this slot unless the
                // dialog sets the flag again.
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
                image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
                image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
                image4.setTag(selectedImage4);
                btn4 = false;
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700,700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
                image5.setTag(selectedImage5);
                btn5 = false;
            }
        } else {
            // Reached by SELECT_URI results and by any result the branches above did not match;
            // only SELECT_URI with RESULT_OK does anything.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    switch (requestCode) {
                        case SELECT_URI:
                            // The slot is chosen by SelectedImg, set in the dialog's Edit action,
                            // and the new image comes from selectedUri.
                            if (ImageEditingActivity.isChanged) {
                                if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image1);
                                    image1.setTag(ImageEditingActivity.selectedUri);
                                    // SelectedImg is reset to "" after use, so a repeated result
                                    // cannot match a slot again.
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
                                } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image5);
                                    image5.setTag(ImageEditingActivity.selectedUri.toString());
                                    ImageEditingActivity.SelectedImg = "";
                                    ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri;
                                }

                                // Reset so the next editor result needs a new change before it
                                // updates a slot.
                                ImageEditingActivity.isChanged = false;

                            }
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // The target is the slot under the drop and the source comes from the drag's local
                // state, which only this class's long-click listener sets.
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();

                ImageView Oldview = (ImageView) passObj.view;
// swap the image drawables and tags of the dragged and target views
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // The target's tag is read as a string before it is overwritten. When a slot is
                // dropped on itself, the drawable and tag swap with themselves and stay the same.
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


                break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot receiving
        // events for the rest of the drag, so the drop is delivered.
        return true;
    }

    /**
     * Starts a drag from the long-pressed slot, carrying the source view as local state for
     * onDrag.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {

            // The clip data is empty; onDrag reads only the local state, never the clip.
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(dragData, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the slot's click handler does not also
            // run.
            return true;
        }
    }

    /**
     * Used only by slot 1; slots 2 to 5 build the same intent inline with their own request codes.
     */
    private void openGallery() {
        // Opens the gallery; the picked image's URI arrives in onActivityResult.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Holds the view the drag started from, so the drop handler can swap images and tags with it.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }


    }
}
