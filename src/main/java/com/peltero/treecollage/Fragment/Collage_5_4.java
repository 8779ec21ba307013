/*
 * Runs a five-slot photo collage screen where each slot is an image view. The user can fill a slot
 * from the system gallery, retouch it in NewEditActivity, or swap it with another slot by
 * long-press drag. Taps go through onClick, which either starts a gallery pick with a per-slot
 * request code or opens a change/edit/cancel dialog; onActivityResult then routes the returned
 * image to the matching slot. Each slot's image lives in its view tag and is mirrored into static
 * fields of ImageEditingActivity, which bindView reads back to restore the slots whenever the view
 * is rebuilt. The host can also set a background image and the outer margin.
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
import static com.peltero.treecollage.activity.ImageEditingActivity.editimage5;
import static com.peltero.treecollage.activity.ImageEditingActivity.isChanged;
import static com.peltero.treecollage.activity.ImageEditingActivity.loadImage;
import static com.peltero.treecollage.activity.ImageEditingActivity.selectedUri;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.annotation.Nullable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltero.treecollage.R;
import com.peltero.treecollage.activity.NewEditActivity;
import com.peltero.treecollage.view.TouchImageView;
import com.squareup.picasso.Picasso;

/**
 * The fragment is itself the click and drag listener for all five slots, so one onClick and one
 * onDrag dispatch on the view that fired.
 */
public class Collage_5_4 extends Fragment implements View.OnDragListener, View.OnClickListener, Collage {

	/**
	 * The inflated layout is kept so bindView can look up the slot views after onCreateView
	 * returns it.
	 */
	private View rootview;
	/**
	 * Request code for NewEditActivity, handled only by the last RESULT_OK branch of
	 * onActivityResult, after every gallery and change code has failed to match.
	 */
	public static final int SELECT_URI = 20;
	LinearLayout fl_Container_Fragment;
	ImageView ivBackground, image1, image2, image3, image4, image5;

	/**
	 * Uris picked since this view was built, one per slot. Null means no pick yet, or that a drop
	 * emptied the slot, and sends the next tap to the tag check instead of straight to the dialog.
	 */
	public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
	/**
	 * Gallery request code for slot 1, used by openGallery.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Each gallery request code must differ from the others, from REQUEST_CHANGE (200) and from
	 * SELECT_URI (20) so onActivityResult can route the result to the right slot.
	 */
	private int RESULT_LOAD_IMAGE2 = 512;
	private int RESULT_LOAD_IMAGE3 = 111;
	private int RESULT_LOAD_IMAGE4 = 112;
	private int RESULT_LOAD_IMAGE5 = 113;

	/**
	 * Per-slot tap toggles. A first tap on a slot without a picked Uri sets the toggle, so the
	 * next tap takes the branch that marks the slot in the btn flags, opens the dialog and clears
	 * it again. A cancelled gallery pick or a drop that empties the slot also clears it.
	 */
	private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootview = inflater.inflate(R.layout.collage_5_4, container, false);
		bindView();
		return rootview;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Wires each slot for long-press drag, tap and drop, and clips drawing to the view's outline
	 * so a shaped background crops the photo. The casts require the layout to declare these views
	 * as TouchImageView.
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

		// An empty-string tag marks an empty slot. onClick, the edit action and onDrag all read
		// the tag through toString, so a tag may hold either a String or a Uri.
		image1.setTag("");
		image2.setTag("");
		image3.setTag("");
		image4.setTag("");
		image5.setTag("");

