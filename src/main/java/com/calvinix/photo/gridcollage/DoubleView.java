/*
 * Runs a two-photo collage screen. The user fills each photo slot from the gallery, adds sticker
 * and text-bubble overlays to a shared FrameLayout, and picks a frame overlay or a background from
 * toggle popups. Saving renders that layout to a timestamped JPEG and opens FinalActivity with the
 * file path. The current editable overlay, the overlay list and the last decoded photo live in
 * static fields, so they outlive any single instance. onCreate must run first because it builds
 * mViews, resolves the layout and picks the output folder that every other method relies on.
 */
package com.calvinix.photo.gridcollage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lint's API-level check is suppressed for the whole class, which covers calls such as
 * View.setBackground in actual_I; that call needs API 16.
 */
@SuppressLint("NewApi")
public class DoubleView extends Activity {

	/**
	 * Request codes that the picker listeners in onCreate pass and onActivityResult uses to route
	 * results.
	 */
	private static final int PICK1 = 1;
	private static final int PICK2 = 2;
	
	/**
	 * The photo slots, kept static and reassigned on every onCreate. image() fills image1 and
	 * image4() fills image2.
	 */
	static ImageView image1;
	static ImageView image2;

	/**
	 * Tap targets that open the gallery for each slot. The save button checks their visibility to
	 * decide whether both photos have been added.
	 */
	ImageView blue1, blue2;
	ImageView grid, fram, stickes, text, text1;
	/**
	 * image() sets i1 true and i2 false, and image4() does the reverse, so right after any pick
	 * exactly one of the two is true.
	 */
	static Boolean i1, i2;
	/**
	 * Holds the most recently decoded gallery photo. Each pick overwrites it, whichever slot the
	 * photo went to.
	 */
	static Bitmap bitmap;
	/**
	 * Container that receives every sticker and bubble. It resolves to the same id as main_lin, so
	 * every overlay added here is part of the saved render.
	 */
	private static FrameLayout layoutCustom;
	/**
	 * The text bubble currently in edit mode. setCurrentEdit clears this and mCurrentView before
	 * marking the new overlay, so at most one overlay is left in edit mode.
	 */
	public static BubbleTextView mCurrentEditTextView;
	public static BubbleTextView localBubbleTextView;

	public static StickerView mCurrentView;
/**
 * Stacking list of overlays. onTop moves an entry to the end of this list only; the child order of
 * layoutCustom is left as is. onCreate replaces the list with a new one.
 */
private static ArrayList<View> mViews;
private FrameLayout layoutSticker;
public static String valuetext;
public static int colortext;
public static Bitmap textbit;
public static Typeface typeface;
/**
 * Flag checked in onResume. When it is true, a bubble is added once and the flag is then cleared,
 * both in addBubble and when that bubble is deleted.
 */
public static Boolean hastext = false;
/**
 * frameTarget receives the frame drawable chosen in actual_I as its background.
 */
static ImageView frameTarget;

/**
 * Add sticker to the layout.
 *
 * @param res
 */
private void addStickerView(int res) {

	// Each call builds a new StickerView, so tapping the same thumbnail twice gives two
	// independent stickers.
	final StickerView stickerView = new StickerView(this);

	// Decodes the drawable resource at full resource size. The local bitmap shadows the static
	// field of the same name, so the last gallery photo is not touched.
	Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), res);
	stickerView.setBitmap(bitmap);
	stickerView
			.setOperationListener(new StickerView.OperationListener() {

				@Override
				public void onDeleteClick() {
					// Removes the sticker from both the stacking list and the layout, so mViews
					// never keeps an entry for a view that is no longer shown.
					mViews.remove(stickerView);
					layoutCustom.removeView(stickerView);
				}

				@Override
				public void onEdit(StickerView stickerView) {
					// Only one overlay may be in edit mode, so the bubble being edited is switched
					// off before the sticker takes over.
					if (mCurrentEditTextView != null) {
						mCurrentEditTextView.setInEdit(false);
					}
					// By the time a sticker fires onEdit, addStickerView has already called
					// setCurrentEdit, so mCurrentView is set at this point.
					mCurrentView.setInEdit(false);
					mCurrentView = stickerView;
					mCurrentView.setInEdit(true);
				}

				@Override
				public void onTop(StickerView stickerView) {
					// Moves the sticker to the end of mViews. For [A, B, C], onTop(A) finds index
					// 0, which is not the last index 2. A is removed, giving [B, C], then added at
					// size 2, giving [B, C, A]. A sticker that is already last returns at once.
					int position = mViews.indexOf(stickerView);
					if (position == mViews.size() - 1) {
						return;
					}

					View stickerTemp = mViews.remove(position);
					mViews.add(mViews.size(), stickerTemp);
				}
			});

	// MATCH_PARENT in both dimensions, so the sticker view spans the whole collage area.
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	layoutCustom.addView(stickerView, params);

	// The sticker is appended, which puts it on top of the stacking order. setCurrentEdit then
	// takes edit mode away from whatever overlay held it before.
	mViews.add(stickerView);
	setCurrentEdit(stickerView);

}

