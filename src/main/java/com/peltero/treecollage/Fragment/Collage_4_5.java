/*
 * Shows a four-photo collage whose slots are filled from the gallery, replaced, sent to an editor
 * screen or swapped by dragging. onCreateView inflates the layout, and bindView wires each slot
 * and reloads any URI strings kept in the static editimage fields of ImageEditingActivity, so a
 * recreated fragment shows the same photos. Taps go through onClick to either a gallery pick or
 * opendialog. Every result comes back through onActivityResult, which tells slots apart by request
 * code, by the btn flags or by SelectedImg. Each slot's view tag holds its current URI, or an
 * empty string when empty, so tags and the editimage fields must be kept in step.
 */
package com.peltero.treecollage.Fragment;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.peltero.treecollage.activity.ImageEditingActivity.ImageList;
import static com.peltero.treecollage.activity.ImageEditingActivity.ImgID;
import static com.peltero.treecollage.activity.ImageEditingActivity.SelectedImg;
import static com.peltero.treecollage.activity.ImageEditingActivity.editimage;
import static com.peltero.treecollage.activity.ImageEditingActivity.editimage2;
import static com.peltero.treecollage.activity.ImageEditingActivity.editimage3;
import static com.peltero.treecollage.activity.ImageEditingActivity.editimage4;
import static com.peltero.treecollage.activity.ImageEditingActivity.isChanged;
import static com.peltero.treecollage.activity.ImageEditingActivity.selectedUri;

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
 * The fragment itself is the click and drag listener for all four slots, so both handlers branch
 * on which view fired.
 */
public class Collage_4_5 extends Fragment implements View.OnClickListener, View.OnDragListener, Collage {
    /**
     * Request code for the NewEditActivity editor; it is a compile-time constant so it can be a
     * switch case in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    ImageView image1, image2, image3, image4;
    /**
     * Last URI picked for each slot by this fragment instance. Null means no pick yet, or a drag
     * emptied the slot; onClick uses it with the tag to choose between gallery and dialog.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    /**
     * Gallery request codes for slots 1 to 4 (1, 512, 111, 112). They let onActivityResult map a
     * pick to its slot, so they must stay distinct from each other, from REQUEST_CHANGE (200) and
     * from SELECT_URI (20).
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private View rootview;

    /**
     * Set when a tap on a slot has opened the gallery or the dialog. A canceled gallery pick
     * clears it again, so an empty slot keeps opening the gallery rather than the dialog.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;


    /**
     * Request code for replacing a filled slot's photo; the btn flags, not the code, say which
     * slot gets the result.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks which slot a REQUEST_CHANGE result belongs to; each is cleared once its result has
     * been applied.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.collage_4_5, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs rootview to be inflated first, since every view is looked up from it.
     */
    private void bindView() {
        fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);
        // The cast requires the layout's image views to be TouchImageView; a plain ImageView there
        // would throw ClassCastException.
        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        // Long press starts a drag, tap opens the picker or dialog, and the drag listener lets the
        // slot accept drops; slots 2 to 4 are wired the same way.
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



        // An empty-string tag marks an empty slot. Setting it first makes every tag non-null, so
        // the getTag().toString() calls in onClick and onDrag never see null.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");

        // Restores each slot from its shared URI string and copies that string into the tag, so a
        // slot filled before the fragment was recreated counts as filled.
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

