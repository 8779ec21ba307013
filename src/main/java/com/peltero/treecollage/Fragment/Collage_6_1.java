/*
 * Shows a six-slot photo collage whose slots are filled from the device gallery, opened in a
 * separate editor, and rearranged by long-press drag and drop. Each slot keeps its photo in two
 * places: the view's tag, where "" means empty, and a matching static editimage field on
 * ImageEditingActivity. bindView reloads the slots from those static fields, so the photos come
 * back whenever the view is built again. Taps go through onClick, which either starts a gallery
 * pick or opens a small dialog with change, edit and cancel actions. Every picker or editor launch
 * comes back through onActivityResult, which finds the slot from the request code, the btn flags,
 * ImgID or SelectedImg. onDrag swaps drawables and tags between two slots and then copies every
 * tag back into the static fields.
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
 * The fragment is the click and drag listener for all six slots itself, so onClick and onDrag both
 * work out which slot fired from the view they receive.
 */
public class Collage_6_1 extends Fragment implements View.OnClickListener, View.OnDragListener, Collage {
    /**
     * Slot views image1 to image6 are TouchImageView instances from the layout, held as ImageView.
     * After bindView each slot's tag is "", a Uri from a gallery pick, or a string URI, and every
     * reader calls toString on it.
     */
    ImageView ivBackground, image1, image2, image3, image4;
    ImageView image5, image6;
    /**
     * Outer container of the slots, whose margins setOuterMargin changes.
     */
    LinearLayout fl_Container_Fragment;