/**
 * Add bubble to the layout.
 */
public void addBubble() {

	// TextEditor assigns localBubbleTextView; the delete callback keeps the bubble it was
	// registered for, so deleting an earlier bubble removes that one.
	final BubbleTextView bubbleTextView = localBubbleTextView;
	localBubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {

		@Override
		public void onDeleteClick() {
			mViews.remove(bubbleTextView);
			layoutCustom.removeView(bubbleTextView);
			// Clearing the flag stops onResume from adding the bubble again on the next resume.
			hastext = false;
		}

		@Override
		public void onEdit(BubbleTextView stickerView) {
			setCurrentEdit(stickerView);
		}

		@Override
		public void onTop(BubbleTextView stickerView) {
			// Same stacking rule as the sticker onTop: a bubble at the last index stays put, and
			// any other bubble is moved to the end of mViews.
			int position = mViews.indexOf(stickerView);
			if (position == mViews.size() - 1) {
				return;
			}

			View stickerTemp = mViews.remove(position);
			mViews.add(mViews.size(), stickerTemp);
			
		}
	});

	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	// The bubble fills the collage area, like the stickers.
	layoutCustom.addView(localBubbleTextView, params);

	mViews.add(localBubbleTextView);
	setCurrentEdit(localBubbleTextView);
	// The flag is cleared after the bubble is added, so each time hastext is set the bubble is
	// added once, not on every resume.
	hastext = false;
}

/**
 * Makes the given text view the one being edited.
 *
 * @param stickerView The text view.
 */
private void setCurrentEdit(BubbleTextView stickerView) {
	// Both current pointers are switched off before the new bubble is marked, so a sticker in edit
	// mode loses it as well.
	if (mCurrentView != null) {
		mCurrentView.setInEdit(false);
	}
	if (mCurrentEditTextView != null) {
		mCurrentEditTextView.setInEdit(false);
	}
	mCurrentEditTextView = stickerView;
	mCurrentEditTextView.setInEdit(true);
}

/**
 * Sticker overload of setCurrentEdit. It clears both pointers the same way, then records the
 * sticker in mCurrentView and puts it in edit mode.
 */
private void setCurrentEdit(StickerView stickerViewFlag) {

	if (mCurrentView != null) {
		mCurrentView.setInEdit(false);
	}
	if (mCurrentEditTextView != null) {
		mCurrentEditTextView.setInEdit(false);
	}
	mCurrentView = stickerViewFlag;
	mCurrentView.setInEdit(true);
}

/**
 * Output folder picked in onCreate. saveImg writes every collage JPEG here.
 */
File destination;
boolean isPresent;

/**
 * Resolves to the same view as layoutCustom. It is the view rendered on save and the one whose
 * background frameI changes.
 */
FrameLayout main_lin;

/**
 * The three popups, each created fresh whenever its toggle method opens it. The else branch of
 * that method dismisses whichever instance was created last.
 */
PopupWindow frameWindow, actualFrameWindow, stickerWindow;
Button save;
Dialog dialog;

/**
 * Toggle counters for the three popups. 0 means the next tap opens the popup and sets the counter
 * to 1; 1 means the next tap dismisses it and resets the counter to 0. The counters change only
 * through those taps, so they follow the button presses, not whether a window is still showing.
 */
int frameOpen = 0, actualFrameOpen = 0, stickerOpen = 0;

/**
 * The last file written by saveImg. sendUpdateBroadCast reads it, so saveImg must assign it before
 * calling that method.
 */