    /**
     * Replaces the collage background with the given drawable resource.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin across all four sides, so a margin of 20 leaves 10 pixels on each side.
     * The cast requires the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    @Override
    public void onClick(View view) {
        // Every branch first records the tapped slot in the shared ImgID, which the dialog's
        // buttons read later to know which slot to act on.
        switch (view.getId()) {
            case R.id.image1:
                ImgID = 1;

                // On a repeat tap the dialog opens and the flag is cleared, so a filled slot opens
                // the dialog on every tap either way.
                if (btn1click) {
                    btn1 = true;
                    btn2 = false;
                    opendialog();
                    btn1click = false;

                } else if (selectedImage == null) {
                    // A null selectedImage with a non-empty tag means the photo was restored from
                    // editimage or dropped in by a drag, so the dialog opens instead of the
                    // gallery.
                    if (image1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();
                    else opendialog();
                    btn1click = true;

                } else {
                    opendialog();

                }


                break;

            case R.id.image2:
                ImgID = 2;

                // Same flow as slot 1, but the gallery intent is built inline with this slot's own
                // request code.
                if (btn2click) {
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                    btn2click = false;

                } else if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else opendialog();
                    btn2click = true;

                } else {
                    opendialog();

                }
                break;
            case R.id.image3:
                ImgID = 3;

                // Slot 3 follows the slot 1 flow with RESULT_LOAD_IMAGE3.
                if (btn3click) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();
                    btn3click = false;

                } else if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else opendialog();
                    btn3click = true;

                } else {
                    opendialog();

                }
                break;
            case R.id.image4:
                ImgID = 4;

                // Slot 4 follows the slot 1 flow with RESULT_LOAD_IMAGE4.
                if (btn4click) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();
                    btn4click = false;

                } else if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else opendialog();
                    btn4click = true;

                } else {
                    opendialog();

                }
                break;
        }
    }

    /**
     * Builds a borderless three-choice dialog for the slot in ImgID: pick a replacement from the
     * gallery, open the editor, or cancel.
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

                // Exactly one flag becomes true, matching ImgID, so the REQUEST_CHANGE result goes
                // to the tapped slot whatever earlier taps left in the flags.
                btn1 = ImgID == 1;
                btn2 = ImgID == 2;
                btn3 = ImgID == 3;
                btn4 = ImgID == 4;
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The dialog is dismissed right after launching the picker; the result arrives
                // later in onActivityResult.
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the slot name and its current URI to the editor through shared static
                // fields, since the intent carries no extras.
                if (ImgID == 1) {
                    SelectedImg = "img1";
                    selectedUri = image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 2) {
                    SelectedImg = "img2";
                    selectedUri = image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 3) {

                    SelectedImg = "img3";
                    selectedUri = image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 4) {
                    SelectedImg = "img4";
                    selectedUri = image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                // Clearing isChanged before the editor returns means the SELECT_URI branch reloads
                // the slot only if isChanged is set true again in the meantime.
                isChanged = false;
                dialog.dismiss();

            }


        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Window attributes are applied after show. Copying the current ones first keeps the other
        // window settings, so only the width (full screen) and height (wrap content) change.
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
        // When an Image is picked


        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            // The first gallery pick for slot 1 updates the in-memory URI, the shared string and
            // the shared image list, then displays the photo.
            selectedImage = data.getData();
            ImgID = 1;
            editimage = selectedImage.toString();
            // Only first picks are appended to ImageList; replacements through REQUEST_CHANGE and
            // editor results are not.
            ImageList.add(selectedImage.toString());

            // Picasso scales the image to fit 700x700 for display and shows the launcher icon
            // while loading and when loading fails.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);

            // The tag is set to the Uri object, not a String; every reader calls toString on it,
            // so both forms work.
            image1.setTag(selectedImage);





        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK) {
            // Slots 2 to 4 do the same as slot 1 but append to ImageList after loading, and do not
            // check data for null.
            selectedImage2 = data.getData();
            ImgID = 2;

            editimage2 = selectedImage2.toString();

            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);

            image2.setTag(selectedImage2);

            ImageList.add(selectedImage2.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_OK) {
            selectedImage3 = data.getData();
            ImgID = 3;

            editimage3 = selectedImage3.toString();

            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);

            ImageList.add(selectedImage3.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_OK) {
            selectedImage4 = data.getData();
            ImgID = 4;

            editimage4 = selectedImage4.toString();

            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(selectedImage4);
            ImageList.add(selectedImage4.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_CANCELED) {
            // A canceled pick resets the tap flag that onClick set before launching the gallery,
            // so the next tap opens the gallery again.
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_CANCELED) {
            btn2click = false;


        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_CANCELED) {

            btn4click = false;


        } else if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            // Flags are checked in slot order, so if more than one were true the lowest slot would
            // win; the matching flag is then cleared.
            if (btn1) {
                selectedImage = data.getData();
                ImgID = 1;

                editimage = selectedImage.toString();

                Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
                image1.setTag(selectedImage);
                btn1 = false;

            } else if (btn2) {
                selectedImage2 = data.getData();
                ImgID = 2;

                editimage2 = selectedImage2.toString();

                Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
                image2.setTag(selectedImage2);
                btn2 = false;

            } else if (btn3) {
                selectedImage3 = data.getData();
                ImgID = 3;

                editimage3 = selectedImage3.toString();

                Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
                image3.setTag(selectedImage3);
                btn3 = false;

            } else if (btn4) {
                selectedImage4 = data.getData();
                ImgID = 4;

                editimage4 = selectedImage4.toString();

                Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
                image4.setTag(selectedImage4);
                btn4 = false;

            }

        } else if (resultCode == RESULT_OK) {
            // Any other successful result is only handled for SELECT_URI, the return from
            // NewEditActivity.
            switch (requestCode) {
                case SELECT_URI:

                    // The slot is chosen by the SelectedImg name set when the editor was launched,
                    // and selectedUri is read back as the edited image's URI.
                    if (isChanged) {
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
                        // Reset so a later editor return with no change does not reload a slot.
                        isChanged = false;
                    }

                    break;

            }
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        final int action = event.getAction();
        // Returning true for every action, including ACTION_DRAG_STARTED, is what makes each slot
        // receive the later ACTION_DROP.
        switch (action) {

            case DragEvent.ACTION_DROP:

                // Swap drawables and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The source view comes from the drag's local state, set by dragTouchListener; the
                // clip data carries nothing.
                PassObject passObj = (PassObject) event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Swapping tags along with drawables keeps each slot's URI with its picture.
                // Dropping a slot on itself swaps it with itself and changes nothing.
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
                // Example: slot 1 holds a photo and slot 2 is empty; dragging 1 onto 2 leaves slot
                // 1 with an empty tag, so selectedImage becomes null and btn1click false, and the
                // next tap on slot 1 opens the gallery.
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
        }
        // Returned for every event, not only drops, so the drag is never refused by a slot.
        return true;
    }

    /**
     * Gallery picker for slot 1 only; slots 2 to 4 build their intents inside onClick.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE
        );
    }

    /**
     * Starts a drag from a long-pressed slot, passing the slot itself to the drop target.
     */
    private final class dragTouchListener implements View.OnLongClickListener {


        @Override
        public boolean onLongClick(View v) {
            // Empty plain-text clip data, since the drop handler reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags of 0 keep the drag inside this window, which is where the local state object
            // can be read.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the slot's click handler does not also
            // run.
            return true;
        }
    }

    /**
     * Carries the drag's source view as local state so onDrag can swap its drawable and tag with
     * the drop target.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
