/*
 * Shows a five-slot photo collage whose slots are filled from the device gallery, changed or sent
 * to a separate editor screen, and rearranged by dragging. A tap on a slot either starts a gallery
 * pick or opens a small dialog with change, edit and cancel. Every result returns through
 * onActivityResult, which finds the slot from the request code, or from flags and ImgID set before
 * the launch. Each slot's current photo URI lives in its view tag, where an empty string means
 * empty. The URI is mirrored into ImageEditingActivity's static editimage fields, so bindView can
 * restore it when the fragment is rebuilt. A long press starts a drag, and dropping on another
 * slot swaps the two photos and their tags.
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
 * setIvBackground and setOuterMargin use views looked up in bindView, so they work only after
 * onCreateView has run.
 */
public class Collage_5_5 extends Fragment implements View.OnDragListener, View.OnClickListener, Collage {
    private View rootview;
    /**
     * The five slots in layout order. Each slot's tag holds its photo URI, as a Uri or a String,
     * or "" when empty. onClick, the dialog's Edit and onDrag all read it through toString, so
     * either kind of tag works.
     */
    ImageView image1,image2,image3,image4,image5;
    /**
     * The first-pick request codes for slots 1 to 5 are 1, 512, 111, 112 and 113. Together with
     * REQUEST_CHANGE (200) and SELECT_URI (20), all seven values differ, and onActivityResult
     * relies on that to route each result to exactly one branch.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2=512;
    /**
     * URIs picked for each slot in this fragment instance. Each is null until a pick made here,
     * and is reset to null when a drop leaves that slot empty. Once it is non-null, every tap on
     * that slot opens the dialog.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4,selectedImage5;
    /**
     * Tap phase for each slot. It is set when a first tap starts a pick or opens the dialog. It is
     * cleared by the next tap, which opens the dialog, or by a cancelled pick, so after a cancel
     * the next tap opens the gallery again.
     */
    private boolean btn1click = false,btn2click=false,btn3click=false,btn4click=false,btn5click=false;
    /**
     * Request code for a replacement pick started from the dialog's Change image. Its result goes
     * to whichever of btn1 to btn5 is set.
     */
    private int REQUEST_CHANGE = 200;
    public static final int SELECT_URI = 20 ;
    /**
     * Target-slot flags for REQUEST_CHANGE results. Change image sets the one matching ImgID, and
     * onActivityResult clears it after loading the new photo.
     */
    boolean btn1=false,btn2=false,btn3=false,btn4=false,btn5=false;
    ImageView ivBackground;
    private int RESULT_LOAD_IMAGE3=111,RESULT_LOAD_IMAGE4=112,RESULT_LOAD_IMAGE5=113;
    LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        rootview = inflater.inflate(R.layout.collage_5_5,container,false);
        bindView();
        return rootview;
    }

     @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, the background and the five slots, then wires each slot for tap,
     * long-press drag and drop, and restores saved photos. The slots are cast to TouchImageView,
     * so the layout must use that class for image1 to image5.
     */
    private void bindView() {

        fl_Container_Fragment=(LinearLayout)rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground=(ImageView)rootview.findViewById(R.id.imgbg);

        image1 = (TouchImageView) rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // setClipToOutline clips the drawn image to the view's outline, which by default comes
        // from its background. It needs API 21 or later.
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

        // Every tag starts as "", so an empty slot carries the marker that onClick and onDrag
        // test. The restores below overwrite it only for slots that have a saved photo.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // The static editimage fields carry each slot's photo across recreation of this fragment.
        // They must be non-null here, since equalsIgnoreCase is called on them, and "" leaves the
        // slot empty.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")) {

            image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),image1);
        }
        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {

            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),image2);
            image2.setTag(ImageEditingActivity.editimage2);
        }
        if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {

            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),image3);
            image3.setTag(ImageEditingActivity.editimage3);
        }
        if(!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {

            image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),image4);
        }
        if(!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
            image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),image5);
        }

    }

    /**
     * Shows the drawable resource with the given id behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Applies half of the given margin on every side, so 10 gives 5 px all round, and integer
     * division rounds odd values down (7 gives 3). The cast requires the container's parent to be
     * a FrameLayout, otherwise it throws ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1=(FrameLayout.LayoutParams)fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2,margin / 2,margin / 2,margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Each slot follows one pattern. It first records the slot in ImgID, so the dialog and later
     * results know which slot is active, then decides from the tap phase, the picked URI and the
     * tag. Example for slot 1 with an empty tag: the first tap opens the gallery and sets
     * btn1click. After a pick, the second tap sees btn1click, opens the dialog and clears it. From
     * then on selectedImage is non-null, so every tap opens the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.image1:

                ImageEditingActivity.ImgID=1;
                if (btn1click) {
                    btn1 = true;
                    // Only btn1 and btn2 are cleared here; the dialog's Change image sets all the
                    // flags from ImgID.
                    btn2 = false;
                    opendialog();
                    btn1click = false;
                } else {
                    if (selectedImage == null) {
                        // An empty tag means there is nothing to change or edit, so the gallery
                        // opens. A restored or dropped-in photo has a tag set while selectedImage
                        // is still null, so it goes straight to the dialog.
                        if (image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set whether the gallery or the dialog opened. If the gallery pick is
                        // cancelled, onActivityResult clears it again.
                        btn1click = true;
                    } else {
                        opendialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingActivity.ImgID=2;
                if (btn2click) {
                    btn2 = true;
                    btn1 = false;
                    opendialog();
                    btn2click = false;
                } else {
                    if (selectedImage2 == null) {
                        if (image2.getTag().toString().equalsIgnoreCase("")) {
                            // Slots 2 to 5 start the same gallery pick inline, each under its own
                            // request code, so the result can find its slot.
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
                ImageEditingActivity.ImgID=3;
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
                ImageEditingActivity.ImgID=4;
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
            case R.id.image5:
                ImageEditingActivity.ImgID=5;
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

            default:
                break;
        }
    }
    /**
     * The edit and change-image dialog acts on the slot that last set ImgID.
     */
    private void opendialog() {
        // A new Dialog is built on each call, and its three listeners capture this call's dialog
        // so each can dismiss it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage=(TextView)dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit=(TextView)dialog.findViewById(R.id.txtedit);
        TextView txtcancel=(TextView)dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only the flag matching the active slot, so the REQUEST_CHANGE result
                // replaces that slot. If the pick is cancelled, nothing in onActivityResult clears
                // the flags, and the next Change image resets them here.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit passes the slot's tag to the editor through the static selectedUri, and
                // records the slot as "img1" to "img5" in SelectedImg. The SELECT_URI result uses
                // SelectedImg to put the edited photo back in the same slot.
                if(ImageEditingActivity.ImgID==1)
                {
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri=image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if(ImageEditingActivity.ImgID==2)
                {
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri=image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if(ImageEditingActivity.ImgID==3)
                {
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri=image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if(ImageEditingActivity.ImgID==4)
                {
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri=image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if(ImageEditingActivity.ImgID==5)
                {
                    ImageEditingActivity.SelectedImg="img5";
                    ImageEditingActivity.selectedUri=image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // Cleared before the editor can return, because startActivityForResult does not
                // wait. A change is therefore marked only if the editor sets isChanged, and a
                // SELECT_URI result with it still false leaves the slot alone.
                ImageEditingActivity.isChanged=false;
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

        // The width is widened to MATCH_PARENT after show(). The current window attributes are
        // copied first, so only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * One if/else chain routes results in this order: first-pick successes, first-pick
     * cancellations, REQUEST_CHANGE, then SELECT_URI. A REQUEST_CHANGE or SELECT_URI result that
     * is not RESULT_OK matches no branch and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // A first pick stores the URI in four places: the field, the static editimage used for
            // restore, ImageList, and the view tag read by the dialog, Edit and drag. It also sets
            // ImgID to this slot.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.ImageList.add(selectedImage.toString());
            // Images are decoded to fit 700 x 700, and the launcher icon is shown while loading
            // and on failure.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);
            // Here the tag holds the Uri object itself. Readers call toString on it, so it behaves
            // like the String tags set elsewhere.
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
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
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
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
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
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
            ImageEditingActivity.ImgID=5;
            ImageEditingActivity.editimage5=selectedImage5.toString();
            Picasso.with(getActivity())
                    .load(selectedImage5.toString())
                    .resize(700, 700).centerInside()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setTag(selectedImage5);
            ImageEditingActivity.ImageList.add(selectedImage5.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled first pick resets the tap phase, so the next tap opens the gallery
            // instead of the dialog.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }
        else  if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // Unlike the first-pick branches, this path does not add to ImageList. It does update
            // the view tag, so Edit and drag see the new URI.
            if (btn1) {
                // The flags are tested from slot 1 upward and the first one set wins. Its field,
                // editimage, image and tag are replaced, and the flag is cleared.
                selectedImage = data.getData();

                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage=selectedImage.toString();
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
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                Picasso.with(getActivity())
                        .load(selectedImage2.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image2);
                image2.setTag(selectedImage2);
                btn2 = false;
            }
            else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                Picasso.with(getActivity())
                        .load(selectedImage3.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image3);
                image3.setTag(selectedImage3);
                btn3 = false;
            }
            else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                Picasso.with(getActivity())
                        .load(selectedImage4.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image4);
                image4.setTag(selectedImage4);
                btn4 = false;
            }
            else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID=5;
                ImageEditingActivity.editimage5=selectedImage5.toString();
                Picasso.with(getActivity())
                        .load(selectedImage5.toString())
                        .resize(700, 700).centerInside()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image5);
                image5.setTag(selectedImage5);
                btn5 = false;
            }

        } else if (resultCode == Activity.RESULT_OK) {

            // Only SELECT_URI is handled here, so any other RESULT_OK code is ignored.
            switch (requestCode) {
                case SELECT_URI:
                    // SelectedImg picks the slot the editor worked on, and the edited URI replaces
                    // that slot's image, tag and editimage. SelectedImg and isChanged are cleared
                    // afterwards, so a later result cannot apply the same edit again.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image1);
                            image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri;
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image2);
                            image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri;
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image3);
                            image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri;
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image4);
                            image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri;
                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), image5);
                            image5.setTag(ImageEditingActivity.selectedUri.toString());
                            ImageEditingActivity.SelectedImg = "";
                            ImageEditingActivity.editimage5=ImageEditingActivity.selectedUri;
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Registered on all five slots. Returning true for every event, including ACTION_DRAG_STARTED,
     * keeps each slot receiving the drag so it can get ACTION_DROP. Only ACTION_DROP does any
     * work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap image and tag between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in onLongClick, holding the slot where
                // the drag began. Example: dragging slot 2 onto slot 4 swaps their drawables and
                // tags. Dropping a slot onto itself swaps with itself and leaves it unchanged.
                PassObject passObj = (PassObject) event.getLocalState();
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is read as a String before it is overwritten, so the source
                // slot ends up with a String tag even if the target held a Uri.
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
                // Example: dropping slot 1's photo onto empty slot 3 leaves slot 1's tag as "", so
                // selectedImage becomes null and btn1click false. Slot 3 now shows the photo while
                // selectedImage3 stays null, so its next tap passes the tag check and opens the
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
                if (ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
                    selectedImage5 = null;
                    btn5click = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Gallery pick for slot 1, whose result returns under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * The long press starts a drag with an empty ClipData, since the drop reads only the local
     * state, and a shadow drawn from the pressed slot. Returning true consumes the long press, so
     * it is not also handled as a tap.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);

            return true;
        }
    }

    /**
     * Carries the slot where the drag began as drag local state. getLocalState returns it only to
     * views in the activity that started the drag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
