/*
 * Runs a five-slot photo collage screen. Each ImageView slot can be filled from the gallery,
 * re-picked, or sent to an editor, and long-pressing a slot drags its photo onto another slot to
 * swap the two. A tap goes to onClick, which either launches a gallery pick or opens a small
 * dialog; every pick and edit comes back through onActivityResult, which uses the request code and
 * the btnN flags to find the target slot. Each slot's view tag holds its image Uri, with an empty
 * string meaning empty. The static fields of ImageEditingActivity (editimage to editimage5, ImgID,
 * SelectedImg, selectedUri, isChanged, ImageList) carry the same state across screens and across
 * rebuilds of this view. bindView must run on a freshly inflated root before any tap or drag,
 * since onClick and onDrag read the tags it sets.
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
 * Registers itself as the click and drag listener for all five slots, so onClick tells slots apart
 * by view id and onDrag by the view passed in.
 */
public class Collage_5_2 extends Fragment implements View.OnClickListener, View.OnDragListener, Collage {
    /**
     * Request code for the first slot's initial gallery pick. Every request code in this class
     * differs from the others, which is what lets onActivityResult tell the five slots and the
     * change and edit flows apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView image1, image2, image3, image4, image5;
    /**
     * Request code for the editor screen; its result is handled only in the last branch of
     * onActivityResult, after every gallery code has been ruled out.
     */
    public static final int SELECT_URI = 20;

    ImageView ivBackground;
    /**
     * Uris picked in this fragment instance, one per slot. Null means no pick has happened here,
     * or a drop emptied the slot, which makes the next tap check the tag instead of going straight
     * to the dialog.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * Request codes for slots 2 to 5 are 512, 111, 112 and 113; they only need to differ from each
     * other and from 1, 20 and 200.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Per-slot toggle for a second tap. It is set after the first tap on a slot with no picked
     * Uri, so the next tap opens the dialog. It is cleared when that dialog opens, when the
     * gallery pick is cancelled, or when a drop empties the slot.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    /**
     * Request code for replacing a slot's photo from the dialog; because one code serves all five
     * slots, the btnN flags decide which slot it targets.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Mark which slot a REQUEST_CHANGE result belongs to; onActivityResult checks them in order 1
     * to 5 and clears only the one it uses.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;

    /**
     * Public no-argument constructor, which the Android framework needs to recreate the fragment;
     * it does no setup, since the views are bound in onCreateView.
     */
    public Collage_5_2() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; bindView then wires the slots before the view is returned.
        rootview = inflater.inflate(R.layout.collage_5_2, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Finds the background, the container and the five slots, and gives each slot the same four
     * settings: a long press starts a drag, taps and drops go to this fragment, and
     * setClipToOutline clips the drawn image to the view's outline. The layout's slot views must
     * be TouchImageView, or the casts throw.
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
        // Every tag starts as an empty string, so the later getTag().toString() calls in onClick
        // and onDrag never meet a null tag; an empty tag is how an empty slot is recognised.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        // Restores the photos kept in the static editimage fields, so recreating this view shows
        // the same collage. Those fields must be non-null here, since equalsIgnoreCase is called
        // on them.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            image1.setTag(ImageEditingActivity.editimage);
            // loadImage is given the stored string and the target slot; the same helper is used
            // after an edit, so restored and edited images are drawn the same way.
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

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }


    /**
     * Each slot follows the same state machine, shown here for slot 1. On the first tap of an
     * empty slot, btn1click is false, selectedImage is null and the tag is empty, so the gallery
     * opens and btn1click becomes true. After a pick, the next tap finds btn1click true, opens the
     * dialog and clears it; later taps see selectedImage non-null and open the dialog directly. If
     * the pick was cancelled, onActivityResult clears btn1click, so the next tap opens the gallery
     * again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:

                // ImgID records the tapped slot in shared static state, and the dialog's buttons
                // read it to decide which slot to change or edit, so it must be set before
                // opendialog is called.
                ImageEditingActivity.ImgID = 1;
                // The change-image button in the dialog recomputes all five btn flags from ImgID
                // before it starts a pick, so the REQUEST_CHANGE routing is decided there rather
                // than by these assignments.
                if (btn1click) {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                } else {
                    if (selectedImage == null) {
                        // A slot filled by bindView from the static fields has a non-empty tag but
                        // a null selectedImage, so it opens the dialog rather than the gallery.
                        // btn1click is still set, so the next tap goes to the dialog as well.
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
                    // Slots 2 to 5 build the pick intent inline instead of calling openGallery,
                    // because each needs its own request code; the result returns under that code
                    // to onActivityResult.
                    if (selectedImage2 == null) {
                        if (image2.getTag().toString().equalsIgnoreCase("")) {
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
     * Long-press handler shared by every slot. It starts a system drag whose shadow is a snapshot
     * of the pressed view, and passes that view inside a PassObject as local state so onDrag can
     * find the source. The ClipData carries only empty text; the drop reads the local state, not
     * the clip. Returning true consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 requests no global drag, so only this app's windows receive the drag events.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }


    /**
     * Shows a title-less dialog with three actions for the slot named by ImgID: pick a replacement
     * from the gallery, open the editor, or cancel. ImgID is read when a button is pressed, not
     * when the dialog opens, so it must not change while the dialog is shown.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);
        final TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
        final TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);

        TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one flag ends up true when ImgID is 1 to 5; any other value leaves all
                // five false, and the REQUEST_CHANGE result is then ignored.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result of this pick comes back as REQUEST_CHANGE and is routed by the btnN
                // flags, set above from ImgID.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // Hands the slot to NewEditActivity through static fields: SelectedImg names the slot and
        // selectedUri holds its tag as a string, which is the empty string for an empty slot. The
        // SELECT_URI result reloads that slot from selectedUri.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = image1.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = image2.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);


                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = image3.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = image4.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = image5.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                // isChanged is cleared after the editor is launched but before its result can
                // arrive, because the result is delivered only after this handler returns. The
                // SELECT_URI branch reloads only if isChanged is true again by then, so a flag
                // left over from an earlier edit cannot trigger a reload.
                ImageEditingActivity.isChanged = false;                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The size is set after show() on a copy of the window's current attributes, so only width
        // and height change while every other attribute the dialog had is kept.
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
     * Branches are tested in a fixed order: successful picks for slots 1 to 5, cancelled picks for
     * slots 1 to 5, a successful REQUEST_CHANGE, and finally an OK SELECT_URI from the editor. Any
     * other combination, such as a cancelled REQUEST_CHANGE or a cancelled edit, reaches the last
     * branch and does nothing, leaving the btn flags as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A first pick records the Uri, makes it the slot's stored image, appends it to the shared
        // ImageList and shows it. The tag then holds the Uri object itself, and every later read
        // calls toString() on it.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            // The decode is resized to fit 700 by 700 to cap bitmap memory for large gallery
            // photos. The launcher icon shows while loading and on failure.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // Picasso's into only starts an asynchronous load, so the tag already names the new
            // photo while the placeholder is still showing.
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

            }
        } else {
            // Only an OK SELECT_URI is acted on here. isChanged must have been set to true while
            // the editor ran, and SelectedImg then picks the slot to reload from selectedUri.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case SELECT_URI:
                        if (ImageEditingActivity.isChanged) {
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                // Reloads the edited image through the same loader bindView uses,
                                // and stores the Uri string as both tag and editimage, so a
                                // rebuilt view shows the edited version.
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
                            } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image5);
                                image5.setTag(ImageEditingActivity.selectedUri.toString());
                                ImageEditingActivity.SelectedImg = "";
                                ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri;
                            }
                            // Cleared whether or not SelectedImg matched a slot, so the next
                            // editor result starts from false.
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
     * Carries the dragged view as the drag's local state; onDrag casts every drop's local state
     * back to this type to find the source slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Returns true for every drag event, including the start of a drag, so every slot keeps
     * receiving events and accepts drops; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap the images and their uri tags between the dragged and the target view
                ImageView view = (ImageView) v;
                // Dropping a slot onto itself makes the source and target the same view, so both
                // swaps leave it unchanged.
                PassObject passObj = (PassObject) event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is read as a string, so after the swap the source holds a
                // String even if it held a Uri before; every reader calls toString(), so both
                // forms work. For example, dragging a filled slot 1 onto an empty slot 3 leaves
                // slot 1's tag as the empty string and gives slot 3 the Uri.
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
                // In the example above, editimage becomes empty, so selectedImage is cleared and
                // btn1click is reset, and the next tap on slot 1 finds an empty tag and opens the
                // gallery. Only emptied slots are touched here; a slot that received a photo keeps
                // its own selectedImage value, which onClick only tests against null.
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
        return true;
    }

    /**
     * Launches the system image picker on external media for slot 1 only; the picked Uri returns
     * to onActivityResult under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