File savedFile;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultData) {
		// A result other than RESULT_OK, such as the user backing out of the picker, is ignored,
		// and that slot keeps its placeholder. An IOException from the loaders is only printed.
		switch (requestCode) {
		case PICK1:
			if (resultCode == RESULT_OK) {
				try {
					image(resultCode, resultData);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;

		case PICK2:
			if (resultCode == RESULT_OK) {
				try {
					image4(resultCode, resultData);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// With no "position" extra the default is 1, which selects frame_2; any other value
		// selects frame_3. Both layouts must contain every id looked up below, or the listener
		// setup fails.
		int position = i.getIntExtra("position", 1);
		if (position == 1)
			setContentView(R.layout.frame_2);
		else
			setContentView(R.layout.frame_3);
		mViews = new ArrayList<View>();
		layoutCustom = (FrameLayout) findViewById(R.id.RelativeLayout1);
		layoutSticker = (FrameLayout) findViewById(R.id.sticker_view);

		// With mounted external storage, the folder named by Folder_name is created under the
		// external storage root when it is missing. Otherwise Context.getDir supplies an
		// app-private folder of that name, creating it if needed.
		isPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isPresent) {
			destination = new File(Environment.getExternalStorageDirectory()
					+ "/" + getString(R.string.Folder_name));
			if (!destination.exists()) {
				destination.mkdirs();
			}

		} else {
			destination = getDir(getString(R.string.Folder_name),
					Context.MODE_PRIVATE);
		}

		grid = (ImageView) findViewById(R.id.grid);
		fram = (ImageView) findViewById(R.id.frame);
		stickes = (ImageView) findViewById(R.id.stickers);
		text = (ImageView) findViewById(R.id.text);
		text1 = (ImageView) findViewById(R.id.text1);
		frameTarget = (ImageView)findViewById(R.id.f90);
	
		

		grid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes back to GridSelector and finishes this screen, so Back from there does not
				// return here.
				startActivity(new Intent(getApplicationContext(),
						GridSelector.class));
				finish();
			}
		});
		fram.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				actual_I();
			}
		});

		stickes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StickersEffect();
			}
		});

		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens TextEditor with a "fromview" extra naming this screen. When this activity
				// resumes, onResume adds a bubble if hastext has been set by then.
				Intent intent = new Intent(DoubleView.this, TextEditor.class);
				intent.putExtra("fromview", "DoubleView");
				startActivity(intent);
			}
		});

		text1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				frameI();
			}
		});

		findViewById(R.id.share).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareI();
			}
		});

		main_lin = (FrameLayout) findViewById(R.id.RelativeLayout1);

		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			
				// A visible placeholder means that slot has not been filled, because image() and
				// image4() hide their placeholder after a pick. blue1 and blue2 are assigned
				// further down, but they are read only at click time, so they are already set.
				if (blue1.getVisibility() == View.VISIBLE
						|| blue2.getVisibility() == View.VISIBLE)

				{

					Toast.makeText(getApplicationContext(),
							"Please add all Photos..", Toast.LENGTH_LONG)
							.show();
				} else {

					saveDialog();
				}

			}
		});

		// Each photo slot gets its own MultiTouchListener instance.
		image1 = (ImageView) findViewById(R.id.image_add1);
		image1.setOnTouchListener(new MultiTouchListener());
		image2 = (ImageView) findViewById(R.id.image_add2);
		image2.setOnTouchListener(new MultiTouchListener());

		blue1 = (ImageView) findViewById(R.id.image11);
		blue2 = (ImageView) findViewById(R.id.image22);

		blue1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// PICK1 here, and PICK2 in the next listener, route the result to image() or
				// image4().
				startActivityForResult(photoPickerIntent, PICK1);
			}
		});

		blue2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photoPickerIntent, PICK2);
			}
		});

	}

	@Override
	public void onBackPressed() {

		
	
			// The default Back handling is not called. Back only opens the exit confirmation, and
			// the activity finishes only through its yes button.
			saveDialog1();
		
		
	}

	public void saveDialog1() {

		// Takes every overlay out of edit mode before the dialog opens.
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		if (mCurrentEditTextView != null) {
			mCurrentEditTextView.setInEdit(false);
	}

		// custom dialog
		dialog = new Dialog(DoubleView.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent ColorDrawable as the dialog window's background leaves only the
		// dialog_save1 layout visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_save1);
		dialog.setCancelable(true);
		dialog.show();

		Button yesbtn = (Button) dialog.findViewById(R.id.btn_yes);
		final Button nobtn = (Button) dialog.findViewById(R.id.btn_no);

		yesbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Yes leaves without saving: the dialog is dismissed and the activity is finished.
				dialog.dismiss();
				DoubleView.this.finish();
			}
		});

		nobtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

	}

	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate and the return from the
		// gallery or an editor.
		if (hastext) {
			addBubble();
		}

	}

	
	
/**
 * Draws a view and everything inside it, background and overlays included, into a new ARGB_8888
 * bitmap. That format uses 4 bytes per pixel, so a 1080 by 1080 view takes 1080 × 1080 × 4 =
 * 4,665,600 bytes.
 */
