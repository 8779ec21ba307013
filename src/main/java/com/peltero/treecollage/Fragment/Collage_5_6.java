/*
 * Builds a five-slot photo collage screen where each slot is filled from the gallery, changed,
 * sent to an editor, or swapped with another slot by dragging. The chosen photos live in static
 * fields of ImageEditingActivity (editimage to editimage5), which bindView reads to refill the
 * slots and which each pick, edit result and drag writes back. Each slot's view tag mirrors that
 * value as a Uri or String, and an empty string marks an empty slot. A tap either opens the
 * gallery or a change/edit/cancel dialog. onActivityResult then tells the outcomes apart by
 * request code and by the static ImgID, SelectedImg and selectedUri values set before the launch.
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
 * Acts as the click, drag and long-click handler for all five slots, so each handler switches on
 * the view's id or works on whichever view the event names.
 */
public class Collage_5_6 extends Fragment implements View.OnDragListener,
		View.OnClickListener, Collage {

	/**
	 * Gallery request codes are kept apart per slot (1, 512, 111, 112, 113) so onActivityResult
	 * can tell which slot a plain pick belongs to. REQUEST_CHANGE (200) and SELECT_URI (20) must
	 * not collide with any of them.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	LinearLayout fl_Container_Fragment;
	ImageView ivBackground;
	private View rootview;

	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;

	/**
	 * A slot's Uri is non-null only after a gallery result for it arrived in this fragment
	 * instance. Photos restored in bindView leave it null, and onDrag sets it back to null when a
	 * slot ends up empty.
	 */
	public Uri selectedImage;
	public Uri selectedImage2;
	public Uri selectedImage3;
	public Uri selectedImage4;
	public Uri selectedImage5;
	private int RESULT_LOAD_IMAGE2 = 512;
	/**
	 * Per-slot tap state used by onClick. It is set once the first tap has been handled, cleared
	 * when the following tap shows the dialog, and cleared when a gallery pick for that slot is
	 * cancelled.
	 */
	private boolean btn1click = false;
	private boolean btn2click = false;
	private boolean btn3click = false;
	private boolean btn4click = false;
	private boolean btn5click = false;
	private int REQUEST_CHANGE = 200;
	/**
	 * Marks which slot a REQUEST_CHANGE result is written into. The dialog's change handler sets
	 * exactly one of them from ImgID, and onActivityResult clears the one it used.
	 */
	boolean btn1 = false;
	boolean btn2 = false;
	boolean btn3 = false;
	boolean btn4 = false;
	boolean btn5 = false;


	private int RESULT_LOAD_IMAGE3 = 111;
	private int RESULT_LOAD_IMAGE4 = 112;
	private int RESULT_LOAD_IMAGE5 = 113;
	/**
	 * Request code for the NewEditActivity round trip started by the dialog's edit option.
	 */
	public static final int SELECT_URI = 20;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The view is inflated without attaching it, because the fragment returns it and the
		// framework adds it to the container.
		rootview = inflater.inflate(R.layout.collage_5_6, container, false);

		bindView();

		return rootview;
	}

	@Override
	public void onResume() {
		super.onResume();


	}

	/**
	 * Looks up the container, background and five slots from rootview, so it must run after
	 * inflation and before any setter such as setOuterMargin is used.
	 */
	private void bindView() {
		/** Collage **/
		fl_Container_Fragment = (LinearLayout) rootview.findViewById(R.id.fl_Container_Fragment);
		ivBackground = (ImageView) rootview.findViewById(R.id.imgbg);

		image1 = (TouchImageView) rootview.findViewById(R.id.image1);
		// A long press starts a drag from this slot, and a drop on it is handled by onDrag, so any
		// slot can be both source and target.
		image1.setOnLongClickListener(new dragTouchListener());
		image1.setOnClickListener(this);
		image1.setOnDragListener(this);
		// Clips the slot's drawing to its outline, so the photo takes the shape that outline gives
		// the view.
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





		// Every tag starts as the empty string because onClick and onDrag treat "" as an empty
		// slot and call toString() on the tag, which would fail on a null tag.
		image1.setTag("");
		image2.setTag("");
		image3.setTag("");
		image4.setTag("");
		image5.setTag("");

		// Refills each slot whose stored value is non-empty, for example after the fragment is
		// recreated. Only the tag and the image are restored; selectedImage stays null, so a tap
		// on such a slot goes straight to the dialog.
		if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
			image1.setTag(ImageEditingActivity.editimage);
			ImageEditingActivity.loadImage(getActivity(),
					ImageEditingActivity.editimage.toString(), image1);
		}
		if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), image2);
			image2.setTag(ImageEditingActivity.editimage2);
		}
		if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(),
					ImageEditingActivity.editimage3.toString(), image3);
			image3.setTag(ImageEditingActivity.editimage3);
		}

		if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
			image4.setTag(ImageEditingActivity.editimage4);
			ImageEditingActivity.loadImage(getActivity(),
					ImageEditingActivity.editimage4.toString(), image4);
		}
		if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
			image5.setTag(ImageEditingActivity.editimage5);
			ImageEditingActivity.loadImage(getActivity(),
					ImageEditingActivity.editimage5.toString(), image5);
		}

	}

	/**
	 * Replaces the background image behind the slots with the given drawable resource.
	 */
	public void setIvBackground(int backgroundId) {
		ivBackground.setImageResource(backgroundId);
	}

	public void setOuterMargin(int margin) {
		// The container's layout params are cast to FrameLayout.LayoutParams, so its parent in the
		// layout must be a FrameLayout. The margin is halved with integer division, so 20 gives 10
		// on each side and 15 gives 7.
		FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
		pr1.setMargins(margin / 2, margin / 2, margin / 2,
				margin / 2);
		fl_Container_Fragment.setLayoutParams(pr1);
	}

	/**
	 * Routes a tap on a slot. The very first tap on an empty slot opens the gallery, and later
	 * taps open the dialog. Trace for slot 1 when empty: the tap opens the gallery and sets
	 * btn1click. After a pick, the next tap takes the btn1click branch, shows the dialog and
	 * clears the flag. Every tap after that finds selectedImage non-null and shows the dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image1:
			// ImgID is static, shared state that the dialog's handlers read when tapped, so it
			// must be set here before opendialog runs.
			ImageEditingActivity.ImgID = 1;
			if (btn1click) {
				btn1 = true;
				btn2 = false;
				opendialog();
				btn1click = false;
			} else {
				if (selectedImage == null) {

					if (image1.getTag().toString().equalsIgnoreCase("")) {
						openGallery();
					} else {
						opendialog();
					}
					// The flag is set whether the gallery or the dialog was shown. A cancelled
					// pick clears it again in onActivityResult, so the next tap opens the gallery
					// once more.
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
						// Slots 2 to 5 build the same pick intent as openGallery inline, each with
						// its own request code.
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
	 * Shows a bottom-free, title-less dialog with three actions for the slot given by ImgID.
	 * "Change" starts a gallery pick answered as REQUEST_CHANGE, "edit" hands the slot's current
	 * tag to NewEditActivity as SELECT_URI, and "cancel" only closes the dialog.
	 */
	private void opendialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView txtchangeimage = (TextView) dialog
				.findViewById(R.id.txtchangeimage);
		TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
		TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);

		txtchangeimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flags are recomputed from ImgID at the moment of the tap, so at most one is
				// true and any value left over from onClick is overwritten.
				btn1 = ImageEditingActivity.ImgID == 1;
				btn2 = ImageEditingActivity.ImgID == 2;
				btn3 = ImageEditingActivity.ImgID == 3;
				btn4 = ImageEditingActivity.ImgID == 4;
				btn5 = ImageEditingActivity.ImgID == 5;
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// This result is routed to a slot by the btnN flags, set above from ImgID.
				startActivityForResult(i, REQUEST_CHANGE);

				dialog.dismiss();

			}
		});
		txtedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The slot is identified for the returning result by the SelectedImg marker, and
				// selectedUri carries the slot's current photo to the editor. Both are static, so
				// they must be set before the activity starts. If ImgID is outside 1 to 5, nothing
				// is launched and the dialog just closes.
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
				// Clearing isChanged before the editor returns means the SELECT_URI result only
				// updates a slot when something sets the flag to true in the meantime.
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
		// The layout attributes are copied from the shown window and changed so the dialog spans
		// the full width while its height fits its content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

	}

	/**
	 * Dispatches on request and result code in a fixed order. New picks and "change" picks load
	 * the Uri into the slot through Picasso and store it in editimageN and the tag. A cancelled
	 * new pick only resets that slot's tap flag. An edit result reloads the slot from selectedUri.
	 * Any other combination, such as a cancelled change or edit, does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Slot 1 is the only pick branch that also requires non-null data.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
				&& null != data) {

			selectedImage = data.getData();

			ImageEditingActivity.ImgID = 1;

			ImageEditingActivity.editimage = selectedImage.toString();
			// The picked Uri string is appended to ImageList only on a first pick. The
			// REQUEST_CHANGE and SELECT_URI branches below leave that list untouched.
			ImageEditingActivity.ImageList.add(selectedImage.toString());
			// Images are decoded to fit 700x700 to keep memory bounded. The launcher icon is shown
			// while loading and on failure.
			Picasso.with(getActivity()).load(selectedImage.toString())
					.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(image1);
			image1.setTag(selectedImage);


		} else if (requestCode == RESULT_LOAD_IMAGE2
				&& resultCode == Activity.RESULT_OK) {

			selectedImage2 = data.getData();
			ImageEditingActivity.ImgID = 2;

			ImageEditingActivity.editimage2 = selectedImage2.toString();
			Picasso.with(getActivity()).load(selectedImage2.toString())
					.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(image2);
			image2.setTag(selectedImage2);

			ImageEditingActivity.ImageList.add(selectedImage2.toString());
		} else if (requestCode == RESULT_LOAD_IMAGE3
				&& resultCode == Activity.RESULT_OK) {

			selectedImage3 = data.getData();
			ImageEditingActivity.ImgID = 3;
			ImageEditingActivity.editimage3 = selectedImage3.toString();

			Picasso.with(getActivity()).load(selectedImage3.toString())
					.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(image3);
			image3.setTag(selectedImage3);

			ImageEditingActivity.ImageList.add(selectedImage3.toString());

		} else if (requestCode == RESULT_LOAD_IMAGE4
				&& resultCode == Activity.RESULT_OK) {

			selectedImage4 = data.getData();
			ImageEditingActivity.ImgID = 4;
			ImageEditingActivity.editimage4 = selectedImage4.toString();
			Picasso.with(getActivity()).load(selectedImage4.toString())
					.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(image4);
			image4.setTag(selectedImage4);

			ImageEditingActivity.ImageList.add(selectedImage4.toString());
		} else if (requestCode == RESULT_LOAD_IMAGE5
				&& resultCode == Activity.RESULT_OK) {

			selectedImage5 = data.getData();

			ImageEditingActivity.ImgID = 5;
			ImageEditingActivity.editimage5 = selectedImage5.toString();
			Picasso.with(getActivity()).load(selectedImage5.toString())
					.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(image5);
			image5.setTag(selectedImage5);

			ImageEditingActivity.ImageList.add(selectedImage5.toString());
		} else if (requestCode == RESULT_LOAD_IMAGE
				&& resultCode == Activity.RESULT_CANCELED) {

			// Clearing the flag makes the next tap on this still-empty slot open the gallery again
			// instead of the dialog.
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
		} else if (requestCode == REQUEST_CHANGE
				&& resultCode == Activity.RESULT_OK) {
			// The flags are tested in order 1 to 5, and the first true one takes the picked Uri
			// and is then cleared. If none is set, the result is dropped.
			if (btn1) {
				selectedImage = data.getData();

				ImageEditingActivity.ImgID = 1;

				ImageEditingActivity.editimage = selectedImage.toString();

				Picasso.with(getActivity()).load(selectedImage.toString())
						.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(image1);
				image1.setTag(selectedImage);
				btn1 = false;
			} else if (btn2) {
				selectedImage2 = data.getData();
				ImageEditingActivity.ImgID = 2;

				ImageEditingActivity.editimage2 = selectedImage2.toString();

				Picasso.with(getActivity()).load(selectedImage2.toString())
						.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(image2);
				image2.setTag(selectedImage2);
				btn2 = false;
			} else if (btn3) {
				selectedImage3 = data.getData();
				ImageEditingActivity.ImgID = 3;

				ImageEditingActivity.editimage3 = selectedImage3.toString();

				Picasso.with(getActivity()).load(selectedImage3.toString())
						.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(image3);
				image3.setTag(selectedImage3);
				btn3 = false;
			} else if (btn4) {
				selectedImage4 = data.getData();
				ImageEditingActivity.ImgID = 4;

				ImageEditingActivity.editimage4 = selectedImage4.toString();

				Picasso.with(getActivity()).load(selectedImage4.toString())
						.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(image4);
				image4.setTag(selectedImage4);
				btn4 = false;
			} else if (btn5) {
				selectedImage5 = data.getData();
				ImageEditingActivity.ImgID = 5;

				ImageEditingActivity.editimage5 = selectedImage5.toString();

				Picasso.with(getActivity()).load(selectedImage5.toString())
						.resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(image5);
				image5.setTag(selectedImage5);
				btn5 = false;
			}

		}else if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {

			// SelectedImg names the slot chosen in the edit handler, and selectedUri holds the
			// photo to show. The slot's tag and editimageN are both set to it so later taps and
			// rebuilds use the edited image.
			if (ImageEditingActivity.isChanged) {
				if (ImageEditingActivity.SelectedImg.equals("img1")) {
					ImageEditingActivity.loadImage(getActivity(),
							ImageEditingActivity.selectedUri.toString(), image1);
					image1.setTag(ImageEditingActivity.selectedUri);
					// Resetting the marker keeps a later SELECT_URI result from landing in this
					// slot again.
					ImageEditingActivity.SelectedImg = "";
					ImageEditingActivity.editimage = ImageEditingActivity.selectedUri;
				} else if (ImageEditingActivity.SelectedImg.equals("img2")) {
					ImageEditingActivity.loadImage(getActivity(),
							ImageEditingActivity.selectedUri.toString(), image2);
					image2.setTag(ImageEditingActivity.selectedUri);
					ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri;
					ImageEditingActivity.SelectedImg = "";
				} else if (ImageEditingActivity.SelectedImg.equals("img3")) {
					ImageEditingActivity.loadImage(getActivity(),
							ImageEditingActivity.selectedUri.toString(), image3);
					image3.setTag(ImageEditingActivity.selectedUri);
					ImageEditingActivity.SelectedImg = "";
					ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri;
				} else if (ImageEditingActivity.SelectedImg.equals("img4")) {
					ImageEditingActivity.loadImage(getActivity(),
							ImageEditingActivity.selectedUri.toString(), image4);
					image4.setTag(ImageEditingActivity.selectedUri);
					ImageEditingActivity.SelectedImg = "";
					ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri;
				} else if (ImageEditingActivity.SelectedImg.equals("img5")) {
					ImageEditingActivity.loadImage(getActivity(),
							ImageEditingActivity.selectedUri.toString(), image5);
					// This slot stores the String form in its tag while the others store
					// selectedUri as is. Every reader calls toString() on tags, so both forms
					// work.
					image5.setTag(ImageEditingActivity.selectedUri.toString());
					ImageEditingActivity.SelectedImg = "";
					ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri;
				}
				ImageEditingActivity.isChanged = false;
			}

		}

	}

	// ****************************Drag and Swap
	// Code********************//////////
	@Override
	public boolean onDrag(View v, DragEvent event) {
		// Only ACTION_DROP changes anything, and it swaps both the drawable and the tag between
		// the drop target v and the slot the drag began in. Dropping a slot on itself swaps it
		// with itself and leaves it as it was.
		switch (event.getAction()) {
		case DragEvent.ACTION_DROP:
			ImageView view = (ImageView) v;
			// The source slot reaches here only through the PassObject given as local state in
			// dragTouchListener. The ClipData carries nothing.
			PassObject passObj = (PassObject) event.getLocalState();
			ImageView Oldview = (ImageView) passObj.view;
			Drawable transitionDrawable = Oldview.getDrawable();
			// The drawables are exchanged directly, with no reload, so the swap shows at once.
			Oldview.setImageDrawable(view.getDrawable());
			view.setImageDrawable(transitionDrawable);


			// Trace: dragging slot 1 (tag "a") onto empty slot 3 (tag "") leaves slot 3 with "a"
			// and slot 1 with "". The code below then clears selectedImage and btn1click, so the
			// next tap on slot 1 opens the gallery.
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
		default:
			break;
		}
		// Returning true for every action, including ACTION_DRAG_STARTED, keeps each slot
		// registered to receive the rest of the drag and the drop.
		return true;
	}

	/**
	 * Gallery pick for slot 1 only. Its result comes back under RESULT_LOAD_IMAGE.
	 */
	private void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}

	/**
	 * Carries the view a drag started from, so onDrag can find the source slot to swap with.
	 */
	class PassObject {
		View view;

		PassObject(View v) {
			view = v;
		}
	}

	// *************************DragListener Images Swap Code*****************///
	private final class dragTouchListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			// The clip is empty because onDrag never reads it, and the data travels as local state
			// instead.
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
			PassObject passObj = new PassObject(v);
			// Flag 0 starts a drag delivered only inside this app's windows, which is where the
			// local state can be read.
			v.startDrag(data, shadowBuilder, passObj, 0);
			return true;
		}
	}
}
