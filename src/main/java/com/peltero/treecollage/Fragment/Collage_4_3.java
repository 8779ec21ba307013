/*
 * Runs a four-photo collage screen in which the user fills, replaces, edits and rearranges the
 * photos. Tapping a slot opens the system gallery picker the first time, or else a dialog with
 * three choices: pick another photo, open the edit screen, or cancel. Each result comes back
 * through onActivityResult, which loads the picture into the slot. A long-press drag onto another
 * slot swaps the two pictures. Each slot's view tag holds its image URI (an empty string when the
 * slot is empty), and static fields shared with ImageEditingActivity mirror those tags so the
 * photos survive a rebuild.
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
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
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

import static com.peltero.treecollage.activity.ImageEditingActivity.ImageList;
import static com.peltero.treecollage.activity.ImageEditingActivity.ImgID;
import static com.peltero.treecollage.activity.ImageEditingActivity.SelectedImg;
import static com.peltero.treecollage.activity.ImageEditingActivity.editimage;
import static com.peltero.treecollage.activity.ImageEditingActivity.editimage2;
import static com.peltero.treecollage.activity.ImageEditingActivity.editimage3;
import static com.peltero.treecollage.activity.ImageEditingActivity.editimage4;
import static com.peltero.treecollage.activity.ImageEditingActivity.isChanged;
import static com.peltero.treecollage.activity.ImageEditingActivity.selectedUri;

/**
 * Acts as the click and drag listener for its own four slots, switching on the view that fired;
 * the long-press that starts a drag is handled by a separate inner class.
 */
public class Collage_4_3 extends Fragment implements OnDragListener, OnClickListener, Collage {