public static Bitmap loadBitmapFromView(View v) {
	Bitmap b = null;
	// A view with no measured height has not been measured yet. It is measured, laid out at the
	// origin at its measured size, and then drawn.
	if (v.getMeasuredHeight() <= 0) {
		v.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.draw(c);
	} else {
		// An already laid-out view is drawn at its current width and height. layout() is called
		// again with the same bounds it already has.
		b = Bitmap
				.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
		v.draw(c);
	}

	return b;
}

	void StickersEffect() {
		// Counter 0 opens the sticker popup and 1 closes it; see frameOpen.
		if (stickerOpen == 0) {
			stickerOpen++;
			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater
					.inflate(R.layout.popup_stickers,
							null);
			stickerWindow = new PopupWindow(layout,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// A PopupWindow reacts to outside touches only when it has a background, so an empty
			// BitmapDrawable is set before setOutsideTouchable.
			BitmapDrawable bitmapDrawable = new BitmapDrawable();
			stickerWindow.setBackgroundDrawable(bitmapDrawable);
			stickerWindow.setOutsideTouchable(true);
			// The popup is anchored to the stickers button and shifted 5 pixels right and 70
			// pixels down from the anchor's lower-left corner.
			stickerWindow.showAsDropDown(stickes,
					5, 70);

			ImageView frame0, frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10, frame11, frame12, frame13, frame14, frame15, frame16, frame17, frame18, frame19, frame20, frame21, frame22, frame23, frame24, frame25, frame26, frame27, frame28, frame29, frame30, frame31, frame32, frame33, frame34, frame35, frame36,frame37,frame38,frame39,frame40,frame41,frame42,frame43,frame44,frame45, frame46,frame47,frame48,frame49,frame50,frame51,frame52,frame53,frame54;

			// Thumbnail views are looked up in the inflated popup, not in the activity, because
			// they belong to the popup layout.
			frame0 = (ImageView) layout.findViewById(R.id.frame0);
			frame1 = (ImageView) layout.findViewById(R.id.frame1);
			frame2 = (ImageView) layout.findViewById(R.id.frame2);
			frame3 = (ImageView) layout.findViewById(R.id.frame3);

			frame4 = (ImageView) layout.findViewById(R.id.frame4);
			frame5 = (ImageView) layout.findViewById(R.id.frame5);
			frame6 = (ImageView) layout.findViewById(R.id.frame6);
			frame7 = (ImageView) layout.findViewById(R.id.frame7);

			frame8 = (ImageView) layout.findViewById(R.id.frame8);
			frame9 = (ImageView) layout.findViewById(R.id.frame9);

			frame10 = (ImageView) layout.findViewById(R.id.frame10);
			frame11 = (ImageView) layout.findViewById(R.id.frame11);

			frame12 = (ImageView) layout.findViewById(R.id.frame12);
			frame13 = (ImageView) layout.findViewById(R.id.frame13);
			frame14 = (ImageView) layout.findViewById(R.id.frame14);

			frame15 = (ImageView) layout.findViewById(R.id.frame15);
			frame16 = (ImageView) layout.findViewById(R.id.frame16);

			frame17 = (ImageView) layout.findViewById(R.id.frame17);
			frame18 = (ImageView) layout.findViewById(R.id.frame18);
			frame19 = (ImageView) layout.findViewById(R.id.frame19);
			frame20 = (ImageView) layout.findViewById(R.id.frame20);
			frame21 = (ImageView) layout.findViewById(R.id.frame21);

			frame22 = (ImageView) layout.findViewById(R.id.frame22);
			frame23 = (ImageView) layout.findViewById(R.id.frame23);
			frame24 = (ImageView) layout.findViewById(R.id.frame24);
			frame25 = (ImageView) layout.findViewById(R.id.frame25);
			frame26 = (ImageView) layout.findViewById(R.id.frame26);

			frame27 = (ImageView) layout.findViewById(R.id.frame27);
			frame28 = (ImageView) layout.findViewById(R.id.frame28);
			frame29 = (ImageView) layout.findViewById(R.id.frame29);
			frame30 = (ImageView) layout.findViewById(R.id.frame30);
			frame31 = (ImageView) layout.findViewById(R.id.frame31);
			frame32 = (ImageView) layout.findViewById(R.id.frame32);
			frame33 = (ImageView) layout.findViewById(R.id.frame33);
			frame34 = (ImageView) layout.findViewById(R.id.frame34);
			frame35 = (ImageView) layout.findViewById(R.id.frame35);
			frame36 = (ImageView) layout.findViewById(R.id.frame36);
			frame37 = (ImageView) layout.findViewById(R.id.frame37);
			frame38 = (ImageView) layout.findViewById(R.id.frame38);
			frame39 = (ImageView) layout.findViewById(R.id.frame39);
			frame40 = (ImageView) layout.findViewById(R.id.frame40);
			frame41 = (ImageView) layout.findViewById(R.id.frame41);
			frame42 = (ImageView) layout.findViewById(R.id.frame42);
			frame43 = (ImageView) layout.findViewById(R.id.frame43);
			frame44 = (ImageView) layout.findViewById(R.id.frame44);
			frame45= (ImageView) layout.findViewById(R.id.frame45);
			frame46= (ImageView) layout.findViewById(R.id.frame46);
			frame47= (ImageView) layout.findViewById(R.id.frame47);
			frame48= (ImageView) layout.findViewById(R.id.frame48);
			frame49= (ImageView) layout.findViewById(R.id.frame49);
			frame50= (ImageView) layout.findViewById(R.id.frame50);
			frame51= (ImageView) layout.findViewById(R.id.frame51);
			frame52= (ImageView) layout.findViewById(R.id.frame52);
			frame53= (ImageView) layout.findViewById(R.id.frame53);
			frame54= (ImageView) layout.findViewById(R.id.frame54);
			

			// Each thumbnail adds the sticker one number higher than its own index. frame0 adds
			// sticker1, frame9 adds sticker10 and frame54 adds sticker55. The popup stays open
			// after a tap, so several stickers can be added in a row.
			frame0.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker1);
				}
			});

			frame1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker2);
				}
			});
			frame2.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker3);
				}
			});
			frame3.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker4);
				}
			});
			frame4.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker5);
				}
			});
			frame5.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker6);
				}
			});
			frame6.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker7);
				}
			});
			frame7.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker8);
				}
			});
			frame8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker9);
				}
			});
			frame9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker10);
				}
			});
			frame10.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker11);
				}
			});
			frame11.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker12);
				}
			});
			frame12.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker13);
				}
			});
			frame13.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker14);
				}
			});
			frame14.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker15);
				}
			});
			frame15.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker16);
				}
			});
			frame16.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker17);
				}
			});
			frame17.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker18);
				}
			});
			frame18.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker19);
				}
			});
			frame19.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker20);
				}
			});
			frame20.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker21);
				}
			});
			frame21.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker22);
				}
			});
			frame22.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker23);
				}
			});
			frame23.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker24);
				}
			});
			frame24.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker25);
				}
			});
			frame25.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker26);
				}
			});
			frame26.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker27);
				}
			});
			frame27.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker28);
				}
			});
			frame28.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker29);
				}
			});
			frame29.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker30);
				}
			});
			frame30.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker31);
				}
			});
			frame31.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker32);
				}
			});
			frame32.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker33);
				}
			});
			frame33.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker34);
				}
			});
			frame34.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker35);
				}
			});
			frame35.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker36);
				}
			});
			frame36.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker37);
				}
			});
			frame37.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker38);
				}
			});
			frame38.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker39);
				}
			});
			frame39.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker40);
				}
			});
			frame40.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker41);
				}
			});
			frame41.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker42);
				}
			});
			frame42.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker43);
				}
			});
			frame43.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker44);
				}
			});
			frame44.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker45);
				}
			});
			frame45.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker46);
				}
			});
			frame46.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker47);
				}
			});
			frame47.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker48);
				}
			});
			frame48.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker49);
				}
			});
			frame49.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker50);
				}
			});
			frame50.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker51);
				}
			});
			frame51.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker52);
				}
			});
			frame52.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker53);
				}
			});
			frame53.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker54);
				}
			});
			frame54.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addStickerView(R.drawable.sticker55);
				}
			});

		} else {

			// The counter goes back to 0, so the next tap opens a new popup.
			stickerOpen = 0;
			stickerWindow.dismiss();

		}
	}

	public void saveDialog() {

		// Every overlay leaves edit mode before the layout is rendered, so none is drawn in that
		// state.
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		if (mCurrentEditTextView != null) {
			mCurrentEditTextView.setInEdit(false);
		}

		// custom dialog
		dialog = new Dialog(DoubleView.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_save);
		dialog.setCancelable(true);
		dialog.show();

		Button yesbtn = (Button) dialog.findViewById(R.id.btn_yes);
		final Button nobtn = (Button) dialog.findViewById(R.id.btn_no);

		yesbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Renders main_lin, which is also layoutCustom, so the photos, the background, the
				// stickers and the bubbles all go into one bitmap.
				Bitmap icon = loadBitmapFromView(main_lin);

				// The name follows the pattern yyyyMMdd_HHmmss, which is 15 characters. Two saves
				// in the same second therefore get the same name and write to the same file.
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
						.format(new Date());
				// saveImg returns an absolute path on success and null on an IOException. Both
				// checks below rely on that contract.
				final String filePath = saveImg(icon, timeStamp);

				if (filePath != null) {
					Uri contentUri = Uri.fromFile(new File(filePath));
					getApplicationContext().sendBroadcast(
							new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
									contentUri));
				}
				// This broadcast with a custom action string is sent whether or not the save
				// worked.
				getApplicationContext().sendBroadcast(
						new Intent("com.mct.app.savefinsh"));
				if (filePath != null) {
					Toast.makeText(DoubleView.this, "Save Successfully",
							Toast.LENGTH_SHORT).show();
					dialog.dismiss();
						// This screen finishes first, then FinalActivity starts with the saved
						// path in the "path" extra and FLAG_ACTIVITY_CLEAR_TOP set.
						finish();
						Intent intent = new Intent(getApplicationContext(),
								FinalActivity.class);
						intent.putExtra("path", filePath);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
				} else {

					// On failure only the dialog closes. The user stays on this screen and can try
					// again.
					Toast.makeText(DoubleView.this,
							"There is Some Problem..Try Again...",
							Toast.LENGTH_SHORT).show();
					dialog.dismiss();

				}

			}

		});

		// No closes the dialog and leaves the collage as it is.
		nobtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	public String saveImg(Bitmap imageBmp, String name) {
		ByteArrayOutputStream bytes;
		bytes = new ByteArrayOutputStream();
		// Compresses the bitmap to JPEG at quality 100 into memory. The whole file is then written
		// in one call from toByteArray.
		imageBmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		savedFile = new File(destination, name + ".jpg");

		try {
			// createNewFile returns false if the file already exists. The FileOutputStream below
			// then overwrites that file.
			savedFile.createNewFile();
			FileOutputStream fo = new FileOutputStream(savedFile);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
			// From KitKat the single file is scanned with MediaScannerConnection. Below that, an
			// ACTION_MEDIA_MOUNTED broadcast is sent for the file URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				sendUpdateBroadCast();
			} else {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
						Uri.fromFile(savedFile)));
			}
			return savedFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	private void sendUpdateBroadCast() {

		try {
			// Passes savedFile's path, so saveImg must have assigned savedFile before this call.
			// The listener shows a toast once the scan reports completion, and any exception
			// thrown while starting the scan is swallowed.
			MediaScannerConnection.scanFile(DoubleView.this, new String[] {
					savedFile.getAbsolutePath(), }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						public void onScanCompleted(String path, Uri uri) {

							Toast.makeText(getApplicationContext(),
									"File Scanned", Toast.LENGTH_LONG).show();
						}
					});
		} catch (Exception e) {
			e.toString();

		}

	}

	/**
	 * Clips overlay1 to the shape of maskBitmap. The overlay is first scaled to the mask's size,
	 * so for a 200 by 300 mask the output is also 200 by 300.
	 */
	public static Bitmap compositeDrawableWithMask(Bitmap overlay1,
			Bitmap maskBitmap) {

		overlay1 = Bitmap.createScaledBitmap(overlay1, maskBitmap.getWidth(),
				maskBitmap.getHeight(), true);

		Bitmap output = Bitmap.createBitmap(maskBitmap.getWidth(),
				maskBitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the destination, the overlay already drawn, scaled by the source (mask)
		// alpha. An opaque overlay pixel under a mask pixel of alpha 128 comes out with alpha
		// about 128, and under a fully transparent mask pixel it disappears.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(overlay1, 0, 0, null);
		canvas.drawBitmap(maskBitmap, 0, 0, paint);
		// Resets only this local Paint; the output bitmap is already complete.
		paint.setXfermode(null);

		return output;
	}

	private void image(int resultCode, Intent resultData) throws IOException {

		// Asks the content resolver for the DATA column of the picked image to get a file path.
		// The cursor is assumed to return a row, which moveToFirst positions on.
		Uri selectedImage = resultData.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		String picturePath = cursor.getString(cursor
				.getColumnIndex(filePathColumn[0]));
		cursor.close();
		// Decodes the file at full size into the static bitmap. If the file cannot be decoded,
		// decodeFile returns null and the slot is left empty.
		bitmap = BitmapFactory.decodeFile(picturePath);

		// Shows the photo in slot 1 and hides its placeholder, which is the state the save button
		// checks.
		image1.setVisibility(View.VISIBLE);
		blue1.setVisibility(View.INVISIBLE);
		image1.setImageBitmap(bitmap);
		i1 = true;
		i2 = false;
	
		// Opens DoubleEditor right after each pick.
		startActivity(new Intent(DoubleView.this, DoubleEditor.class));
	}

	private void image4(int resultCode, Intent resultData) throws IOException {

		// Same path as image(), but for slot 2: the photo goes into image2, blue2 is hidden, and
		// the flags are set the other way round.
		Uri selectedImage = resultData.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		String picturePath = cursor.getString(cursor
				.getColumnIndex(filePathColumn[0]));
		cursor.close();
		bitmap = BitmapFactory.decodeFile(picturePath);

		image2.setVisibility(View.VISIBLE);
		blue2.setVisibility(View.INVISIBLE);
		image2.setImageBitmap(bitmap);

		i1 = false;
		i2 = true;
		startActivity(new Intent(DoubleView.this, DoubleEditor.class));
	}


	void shareI() {
		// The view's drawing cache must be on before getDrawingCache returns a bitmap.
		// createBitmap copies that bitmap, so the copy stays valid after the cache is turned off.
		main_lin.setDrawingCacheEnabled(true);

		Bitmap bitmapShare = Bitmap.createBitmap(main_lin.getDrawingCache());
		// The target folder is PhotoCollage under the public DCIM directory. If it cannot be
		// created, a toast is shown and nothing is written.
		File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"/"+"PhotoCollage");
		if (!myDir.exists() && !myDir.mkdirs()) {
		        Log.d("", "Can't create directory to save image.");
		        Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
		        return;
		      }
		
		String timeStamp = String.valueOf(System.currentTimeMillis());
		
		
	    // The name uses epoch milliseconds, so two shares within the same millisecond would get
	    // the same name.
	    String fname = "Picture_"+ timeStamp +".png";

	    File file = new File (myDir.getPath() + File.separator + fname);

		try {
			
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, and Bitmap.compress ignores the quality value of 10 for it.
			bitmapShare.compress(Bitmap.CompressFormat.PNG, 10, out);
			out.flush();
			out.close();
			main_lin.invalidate();
			main_lin.setDrawingCacheEnabled(false);
			Uri uri = Uri.parse("file:///sdcard/DCIM/PhotoCollage/"+"Picture_"+timeStamp+".png");
			
			Intent share = new Intent(Intent.ACTION_SEND);

			share.setType("image/*");

			share.putExtra(Intent.EXTRA_STREAM,
					uri);
			startActivity(Intent.createChooser(share,
					getString(R.string.share)));

		} catch (Exception e) {
			e.printStackTrace();
			main_lin.setDrawingCacheEnabled(false);


		}
		finally
		{
            // The finally block turns the cache off on every path that reaches the try.
            main_lin.setDrawingCacheEnabled(false);
		}
	}

	void actual_I() {
		// Same open and close toggle as the other popups, using actualFrameOpen.
		if (actualFrameOpen == 0) {
			actualFrameOpen++;
			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater
					.inflate(R.layout.actual_frame, null);
			actualFrameWindow = new PopupWindow(layout,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			BitmapDrawable bitmapDrawable = new BitmapDrawable();
			actualFrameWindow.setBackgroundDrawable(bitmapDrawable);
			actualFrameWindow.setOutsideTouchable(true);
			actualFrameWindow.showAsDropDown(fram,
					5, 70);

			ImageView frame0, frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10, frame11, frame12, frame13, frame14, frame15, frame16, frame17, frame18, frame19, frame20;

			// View names are one lower than their ids: frame0 is R.id.frame1, and frame20 is
			// R.id.frame21.
			frame0 = (ImageView) layout.findViewById(R.id.frame1);
			frame1 = (ImageView) layout.findViewById(R.id.frame2);
			frame2 = (ImageView) layout.findViewById(R.id.frame3);
			frame3 = (ImageView) layout.findViewById(R.id.frame4);

			frame4 = (ImageView) layout.findViewById(R.id.frame5);
			frame5 = (ImageView) layout.findViewById(R.id.frame6);
			frame6 = (ImageView) layout.findViewById(R.id.frame7);
			frame7 = (ImageView) layout.findViewById(R.id.frame8);

			frame8 = (ImageView) layout.findViewById(R.id.frame9);
			frame9 = (ImageView) layout.findViewById(R.id.frame10);

			frame10 = (ImageView) layout.findViewById(R.id.frame11);
			frame11 = (ImageView) layout.findViewById(R.id.frame12);

			frame12 = (ImageView) layout.findViewById(R.id.frame13);
			frame13 = (ImageView) layout.findViewById(R.id.frame14);
			frame14 = (ImageView) layout.findViewById(R.id.frame15);

			frame15 = (ImageView) layout.findViewById(R.id.frame16);
			frame16 = (ImageView) layout.findViewById(R.id.frame17);

			frame17 = (ImageView) layout.findViewById(R.id.frame18);
			frame18 = (ImageView) layout.findViewById(R.id.frame19);
			frame19 = (ImageView) layout.findViewById(R.id.frame20);
			frame20 = (ImageView) layout.findViewById(R.id.frame21);

			// Thumbnail 0 shows the no-frame image. Thumbnails 1 to 9 show fm1 to fm9, and 10 to
			// 20 show fml10 to fml20.
			frame0.setImageResource(R.drawable.no_frames);
			frame1.setImageResource(R.drawable.fm1);
			frame2.setImageResource(R.drawable.fm2);
			frame3.setImageResource(R.drawable.fm3);
			frame4.setImageResource(R.drawable.fm4);
			frame5.setImageResource(R.drawable.fm5);
			frame6.setImageResource(R.drawable.fm6);
			frame7.setImageResource(R.drawable.fm7);
			frame8.setImageResource(R.drawable.fm8);
			frame9.setImageResource(R.drawable.fm9);
			frame10.setImageResource(R.drawable.fml10);
			frame11.setImageResource(R.drawable.fml11);
			frame12.setImageResource(R.drawable.fml12);
			frame13.setImageResource(R.drawable.fml13);
			frame14.setImageResource(R.drawable.fml14);
			frame15.setImageResource(R.drawable.fml15);
			frame16.setImageResource(R.drawable.fml16);
			frame17.setImageResource(R.drawable.fml17);
			frame18.setImageResource(R.drawable.fml18);
			frame19.setImageResource(R.drawable.fml19);
			frame20.setImageResource(R.drawable.fml20);

			// "No frame" removes the frame background
			frame0.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// setBackground(null) removes the frame from frameTarget. This is the API 16
					// call covered by the class-level suppression.
					frameTarget.setBackground(null);
				}
			});

			frame1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each thumbnail sets the fm drawable with its own number as frameTarget's
					// background. For example, frame3, which is view id frame4, sets fm3.
					frameTarget.setBackgroundResource(R.drawable.fm1);
				}
			});
			frame2.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm2);
				}
			});
			frame3.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm3);
				}
			});
			frame4.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm4);
				}
			});
			frame5.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm5);
				}
			});
			frame6.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm6);
				}
			});
			frame7.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm7);
				}
			});
			frame8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm8);
				}
			});
			frame9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm9);
				}
			});
			frame10.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm10);
				}
			});

			frame11.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm11);
				}
			});
			frame12.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm12);
				}
			});
			frame13.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm13);
				}
			});
			frame14.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm14);
				}
			});
			frame15.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm15);
				}
			});
			frame16.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm16);
				}
			});
			frame17.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm17);
				}
			});
			frame18.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm18);
				}
			});
			frame19.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm19);
				}
			});
			frame20.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frameTarget.setBackgroundResource(R.drawable.fm20);
				}
			});
		} else {
			// Resets the toggle and dismisses the popup created last.
			actualFrameOpen = 0;
			actualFrameWindow.dismiss();
		}
	}

	void frameI() {
		// Background popup with the same toggle as the other two, using frameOpen. It is anchored
		// to text1, the button that opens it.
		if (frameOpen == 0) {
			frameOpen++;
			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater
					.inflate(R.layout.frame_popup, null);
			frameWindow = new PopupWindow(layout,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			BitmapDrawable bitmapDrawable = new BitmapDrawable();
			frameWindow.setBackgroundDrawable(bitmapDrawable);
			frameWindow.setOutsideTouchable(true);
			frameWindow.showAsDropDown(text1,
					5, 70);

			ImageView noframe, frame0, frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10, frame11, frame12, frame13, frame14, frame15, frame16, frame17, frame18, frame19;

			// noframe has its own id. The other views match their ids: frame0 is R.id.frame0, and
			// so on up to frame19.
			noframe = (ImageView) layout.findViewById(R.id.noframe);
			frame0 = (ImageView) layout.findViewById(R.id.frame0);
			frame1 = (ImageView) layout.findViewById(R.id.frame1);
			frame2 = (ImageView) layout.findViewById(R.id.frame2);
			frame3 = (ImageView) layout.findViewById(R.id.frame3);

			frame4 = (ImageView) layout.findViewById(R.id.frame4);
			frame5 = (ImageView) layout.findViewById(R.id.frame5);
			frame6 = (ImageView) layout.findViewById(R.id.frame6);
			frame7 = (ImageView) layout.findViewById(R.id.frame7);

			frame8 = (ImageView) layout.findViewById(R.id.frame8);
			frame9 = (ImageView) layout.findViewById(R.id.frame9);

			frame10 = (ImageView) layout.findViewById(R.id.frame10);
			frame11 = (ImageView) layout.findViewById(R.id.frame11);

			frame12 = (ImageView) layout.findViewById(R.id.frame12);
			frame13 = (ImageView) layout.findViewById(R.id.frame13);
			frame14 = (ImageView) layout.findViewById(R.id.frame14);

			frame15 = (ImageView) layout.findViewById(R.id.frame15);
			frame16 = (ImageView) layout.findViewById(R.id.frame16);

			frame17 = (ImageView) layout.findViewById(R.id.frame17);
			frame18 = (ImageView) layout.findViewById(R.id.frame18);
			frame19 = (ImageView) layout.findViewById(R.id.frame19);

			frame0.setImageResource(R.drawable.lw1);
			// Thumbnail k shows lw drawable k+1: frame1 shows lw2, and frame19 shows lw20.
			frame1.setImageResource(R.drawable.lw2);
			frame2.setImageResource(R.drawable.lw3);
			frame3.setImageResource(R.drawable.lw4);
			frame4.setImageResource(R.drawable.lw5);
			frame5.setImageResource(R.drawable.lw6);
			frame6.setImageResource(R.drawable.lw7);
			frame7.setImageResource(R.drawable.lw8);
			frame8.setImageResource(R.drawable.lw9);
			frame9.setImageResource(R.drawable.lw10);
			frame10.setImageResource(R.drawable.lw11);
			frame11.setImageResource(R.drawable.lw12);
			frame12.setImageResource(R.drawable.lw13);
			frame13.setImageResource(R.drawable.lw14);
			frame14.setImageResource(R.drawable.lw15);
			frame15.setImageResource(R.drawable.lw16);
			frame16.setImageResource(R.drawable.lw17);
			frame17.setImageResource(R.drawable.lw18);
			frame18.setImageResource(R.drawable.lw19);
			frame19.setImageResource(R.drawable.lw20);

			noframe.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Puts back the default background drawable. main_lin's background becomes
					// part of the saved render.
					main_lin.setBackgroundResource(R.drawable.background);
				}
			});
			frame0.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Thumbnail k sets big drawable k+1 as main_lin's background: frame0 sets
					// big1, frame19 sets big20. The change replaces the background only; the
					// photos and overlays stay as they are.
					main_lin.setBackgroundResource(R.drawable.big1);
				}
			});

			frame1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big2);
				}
			});
			frame2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big3);
				}
			});
			frame3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big4);
				}
			});
			frame4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big5);
				}
			});
			frame5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big6);
				}
			});
			frame6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big7);
				}
			});
			frame7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big8);
				}
			});
			frame8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big9);
				}
			});
			frame9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big10);
				}
			});
			frame10.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big11);
				}
			});

			frame11.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big12);
				}
			});
			frame12.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
		
					main_lin.setBackgroundResource(R.drawable.big13);
				}
			});
			frame13.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big14);
				}
			});
			frame14.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big15);
				}
			});
			frame15.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big16);
				}
			});
			frame16.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big17);
				}
			});
			frame17.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big18);
				}
			});
			frame18.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big19);
				}
			});
			frame19.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					main_lin.setBackgroundResource(R.drawable.big20);
				}
			});

		} else {

			// Resets the toggle so the next tap inflates and shows a new background popup.
			frameOpen = 0;
			frameWindow.dismiss();

		}
	}

}
