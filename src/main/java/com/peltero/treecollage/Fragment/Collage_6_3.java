/*
 * Shows a six-slot photo collage inside a fragment and lets the user fill, replace, edit and
 * rearrange the photos. bindView wires each slot and restores photos from the static editimage
 * strings on ImageEditingActivity. onClick then decides per slot whether to open the gallery or a
 * change/edit/cancel dialog, and every picker or editor answers through onActivityResult, which
 * tells slots apart by request code plus the btnN flags or SelectedImg. Each slot's view tag holds
 * its photo URI, or "" when empty, and is what the dialog, the editor hand-off and the drag swap
 * read. The statics ImgID, editimage to editimage6, selectedUri, SelectedImg and isChanged are
 * shared with the activities, so the tap or dialog action that launches a request has to set them
 * before its result arrives.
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
 * The fragment is itself the click and drag listener for all six slots, so its handlers tell slots
 * apart by view id or by the view objects passed in.
 */
public class Collage_6_3 extends Fragment implements View.OnClickListener, View.OnDragListener, Collage {

    /**
     * Request code for the first gallery pick into slot 1. The other slots use 512 and 111 to 114,
     * and REQUEST_CHANGE and SELECT_URI are 200 and 20, so every code is distinct and
     * onActivityResult can match on the code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    LinearLayout fl_Container_Fragment;
    ImageView image1, image2, image3, image4, image5, image6, ivBackground;
    /**
     * Gallery results per slot. Null means this fragment instance has not picked a photo for that
     * slot, and onClick uses that to choose between the gallery and the dialog.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4,selectedImage5,selectedImage6;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Set after a slot's first tap goes to the gallery or the dialog. While set, the next tap on
     * that slot takes the dialog path and clears it. A cancelled gallery pick, or a drag that
     * empties the slot, also clears it.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false, btn6click = false;
    private int REQUEST_CHANGE = 200;
    private View rootview;
    /**
     * Mark the slot that a REQUEST_CHANGE result replaces. onActivityResult takes the first true
     * flag, checking in order 1 to 6, and clears it.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * Request code for the NewEditActivity editor, answered in the last branch of
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.collage_6_3, container, false);
        // bindView has to run before any other method here, since every view field is null until
        // it has.
        bindView();
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, the background and the six slots. Every slot gets the same
     * long-click drag starter and the same click and drop handlers, then photos saved in the
     * static editimage strings are restored. Clipping to the outline makes each photo follow the
     * shape of its view's outline.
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

        image6 = (TouchImageView) rootview.findViewById(R.id.image6);
        image6.setOnLongClickListener(new dragTouchListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setClipToOutline(true);

        // Every tag starts as "" so that getTag().toString() never meets null, and "" can mean an
        // empty slot everywhere else.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");

        // These statics must be non-null here. A non-empty value comes from an earlier pick, edit
        // or drop and is loaded back so a rebuilt view keeps its photos. The tag is restored as
        // well, so a tap on that slot opens the dialog rather than the gallery.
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
     * Takes a drawable resource id and shows it in the image behind the slots. It can only be
     * called after onCreateView.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the given margin evenly, so 20 gives 10 on every side of the container. The cast
     * requires the container's parent to use FrameLayout.LayoutParams; otherwise it throws
     * ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Routes a slot tap, and the pattern repeats for all six slots. Trace for slot 2: the first
     * tap on an empty slot opens the gallery with code 512 and sets btn2click. After a successful
     * pick, the next tap sees btn2click, marks btn2, opens the dialog and clears btn2click. Later
     * taps find selectedImage2 set and open the dialog directly. A slot restored from a saved URI
     * has a non-empty tag, so its first tap already opens the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.image1:
                // ImgID is set before anything else because the dialog's buttons and the
                // REQUEST_CHANGE flags read it to know which slot they act on.
                ImageEditingActivity.ImgID = 1;
                if (btn1click) {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                } else {
                    if (selectedImage == null) {
                        if (image1.getTag().toString().equalsIgnoreCase("")) {

                            // Slot 1 goes through openGallery, which uses the code
                            // RESULT_LOAD_IMAGE. Slots 2 to 6 build the same pick intent inline
                            // with their own codes.
                            openGallery();

                        } else {
                            opendialog();
                        }
                        // Set even when the gallery was opened. That is why onActivityResult
                        // clears it on a cancelled pick; otherwise the next tap would open the
                        // dialog on an empty slot.
                        btn1click = true;
                    } else {
                        opendialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingActivity.ImgID = 2;
                if (btn2click) {
                    // These flags only matter through REQUEST_CHANGE. The dialog's change handler
                    // overwrites all six from ImgID anyway before it launches the picker.
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                    btn2click = false;
                } else {
                    if (selectedImage2 == null) {
                        if (image2.getTag().toString().equalsIgnoreCase("")) {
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
     * Builds a titleless dialog with change, edit and cancel actions for the slot held in ImgID,
     * and widens it after showing it. Each action dismisses the dialog.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the custom dialog components - text, image and button
        dialog.setContentView(R.layout.custom_dialog);


        TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly one flag becomes true for an ImgID between 1 and 6, and none otherwise,
                // in which case the REQUEST_CHANGE result fills no slot.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                // The result comes back as REQUEST_CHANGE. The slot it fills is taken from the
                // btnN flags, set above from ImgID.
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Because the fragment's own startActivityForResult is used, the result is
                // delivered to this fragment's onActivityResult.
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the slot to the editor through statics rather than intent extras.
                // SelectedImg names the slot, and selectedUri carries its tag as a string, which
                // can be "" for an empty slot. If ImgID is outside 1 to 6, no editor starts but
                // the dialog still closes.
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
                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // Cleared once the editor launch is requested, so the SELECT_URI result reloads a
                // slot only if isChanged has been set true again by the time the result arrives.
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
        // Window attributes are changed after show so the dialog fills the screen width while its
        // height follows the content.
        dialog.show();

        // copyFrom keeps the window's other current attributes, and only width and height are
        // overridden.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    /**
     * Matches results by request code and result code in one if-chain, so only the first matching
     * branch runs. First gallery picks for the six slots come first, then their cancellations,
     * then REQUEST_CHANGE replacements, and last the editor results under SELECT_URI. Any other
     * pairing, such as a cancelled change or edit, falls through and does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each success branch saves the picked URI in three places: the field, the static
        // editimage for rebuilding the view, and the shared ImageList. It then loads the image to
        // fit 700x700 and stores the URI in the slot's tag.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && data != null) {

            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            // Only first picks append to ImageList. The REQUEST_CHANGE and SELECT_URI branches
            // below replace a slot's photo without adding to the list.
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // Tags set in this method hold Uri objects, while other paths store strings. Every
            // reader calls toString on the tag, so both forms work.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {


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

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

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
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700).centerInside()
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
                    .load(selectedImage5.toString())
                    .resize(700, 700).centerInside()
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
                    .load(selectedImage6.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image6);
            image6.setTag(selectedImage6);
            ImageEditingActivity.ImageList.add(selectedImage6.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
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
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                Picasso.with(getActivity())
                        .load(selectedImage4.toString())
                        .resize(700, 700).centerInside()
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
                        .load(selectedImage5.toString())
                        .resize(700, 700).centerInside()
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
                        .load(selectedImage6.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image6);
                image6.setTag(selectedImage6);
                btn6 = false;
            }
        } else {
            // Editor results. The slot is named by SelectedImg, which the dialog's edit action set
            // before launching NewEditActivity.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case SELECT_URI:
                        // isChanged has to be set true elsewhere before this result arrives for
                        // the slot to be reloaded; otherwise the slot keeps its current photo.
                        if (ImageEditingActivity.isChanged) {
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), image1);
                                image1.setTag(ImageEditingActivity.selectedUri);
                                // SelectedImg is cleared so a later editor result cannot reload
                                // this slot again. editimage is updated so a rebuilt view shows
                                // the edited photo; loadImage is the same helper bindView uses.
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage = ImageEditingActivity.selectedUri;

                            } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), image2);
                                image2.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri;
                                ImageEditingActivity.SelectedImg = "";

                            } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), image3);
                                image3.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri;

                            } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), image4);
                                image4.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri;

                            } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), image5);
                                image5.setTag(ImageEditingActivity.selectedUri.toString());
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri;
                            } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), image6);
                                image6.setTag(ImageEditingActivity.selectedUri.toString());
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri;
                            }
                            // Reset after the reload so the flag does not carry over into the next
                            // edit.
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Every slot is both a drag source and a drop target. It returns true for every event because
     * a view that returns false from ACTION_DRAG_STARTED gets no further events for that drag,
     * including the drop.
     */
    @Override
    public boolean onDrag(View targetView, DragEvent e) {
        switch (e.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView view = (ImageView) targetView;
                // The local state is the PassObject built in dragTouchListener. It gives the view
                // the drag started from, while targetView is the slot it was dropped on.
                PassObject passObj = (PassObject) e.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;
                // Swap example: dragging slot 1 holding URI A onto empty slot 3 gives slot 3 slot
                // 1's drawable and tag A, and gives slot 1 slot 3's drawable and tag "". Dropping
                // a slot on itself swaps it with itself and changes nothing.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is read before it is overwritten so the source slot can receive
                // it.
                String imgUri = targetView.getTag().toString();
                targetView.setTag(Oldview.getTag());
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
                // The selectedImage fields of slots that still hold a photo are left as they were.
                // onClick only tests them for null, so a stale value there changes nothing.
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
     * Carries the dragged view as the drag's local state, which only listeners in this app can
     * read. This lets onDrag find the source view without going through ClipData.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Starts a drag on long press with empty plain-text ClipData, because the swap uses only the
     * local state. Returning true consumes the long press, so the slot's click handler does not
     * also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);
            // Flags of 0 keep the drag inside this app's windows.
            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Opens the system image picker over external media for slot 1's first pick. The result
     * arrives in onActivityResult under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


}