    /**
     * Inflated once in onCreateView; bindView looks up every child view from it, so bindView can
     * run only after inflation.
     */
    private View rootview;
    LinearLayout fl_Container_Fragment;
    /**
     * The four slots are TouchImageView instances, cast in bindView; ivBackground shows the
     * backdrop passed to setIvBackground.
     */
    ImageView image1, image2, image3, image4, ivBackground;
    /**
     * Each request code is distinct so onActivityResult can tell which slot a returning first pick
     * belongs to: 1, 512, 111 and 112 for slots one to four, 200 for a replacement chosen in the
     * dialog, and 20 for the edit screen.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Set true after a tap on a slot that has no picked URI, so the next tap takes the dialog
     * branch and clears the flag again; a cancelled picker also clears it, so the next tap reopens
     * the picker.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * Mark which slot a REQUEST_CHANGE result is written into; the dialog's change option sets
     * them from ImgID, and the matching branch clears its flag once the slot is updated.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    public static final int SELECT_URI = 20;

    /**
     * The content URI from the last gallery pick for each slot, or null until one is made; onDrag
     * resets it to null when a drop leaves that slot empty, and onClick goes straight to the
     * dialog while it is non-null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootview = inflater.inflate(R.layout.collage_4_3, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);

        // The layout must declare these ids as TouchImageView, or the cast throws
        // ClassCastException.
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        // Each slot gets its own long-press listener instance, while all four share this fragment
        // as their click and drag listener.
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);

        // Clips the slot's drawing to its view outline, so a picture cannot paint past the slot's
        // shape.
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

        // An empty-string tag marks an empty slot; setting it before the restore means
        // getTag().toString() in onClick and onDrag never meets a null tag.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // The static editimage strings outlive this fragment, so a rebuilt collage shows the
        // earlier photos again; an empty string means the slot has none.
        if (!editimage.equalsIgnoreCase("")) {
            image1.setTag(editimage);
            ImageEditingActivity.loadImage(getActivity(), editimage.toString(), image1);
        }

        if (!editimage2.equalsIgnoreCase("")) {

            ImageEditingActivity.loadImage(getActivity(), editimage2.toString(), image2);
            image2.setTag(editimage2);
        }

        if (!editimage3.equalsIgnoreCase("")) {

            ImageEditingActivity.loadImage(getActivity(), editimage3.toString(), image3);
            image3.setTag(editimage3);
        }

        if (!editimage4.equalsIgnoreCase("")) {
            image4.setTag(editimage4);
            ImageEditingActivity.loadImage(getActivity(), editimage4.toString(), image4);
        }

    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Half the margin goes on each side, using integer division: a margin of 15 gives 7 px on
     * every edge. The cast requires the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // ImgID is static and records the tapped slot, so the dialog's change and edit options
        // know which slot to act on.
        switch (view.getId()) {
            case R.id.image1:

                ImgID = 1;

                // Trace for an empty slot: the first tap finds a null URI and an empty tag, opens
                // the picker and sets btn1click. If the pick succeeds, the second tap takes this
                // branch, shows the dialog and clears the flag, and from then on the non-null URI
                // always leads to the dialog.
                if (btn1click) {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                } else {
                    // A slot restored from editimage has a tag but a null URI, so it gets the
                    // dialog rather than the picker; in that state its taps alternate between this
                    // branch and the one above, and both show the dialog.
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
                ImgID = 2;
                if (btn2click) {
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                    btn2click = false;
                } else {
                    if (selectedImage2 == null) {
                        if (image2.getTag().toString().equalsIgnoreCase("")) {
                            // Does the same as openGallery, but uses code 512 so that the result
                            // lands in slot two.
                            Intent i = new Intent(Intent.ACTION_PICK,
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
                ImgID = 3;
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
                ImgID = 4;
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
        }
    }


    // Performs the drag with the "shadow" of the View.
    private final class dragTouchListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            // The clip data is empty; the drop reads only the local-state PassObject, which is
            // delivered only to views in the same activity.
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);

            // Flag 0 starts a plain in-app drag. Returning true consumes the long press, so the
            // slot's click listener does not also fire.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    // Called when a drag event is dispatched to a view.
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Returns true for every action, including ACTION_DRAG_STARTED, which keeps every slot
        // signed up to receive the drop; only ACTION_DROP does any work.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // v is the slot being dropped onto, and passObj.view is the slot the drag began
                // from; both casts hold for the four slots.
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;

                // The drawables are swapped through a temporary rather than reloaded. Dropping a
                // slot onto itself swaps it with itself and changes nothing.
                Drawable transitionDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // The tags are swapped too, so each URI follows its picture; a tag may be a String
                // or a Uri, which is why it is read back through toString().
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The stored photos and the slots' tap state follow the tags, so a rebuilt
                // collage keeps the swap, and a slot that the drop left empty opens the gallery
                // again.
                editimage = image1.getTag().toString();
                editimage2 = image2.getTag().toString();
                editimage3 = image3.getTag().toString();
                editimage4 = image4.getTag().toString();
                // Example: dragging empty slot two onto slot one, which holds a photo, leaves slot
                // one's tag empty, so selectedImage becomes null, btn1click becomes false, and the
                // next tap on slot one opens the gallery.
                if (editimage.equalsIgnoreCase("")) {
                    selectedImage = null;
                    btn1click = false;
                }
                if (editimage2.equalsIgnoreCase("")) {
                    selectedImage2 = null;
                    btn2click = false;
                }
                if (editimage3.equalsIgnoreCase("")) {
                    selectedImage3 = null;
                    btn3click = false;
                }
                if (editimage4.equalsIgnoreCase("")) {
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
     * Carries the dragged source view from onLongClick to onDrag as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Relies on ImgID having been set by the tap that opened the dialog, since none of its options
     * take a slot argument.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        final TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
        final TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
        final TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one flag ends up true. This matters because onActivityResult checks btn1
                // first, so a flag left over from an earlier slot would take the result instead.
                btn1 = ImgID == 1;
                btn2 = ImgID == 2;
                btn3 = ImgID == 3;
                btn4 = ImgID == 4;
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back under REQUEST_CHANGE, whose branch updates the slot but
                // does not add to ImageList the way a first pick does.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectedImg and selectedUri are static handoff values: the edit screen gets the
                // slot's URI from them, and on return the SELECT_URI branch uses SelectedImg to
                // pick the slot to reload.
                if (ImgID == 1) {
                    SelectedImg = "img1";
                    selectedUri = image1.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 2) {
                    SelectedImg = "img2";
                    selectedUri = image2.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 3) {
                    SelectedImg = "img3";
                    selectedUri = image3.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 4) {
                    SelectedImg = "img4";
                    selectedUri = image4.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // This resets before the edit screen runs; on return the slot is reloaded only if
                // isChanged is true at that point.
                isChanged = false;

                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window attributes are widened after show(), making the dialog span the full width
        // while keeping its height fitted to its content.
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
        // A successful first pick stores the URI, records the slot in ImgID and editimage, adds it
        // to ImageList and loads it. Only this branch also checks that data is non-null.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            ImgID = 1;
            editimage = selectedImage.toString();
            ImageList.add(selectedImage.toString());

            // centerInside keeps the aspect ratio while fitting both sides within 700 px, so a
            // 1400x1050 photo becomes 700x525; the launcher icon is shown while loading and on
            // error.
            Picasso.with(getActivity()).load(selectedImage.toString())
                    .resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            // The tag here is the Uri object itself, which is why readers call toString() on it.
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImgID = 2;
            editimage2 = selectedImage2.toString();

            Picasso.with(getActivity()).load(selectedImage2.toString())
                    .resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImgID = 3;
            editimage3 = selectedImage3.toString();

            Picasso.with(getActivity()).load(selectedImage3.toString())
                    .resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImgID = 4;
            editimage4 = selectedImage4.toString();

            Picasso.with(getActivity()).load(selectedImage4.toString())
                    .resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageList.add(selectedImage4.toString());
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
                ImgID = 1;
                editimage = selectedImage.toString();

                Picasso.with(getActivity()).load(selectedImage.toString())
                        .resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
                image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImgID = 2;
                editimage2 = selectedImage2.toString();

                Picasso.with(getActivity()).load(selectedImage2.toString())
                        .resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
                image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImgID = 3;
                editimage3 = selectedImage3.toString();

                Picasso.with(getActivity()).load(selectedImage3.toString())
                        .resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
                image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImgID = 4;
                editimage4 = selectedImage4.toString();

                Picasso.with(getActivity()).load(selectedImage4.toString())
                        .resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
                image4.setTag(selectedImage4);
                btn4 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (isChanged) {

                        // SelectedImg is cleared after the reload, so a later result cannot apply
                        // to the same slot again; the new URI also goes into editimage so a
                        // rebuild keeps the edit.
                        if (SelectedImg.equals("img1")) {

                            ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), image1);
                            image1.setTag(selectedUri);
                            SelectedImg = "";
                            editimage = selectedUri;
                        } else if (SelectedImg.equals("img2")) {

                            ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), image2);
                            image2.setTag(selectedUri);
                            editimage2 = selectedUri;
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img3")) {

                            ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), image3);
                            image3.setTag(selectedUri);
                            SelectedImg = "";
                            editimage3 = selectedUri;
                        } else if (SelectedImg.equals("img4")) {

                            ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), image4);
                            image4.setTag(selectedUri);
                            SelectedImg = "";
                            editimage4 = selectedUri;
                        }

                        isChanged = false;
                    }
                    break;
            }
        }

    }
    /**
     * Opens the picker for slot one only, using code 1 so that the RESULT_LOAD_IMAGE branch
     * receives the pick.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