    /**
     * Request code for the editor launched from the dialog's edit action; it is handled only in
     * the last RESULT_OK switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request codes for each slot's first gallery pick are 1, 512 and 111 to 114. They must stay
     * distinct from each other, from SELECT_URI (20) and from REQUEST_CHANGE (200), because
     * onActivityResult tells the slot apart only by the code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * A btnNclick flag is true when the slot's last tap went through the "no selectedImage" branch
     * of onClick, so the next tap opens the dialog instead. It is cleared when that dialog opens,
     * when the picker is cancelled, or when a drop leaves the slot empty.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false;
    private boolean btn5click = false, btn6click = false;
    /**
     * Request code for the dialog's change action. The slot it applies to comes from the btn1 to
     * btn6 flags, not from the code.
     */
    private int REQUEST_CHANGE = 200;
    private View rootview;
    /**
     * Per-slot flags marking which slot opened the dialog, set by its Change image from ImgID. A
     * REQUEST_CHANGE result is applied to the first slot whose flag is true, checked in order 1 to
     * 6.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false;
    /**
     * Uris from gallery picks or change results. Null means no pick has reached this slot in this
     * fragment instance, or that a drop emptied it.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;

    public Uri selectedImage4, selectedImage5, selectedImage6;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.collage_6_1, container, false);
        // bindView looks everything up in rootview, so it has to run after the inflate above.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        // No extra work on resume; the slots are filled once in bindView.
        super.onResume();
    }

    private void bindView() {

        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        // A long press starts a drag of this slot, a short tap goes to onClick, and the same view
        // also accepts drops from other slots.
        image1.setOnLongClickListener(new Collage_6_1.dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the drawn photo to the view's outline, so a shaped background outline also shapes
        // the picture.
        image1.setClipToOutline(true);

        image2 = (TouchImageView) rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new Collage_6_1.dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = (TouchImageView) rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new Collage_6_1.dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = (TouchImageView) rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new Collage_6_1.dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        image5 = (TouchImageView) rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new Collage_6_1.dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        image6 = (TouchImageView) rootview.findViewById(R.id.image6);
        image6.setOnLongClickListener(new Collage_6_1.dragTouchListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setClipToOutline(true);

        // Every tag starts as "" so that getTag().toString() in onClick and onDrag never sees a
        // null tag, and "" is how an empty slot is detected.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");

        // Restores photos saved in the static editimage fields, for example after a drop or a pick
        // followed by rebuilding the fragment. Each field must be non-null, because
        // equalsIgnoreCase is called on it.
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
        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
            image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), image6);
        }
    }

    /**
     * Replaces the background image behind the collage with a drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Applies half the given margin to each of the four sides, so the gap around the collage
     * equals the margin. For example, 20 gives 10 on every side, and an odd 15 gives 7 through
     * integer division.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1;
        // The cast works only while the container's parent is a FrameLayout; other layout params
        // would throw ClassCastException here.
        pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // Each slot follows the same two-step pattern. Worked trace for an empty slot 3: the first
        // tap finds selectedImage3 null and tag "", so it starts the gallery and sets btn3click.
        // The pick fills selectedImage3, so the second tap sees btn3click true, opens the dialog
        // and clears the flag. The third tap finds selectedImage3 set and opens the dialog again.
        switch (view.getId()) {
            case R.id.image1:
                // ImgID is written before any branch because the dialog's actions and the change
                // result read it to know which slot was tapped.
                ImageEditingActivity.ImgID = 1;
                if (btn1click) {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                } else {
                    if (selectedImage == null) {
                        // A tag with content but a null selectedImage means the photo came from
                        // the static editimage fields or a drop, so the dialog opens instead of
                        // the gallery.
                        if (image1.getTag().toString().equalsIgnoreCase("")) {
                            // Slot 1 starts its picker through openGallery with RESULT_LOAD_IMAGE;
                            // the other slots build the same pick intent inline with their own
                            // codes.
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set whichever branch ran above. If the picker is cancelled,
                        // onActivityResult clears it again, so an empty slot does not open the
                        // dialog on its next tap.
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
                            // Gallery pick intent over external images; the result comes back
                            // under this slot's own request code.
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
            case R.id.image6:
                ImageEditingActivity.ImgID = 6;
                if (btn6click) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = false;
                    btn5 = false;
                    btn6 = true;
                    opendialog();
                    btn6click = false;
                } else {
                    if (selectedImage6 == null) {
                        if (image6.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else {
                            opendialog();
                        }
                        btn6click = true;
                    } else {
                        opendialog();
                    }
                }
                break;
        }
    }

    /**
     * Builds a fresh untitled dialog on each call from the custom_dialog layout. Its three actions
     * work on the slot numbered by ImageEditingActivity.ImgID, which onClick sets just before
     * calling here.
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
                // Recomputes all six flags from ImgID, so exactly one is true when ImgID is 1 to
                // 6. Earlier flag values from onClick do not carry over into the change result.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result arrives as REQUEST_CHANGE. onActivityResult picks the slot from the
                // btn1..btn6 flags, set above from ImgID.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        // The edit action stores the slot name ("img1" to "img6") and the slot's current URI
        // string in static fields. The SELECT_URI branch of onActivityResult later uses
        // SelectedImg to decide which slot to reload with selectedUri.
        txtedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ImageEditingActivity.ImgID == 1) {
                        ImageEditingActivity.SelectedImg = "img1";
                        // For a gallery pick the tag is a Uri object, so toString turns it into
                        // the string stored in selectedUri.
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
                    } else if (ImageEditingActivity.ImgID == 6) {
                        ImageEditingActivity.SelectedImg = "img6";
                        ImageEditingActivity.selectedUri = image6.getTag().toString();
                        Intent i = new Intent(getActivity(), NewEditActivity.class);
                        startActivityForResult(i, SELECT_URI);
                    }
                    // isChanged is cleared as the editor starts. The SELECT_URI result reloads the
                    // slot only if isChanged is true again by the time that result arrives.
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
        // The dialog is shown first, and its window is then widened to full screen width with
        // height wrapping its content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // copyFrom keeps the window's other attributes, so only width and height change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Gallery picks for each slot store the URI in the slot field, ImgID, the matching editimage
     * field and the tag, and load the image scaled to fit 700 by 700. The first six branches need
     * RESULT_OK. Cancels, changes and edits are handled in the final else block.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first. The branches below apply the result only when the request
        // code is one of this fragment's.
        super.onActivityResult(requestCode, resultCode, data);

        // This branch alone checks data for null; the other pick branches call getData directly.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            // Only first-time picks append to ImageList; results from the change action replace
            // the slot's photo without appending.
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            // centerInside with resize(700, 700) shrinks the photo to fit a 700 by 700 box while
            // keeping its shape. A 1400 by 700 photo becomes 700 by 350. The launcher icon shows
            // while loading and when loading fails.
            Picasso.with(getActivity())
                    .load(selectedImage.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // The tag is set to the Uri object itself; onClick and onDrag read it through
            // toString.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {

            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            Picasso.with(getActivity())
                    .load(selectedImage2.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setTag(selectedImage2);
            ImageEditingActivity.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setTag(selectedImage3);
            ImageEditingActivity.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            Picasso.with(getActivity())
                    .load(selectedImage4.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
            image4.setTag(selectedImage4);
            ImageEditingActivity.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            Picasso.with(getActivity())
                    .load(selectedImage5.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setTag(selectedImage5);
            ImageEditingActivity.ImageList.add(selectedImage5.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            Picasso.with(getActivity())
                    .load(selectedImage6.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image6);
            image6.setTag(selectedImage6);
            ImageEditingActivity.ImageList.add(selectedImage6.toString());

        } else {
            // A cancelled first pick clears that slot's btnNclick. Slot 1 cancelled: selectedImage
            // stays null and the tag stays "", so the next tap starts the gallery again rather
            // than opening the dialog.
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
                btn1click = false;
            } else if (requestCode == RESULT_LOAD_IMAGE2
                    && resultCode == Activity.RESULT_CANCELED) {
                btn2click = false;
            } else if (requestCode == RESULT_LOAD_IMAGE3
                    && resultCode == Activity.RESULT_CANCELED) {
                btn3click = false;
            } else if (requestCode == RESULT_LOAD_IMAGE4
                    && resultCode == Activity.RESULT_CANCELED) {
                btn4click = false;
            } else if (requestCode == RESULT_LOAD_IMAGE5
                    && resultCode == Activity.RESULT_CANCELED) {
                btn5click = false;
            } else if (requestCode == RESULT_LOAD_IMAGE6
                    && resultCode == Activity.RESULT_CANCELED) {
                btn6click = false;
            } else if (requestCode == REQUEST_CHANGE
                    && resultCode == Activity.RESULT_OK) {

                // Exactly one btn flag is expected to be true. It is reset after use so a later
                // change result does not reach this slot by mistake.
                if (btn1) {
                    // Replaces slot 1's photo with the newly picked Uri. This path updates the
                    // slot field, ImgID, editimage and the tag, but leaves ImageList unchanged.
                    selectedImage = data.getData();
                    ImageEditingActivity.ImgID = 1;
                    ImageEditingActivity.editimage = selectedImage.toString();
                    Picasso.with(getActivity())
                            .load(selectedImage.toString()).resize(700, 700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image1);
                    image1.setTag(selectedImage);
                    // Because of the else-if chain, only the first true flag from btn1 to btn6 is
                    // applied.
                    btn1 = false;
                } else if (btn2) {
                    selectedImage2 = data.getData();
                    ImageEditingActivity.ImgID = 2;
                    ImageEditingActivity.editimage2 = selectedImage2.toString();
                    Picasso.with(getActivity())
                            .load(selectedImage2.toString()).resize(700, 700).centerInside()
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
                            .load(selectedImage3.toString()).resize(700, 700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image3);
                    image3.setTag(selectedImage3);
                    btn3 = false;
                } else if (btn4) {
                    selectedImage4 = data.getData();
                    ImageEditingActivity.ImgID = 4;
                    ImageEditingActivity.editimage4 = selectedImage4.toString();
                    Picasso.with(getActivity())
                            .load(selectedImage4.toString()).resize(700, 700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image4);
                    image4.setTag(selectedImage4);
                    btn4 = false;
                } else if (btn5) {
                    selectedImage5 = data.getData();
                    ImageEditingActivity.ImgID = 5;
                    ImageEditingActivity.editimage5 = selectedImage5.toString();
                    Picasso.with(getActivity())
                            .load(selectedImage5.toString()).resize(700, 700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image5);
                    image5.setTag(selectedImage5);
                    btn5 = false;
                } else if (btn6) {
                    selectedImage6 = data.getData();
                    ImageEditingActivity.ImgID = 6;
                    ImageEditingActivity.editimage6 = selectedImage6.toString();
                    Picasso.with(getActivity())
                            .load(selectedImage6.toString()).resize(700, 700).centerInside()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(image6);
                    image6.setTag(selectedImage6);
                    btn6 = false;
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // Any other successful result lands here; only SELECT_URI is acted on, and every
                // other code falls through to default.
                switch (requestCode) {
                    case SELECT_URI:
                        // When isChanged is false, the slot keeps its old photo and SelectedImg
                        // keeps its value.
                        if (ImageEditingActivity.isChanged == true) {
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image1);
                                image1.setTag(ImageEditingActivity.selectedUri);
                                // SelectedImg is cleared so a later SELECT_URI result cannot
                                // reload this slot unless the edit action sets it again.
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
                                // For slots 5 and 6 the tag is stored as selectedUri.toString();
                                // slots 1 to 4 store selectedUri as it is. Readers call toString
                                // either way.
                                image5.setTag(ImageEditingActivity.selectedUri.toString());
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri;
                            } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image6);
                                image6.setTag(ImageEditingActivity.selectedUri.toString());
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri;
                            }
                            // Resetting isChanged means a repeated SELECT_URI result without a new
                            // edit leaves every slot alone.
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A long press on any slot starts a system drag. The source view travels as local state inside
     * a PassObject, and onDrag uses it on drop.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty on purpose: the drop handler reads only the local state,
            // never the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // Local state is delivered only to views in this same app, which is where onDrag casts
            // it back to PassObject.
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick.
            return true;
        }
    }

    /**
     * Carries the dragged source view from onLongClick to the ACTION_DROP case of onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Every event returns true. Returning true on ACTION_DRAG_STARTED is what signs a slot up to
     * receive later events, including the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            // On drop, the drawables and tags of the source and target slots are swapped, so each
            // tag still matches the image shown. Dropping a slot onto itself swaps it with itself
            // and changes nothing. The editimage values and slot fields then follow the tags.
            case DragEvent.ACTION_DROP:

                // Get the view
                ImageView view = (ImageView) v;
                // Gets the PassObject passed in the drag/drop operation
                PassObject passObj = (PassObject) event.getLocalState();

                // Gets the view from the passed in PassObject
                ImageView Oldview = (ImageView) passObj.view;


                /// now swap views


                // get the image of oldview
                Drawable transitionDrawable = Oldview.getDrawable();

                // get the image of newview and set it to oldview
                Oldview.setImageDrawable(view.getDrawable());

                // now set the oldview drawable to newview
                view.setImageDrawable(transitionDrawable);

                // change tag of oldview to the newview
                String imgUri = v.getTag().toString();
                // imgUri was read from the target before this overwrite. Without that saved copy,
                // both slots would end up with the source's tag.
                v.setTag(Oldview.getTag());

                // change tag of newtview to the oldview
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
                // Worked trace: slot 2 holds "uriA" and is dropped onto an empty slot 5. After the
                // swap, image5's tag is uriA and image2's tag is "", so editimage2 becomes "".
                // This branch then nulls selectedImage2 and clears btn2click, and the next tap on
                // slot 2 starts the gallery. Slot 5 keeps its own selectedImage5 value; its
                // non-empty tag is enough for a tap to open the dialog.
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

                // Drops onto a slot always fill every editimage field from the current tags, so
                // the static state matches what is on screen after each drop.
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;

        }
        // True is returned for every action, including ones that are ignored, so no drag event is
        // passed on elsewhere.
        return true;
    }

    /**
     * Called only from slot 1's first tap. The result returns under RESULT_LOAD_IMAGE and is
     * handled by the first branch of onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