		// Restores slots from the shared static strings, so a recreated fragment shows the same
		// photos. Example: a non-empty editimage3 with the others empty fills only slot 3 and
		// leaves the rest tagged empty.
		if (!editimage.equalsIgnoreCase("")) {
			image1.setTag(editimage);
			loadImage(getActivity(), editimage.toString(), image1);
		}
		if (!editimage2.equalsIgnoreCase("")) {
			loadImage(getActivity(), editimage2.toString(), image2);
			image2.setTag(editimage2);
		}
		if (!editimage3.equalsIgnoreCase("")) {
			loadImage(getActivity(), editimage3.toString(), image3);
			image3.setTag(editimage3);
		}
		if (!editimage4.equalsIgnoreCase("")) {
			image4.setTag(editimage4);

			loadImage(getActivity(), editimage4.toString(), image4);
		}
		if (!editimage5.equalsIgnoreCase("")) {
			image5.setTag(editimage5);
			loadImage(getActivity(), editimage5.toString(), image5);
		}
	}

	/**
	 * Takes a drawable resource id and shows it behind the slots.
	 */
	public void setIvBackground(int backgroundId) {
		ivBackground.setImageResource(backgroundId);
	}

	/**
	 * Applies half the given margin to every side of the slot container, using integer division:
	 * 10 gives 5, 7 gives 3. The cast needs the container's parent to be a FrameLayout.
	 */
	public void setOuterMargin(int margin) {
		FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
		pr1.setMargins(1 * margin / 2, 1 * margin / 2, 1 * margin / 2, 1 * margin / 2);
		fl_Container_Fragment.setLayoutParams(pr1);
	}

	@Override
	public void onClick(View view) {
		// ImgID is stored first so the dialog actions know which slot was tapped. A set toggle
		// marks the slot in the btn flags and opens the dialog. Otherwise, a slot with no picked
		// Uri opens the gallery when its tag is empty, or the dialog when it holds an image, and
		// sets the toggle. A slot with a picked Uri goes straight to the dialog. Example: a first
		// tap on empty slot 3 starts a pick with code 111 and sets btn3click.
		switch (view.getId()) {
			case R.id.image1:
				ImgID = 1;
				// Only btn1 and btn2 are set here; the dialog's change action recomputes every
				// flag from ImgID before picking.
				if (btn1click) {
					btn1 = true;
					btn2 = false;

					opendialog();

					btn1click = false;
				} else {
                 if( selectedImage==null){
				 if (image1.getTag().toString().equalsIgnoreCase("")) {

					 openGallery();

				 } else {
					 opendialog();
				 }
				 // The toggle is set even when the dialog opened, so the following tap reaches the
				 // dialog through the toggle branch instead.
				 btn1click = true;
                 }else{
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
					if(selectedImage2==null){
					if (image2.getTag().toString().equalsIgnoreCase("")) {
						Intent i = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);

						startActivityForResult(i, RESULT_LOAD_IMAGE2);
					} else {
						opendialog();
					}
					btn2click = true;
				}else{
					opendialog();
				}}
			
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
					if(selectedImage3==null){
					if (image3.getTag().toString().equalsIgnoreCase("")) {
						Intent i = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE3);
					} else {
						opendialog();
					}
					btn3click = true;
				}else{
					opendialog();
				}}
			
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
					if(selectedImage4==null){
					if (image4.getTag().toString().equalsIgnoreCase("")) {
						Intent i = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE4);
					} else {
						opendialog();
					}
					btn4click = true;
				}else{
					opendialog();
				}}
			
				break;
			case R.id.image5:
				ImgID = 5;
				if (btn5click) {
					btn2 = false;
					btn1 = false;
					btn3 = false;
					btn4 = false;
					btn5 = true;
					opendialog();
					btn5click = false;
				} else {

					if(selectedImage5==null){
					if (image5.getTag().toString().equalsIgnoreCase("")) {
						Intent i = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE5);
					} else {
						opendialog();
					}
					btn5click = true;
				}else{
					opendialog();
				}}
			
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the change/edit/cancel dialog for the slot in ImgID. Each action reads ImgID when it
	 * is clicked, not when the dialog is built.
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
				
				// Afterwards exactly one flag matches ImgID, so the REQUEST_CHANGE result lands in
				// the tapped slot. With ImgID outside 1 to 5 all flags are false and that result
				// changes nothing.
				btn1 = ImgID == 1;
				btn2 = ImgID == 2;
				btn3 = ImgID == 3;
				btn4 = ImgID == 4;
				btn5 = ImgID == 5;
				Intent i = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, REQUEST_CHANGE);
				dialog.dismiss();
			}
		});
		
		
		
		txtedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Hands the slot's current image to NewEditActivity through the shared SelectedImg
				// and selectedUri statics. The SELECT_URI result branch uses SelectedImg to find
				// which slot to refresh.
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

				} else if (ImgID == 5) {
					SelectedImg = "img5";

					selectedUri = image5.getTag().toString();
						Intent i = new Intent(getActivity(), NewEditActivity.class);
					startActivityForResult(i, SELECT_URI);

				}
			
				// isChanged is cleared before the editor returns, so the SELECT_URI result reloads
				// a slot only if it is set true again before that result arrives.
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

		// Sizing after show stretches the dialog window to full width while its height wraps the
		// content.
		dialog.show();

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

	}

	/**
	 * Request code for replacing an existing slot image; the target slot comes from btn1 to btn5,
	 * not from the code.
	 */
	private int REQUEST_CHANGE=200;

	/**
	 * Target flags for a REQUEST_CHANGE result. The first true one in slot order wins and is
	 * cleared once handled.
	 */
	boolean btn1 = false, btn2 = false;;
	boolean btn3 = false,btn4=false,btn5=false;

	/**
	 * Gallery pick for slot 1; the result returns with RESULT_LOAD_IMAGE.
	 */
	private void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches are tried in this order: successful first picks per slot, cancelled first
		// picks, change picks, then the editor result. Only first picks add the Uri string to the
		// shared ImageList. Change and edit results only replace the slot image, its tag and its
		// editimage string.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {

			selectedImage = data.getData();
			ImgID = 1;
			// The string copy in the shared static lets bindView restore this slot after the view
			// is rebuilt.
			editimage = selectedImage.toString();
			ImageList.add(selectedImage.toString());
			// Images are decoded to fit 700x700 whatever the slot size. The launcher icon shows while
			// loading and on failure.
			Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
			// The Uri object itself becomes the tag; readers convert it with toString.
			image1.setTag(selectedImage);
		} else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK) {
			selectedImage2 = data.getData();

			ImgID = 2;
			editimage2 = selectedImage2.toString();
			Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
			image2.setTag(selectedImage2);
			ImageList.add(selectedImage2.toString());
		} else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_OK) {
			selectedImage3 = data.getData();
			ImgID = 3;
			editimage3 = selectedImage3.toString();
			Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
			image3.setTag(selectedImage3);
			ImageList.add(selectedImage3.toString());
		} else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_OK) {
			selectedImage4 = data.getData();
			ImgID = 4;
			editimage4 = selectedImage4.toString();
			Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
			image4.setTag(selectedImage4);
			ImageList.add(selectedImage4.toString());
		} else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_OK) {
			selectedImage5 = data.getData();
			ImgID = 5;
			
		
			editimage5 = selectedImage5.toString();
			Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
			image5.setTag(selectedImage5);
			ImageList.add(selectedImage5.toString());
		}

		else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_CANCELED) {
			btn1click = false;
		} else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_CANCELED) {
			btn2click = false;
		} else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_CANCELED) {
			btn3click = false;
		} else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_CANCELED) {
			btn4click = false;
		} else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_CANCELED) {
			btn5click = false;
		} 
		
		else if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
			// Only the first set flag is honoured, and it is cleared, so a later change pick needs
			// the dialog to mark a slot again.
			if (btn1) {

				selectedImage = data.getData();

				ImgID = 1;
				editimage = selectedImage.toString();

				Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(image1);
			
				image1.setTag(selectedImage);
				btn1 = false;
			} else if (btn2) {

				selectedImage2 = data.getData();

				ImgID = 2;
				editimage2 = selectedImage2.toString();
			
				Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(image2);
				image2.setTag(selectedImage2);
							btn2 = false;

			} else if (btn3) {

				selectedImage3 = data.getData();
			
				ImgID = 3;
				editimage3 = selectedImage3.toString();

				Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(image3);

				image3.setTag(selectedImage3);
				btn3 = false;

			}else if (btn4) {

				selectedImage4 = data.getData();
				ImgID = 4;
				editimage4 = selectedImage4.toString();
				
				Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);

				image4.setTag(selectedImage4);
				btn4 = false;
			}else if (btn5) {

				selectedImage5 = data.getData();
				ImgID = 5;
				editimage5 = selectedImage5.toString();
				

				Picasso.with(getActivity())
						.load(selectedImage5.toString()).resize(700, 700).centerInside().placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(image5);

				image5.setTag(selectedImage5);
				btn5 = false;
			}
			

		}

		else if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case SELECT_URI:
				// When isChanged is false, the editor result is ignored and the slot keeps its
				// image.
				if (isChanged) {
				
					// selectedUri now holds the image location to show. SelectedImg is cleared
					// after use so an old value cannot redirect a later result.
					if (SelectedImg.equals("img1")) {

					loadImage(getActivity(), selectedUri.toString(), image1);
						
						image1.setTag(selectedUri);
						SelectedImg = "";
						editimage = selectedUri;
					} else if (SelectedImg.equals("img2")) {
					
						loadImage(getActivity(), selectedUri.toString(), image2);
				
						image2.setTag(selectedUri);
					
						editimage2 = selectedUri;
						SelectedImg = "";
					} else if (SelectedImg.equals("img3")) {
					
						loadImage(getActivity(), selectedUri.toString(), image3);
						image3.setTag(selectedUri);
						SelectedImg = "";
						editimage3 = selectedUri;
					}
					
					
					else if (SelectedImg.equals("img4")) {
						
						loadImage(getActivity(), selectedUri.toString(), image4);
					
						image4.setTag(selectedUri);
						SelectedImg = "";
						editimage4 = selectedUri;
					}
					
					 else if (SelectedImg.equals("img5")) {
				
						loadImage(getActivity(), selectedUri.toString(), image5);
						image5.setTag(selectedUri.toString());
						SelectedImg = "";
						editimage5 = selectedUri;
						
					}

					
					isChanged = false;
			
				}
				break;
			}
		}
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {

		// Each slot is both drag source and drop target, and only ACTION_DROP changes anything.
		// The method returns true for every event, including ACTION_DRAG_STARTED, which keeps the
		// view registered to receive the later drop.
		switch (event.getAction()) {

		case DragEvent.ACTION_DRAG_ENTERED:
			break;

		case DragEvent.ACTION_DRAG_ENDED:
			break;

		case DragEvent.ACTION_DROP:
			// Swap image and tag between the dragged view and the drop target
			ImageView view = (ImageView) v;
			// The local state is the PassObject built in onLongClick; it is the only link back to
			// the slot where the drag began.
			PassObject passObj = (PassObject) event.getLocalState();
			ImageView Oldview = (ImageView) passObj.view;

			Drawable transitionDrawable = Oldview.getDrawable();

			Oldview.setImageDrawable(view.getDrawable());

			view.setImageDrawable(transitionDrawable);

			// Dropping a slot onto itself swaps the view with itself and leaves it unchanged.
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
			editimage5 = image5.getTag().toString();
			// Example: dragging filled slot 2 onto empty slot 4 leaves slot 2 tagged empty, so
			// selectedImage2 becomes null and btn2click false. Slot 4 now holds the image, but
			// selectedImage4 stays as it was, so with it null a tap there finds a non-empty tag
			// and opens the dialog.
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
			if (editimage5.equalsIgnoreCase("")) {
				selectedImage5 = null;
				btn5click = false;
			}

			break;

		case DragEvent.ACTION_DRAG_EXITED:
			break;

		default:
			break;
		}
		// Returns true.
		return true;
	}

	/**
	 * A long press starts a system drag whose shadow is the pressed slot. The ClipData is empty,
	 * and the source view travels as local state, which only drag listeners in this activity can
	 * read.
	 */
	private final class dragTouchListener implements OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// Create an empty ClipData for the drag.
			ClipData data = ClipData.newPlainText("", "");

			// Instantiates the drag shadow builder.
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
			PassObject passObj = new PassObject(v);
			// Starts the drag
			v.startDrag(data // data to be dragged
					, shadowBuilder // drag shadow builder
					, passObj // local data about the drag and drop operation
					, 0 // flags
			);

			// Returns true to indicate that the listener has consumed the event
			return true;
		}
	}

	/**
	 * Wraps the drag's source view so onDrag can reach it through getLocalState.
	 */
	class PassObject {

		View view;

		PassObject(View v) {

			view = v;
		}
	}
}
