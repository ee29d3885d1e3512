/*
 * Drives the collage screen end to end: picks fill slots and open the editor, touches drag and
 * pinch a photo, save warns on an empty slot or writes a JPEG after confirmation that
 * FinalActivity then shows, back and grid navigation, sharing a PNG through the chooser, and the
 * static mask helper. Picks go through Collage.pick, so the placeholder click, gallery result and
 * looper idle happen as the app sees them. Several checks read DoubleView's static fields
 * directly.
 */
package com.calvinix.photo.gridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoubleViewTest {

	@Test
	public void picksFillEachSlotAndOpenTheEditor() throws Exception {
		DoubleView activity = Collage.open(1).get();
		Collage.pick(activity, 1, Color.RED);
		// After a slot 1 pick, image_add1 shows and the image11 placeholder hides, while slot 2's
		// placeholder is untouched.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.image_add1).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.image11).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.image22).getVisibility());
		// bitmap holds the latest pick's pixels; i1 is true after a slot 1 pick and false after a
		// slot 2 pick.
		assertEquals(Color.RED, DoubleView.bitmap.getPixel(0, 0));
		assertTrue(DoubleView.i1);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(DoubleEditor.class.getName(), editor.getComponent().getClassName());

		Collage.pick(activity, 2, Color.BLUE);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.image22).getVisibility());
		Bitmap shown = ((BitmapDrawable) DoubleView.image2.getDrawable()).getBitmap();
		assertEquals(Color.BLUE, shown.getPixel(0, 0));
		assertFalse(DoubleView.i1);
		editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(DoubleEditor.class.getName(), editor.getComponent().getClassName());
	}

	@Test
	public void oneFingerDragsAndTwoFingersZoomAPhoto() {
		// No pick is needed: image1 takes touches as soon as the screen opens.
		Collage.open(1);
		ImageView photo = DoubleView.image1;
		// Down at (10,10), then a move to (30,40), must translate the photo by exactly (20,30).
		Collage.touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
		Collage.touch(photo, MotionEvent.ACTION_MOVE, 30, 40);
		assertEquals(20, photo.getTranslationX(), 0.01);
		assertEquals(30, photo.getTranslationY(), 0.01);

		// A second pointer goes down at index 1 with the fingers 40 apart, then a move spreads
		// them to 80, so the scale must be 80 / 40 = 2 on both axes, and the drag's translation of
		// 20 must stay, since pinching only scales.
		photo.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40));
		photo.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 80));
		assertEquals(2, photo.getScaleX(), 0.01);
		assertEquals(2, photo.getScaleY(), 0.01);
		assertEquals(20, photo.getTranslationX(), 0.01);
	}

	/**
	 * Two pointers with ids 0 and 1 on one horizontal line, at x = 10 and x = 10 + spread, so the
	 * distance between them equals spread.
	 */
	private static MotionEvent pinch(int action, float spread) {
		PointerProperties[] properties = { new PointerProperties(), new PointerProperties() };
		PointerCoords[] coords = { new PointerCoords(), new PointerCoords() };
		properties[1].id = 1;
		coords[0].x = 10;
		coords[1].x = 10 + spread;
		return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void saveWithAnEmptySlotOnlyWarns() throws Exception {
		// Only slot 1 has a photo, so save must show the toast and open no dialog.
		DoubleView activity = Collage.open(1).get();
		Collage.pick(activity, 1, Color.RED);
		activity.findViewById(R.id.save).performClick();
		assertEquals("Please add all Photos..", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void saveWritesTheCollageAndFinalActivityShowsIt() throws Exception {
		// Grid 2, one photo above the other; both slots are filled, so save goes on to the
		// confirmation dialog.
		DoubleView activity = Collage.open(2).get();
		Collage.pick(activity, 1, Color.RED);
		Collage.pick(activity, 2, Color.BLUE);
		activity.findViewById(R.id.save).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_no).performClick();
		assertFalse(dialog.isShowing());
		// File.list returns null for a missing folder, so this also needs destination to exist
		// after a declined save, with nothing written.
		assertEquals(0, activity.destination.list().length);

		activity.findViewById(R.id.save).performClick();
		// Yes saves, finishes the screen and starts FinalActivity with the file's path in the path
		// extra.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertTrue(activity.isFinishing());
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(FinalActivity.class.getName(), shown.getComponent().getClassName());
		String path = shown.getStringExtra("path");
		File saved = new File(path);
		assertEquals(activity.destination, saved.getParentFile());
		// The name must be eight digits, an underscore, six digits and .jpg, inside destination.
		assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
		View collage = activity.findViewById(R.id.RelativeLayout1);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the header, which gives the MIME type and width without
		// decoding pixels; the width must match the collage view's.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(collage.getWidth(), options.outWidth);

		// FinalActivity is built from the intent the save started, so it decodes the same file.
		FinalActivity result = Robolectric.buildActivity(FinalActivity.class, shown).setup().get();
		ViewGroup content = (ViewGroup) result.findViewById(android.R.id.content);
		Bitmap picture = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
		assertEquals(collage.getWidth(), picture.getWidth());
		// Slot 1's offset inside the collage is its window location minus the collage's; 20 px in
		// from that corner is the red photo, and since JPEG shifts colours slightly the check asks
		// only for mostly red.
		int[] at = new int[2], slot = new int[2];
		collage.getLocationInWindow(at);
		DoubleView.image1.getLocationInWindow(slot);
		int red = picture.getPixel(slot[0] - at[0] + 20, slot[1] - at[1] + 20);
		assertTrue(Color.red(red) > 200 && Color.blue(red) < 60);
	}

	@Test
	public void backAsksBeforeLeaving() {
		DoubleView activity = Collage.open(1).get();
		// Each back press opens a confirmation dialog: no closes it and keeps the screen, yes
		// finishes it.
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gridGoesBackToTheGridChoice() {
		DoubleView activity = Collage.open(1).get();
		// The grid button starts GridSelector and finishes this screen.
		activity.findViewById(R.id.grid).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GridSelector.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareWritesAPngAndOpensTheChooser() throws Exception {
		DoubleView activity = Collage.open(1).get();
		Collage.pick(activity, 1, Color.RED);
		activity.findViewById(R.id.share).performClick();
		// The share image goes to a PhotoCollage folder under the public DCIM directory; exactly
		// one file must be there, named Picture_, digits, .png.
		File folder = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM), "PhotoCollage");
		String[] files = folder.list();
		assertEquals(1, files.length);
		assertTrue(files[0].matches("Picture_\\d+\\.png"));
		// A chooser titled with the share string, wrapping an ACTION_SEND whose stream URI ends
		// with the written file's name.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(files[0]));
	}

	@Test
	public void maskClipsTheOverlayToItsAlphaAndSize() {
		// A 10 by 10 red overlay and a 20 by 30 mask that is transparent except for an opaque
		// pixel at (1,1) and a half-alpha one (128) at (2,1).
		Bitmap overlay = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		overlay.eraseColor(Color.RED);
		Bitmap mask = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
		mask.setPixel(1, 1, Color.BLACK);
		mask.setPixel(2, 1, Color.argb(128, 0, 0, 0));
		// The result takes the mask's size: (1,1) keeps full red, (2,1) has alpha near 128 (within
		// 2 for rounding), and (5,5), inside the overlay but transparent in the mask, is fully
		// transparent.
		Bitmap clipped = DoubleView.compositeDrawableWithMask(overlay, mask);
		assertEquals(20, clipped.getWidth());
		assertEquals(30, clipped.getHeight());
		assertEquals(Color.RED, clipped.getPixel(1, 1));
		assertEquals(128, Color.alpha(clipped.getPixel(2, 1)), 2);
		assertEquals(0, Color.alpha(clipped.getPixel(5, 5)));
	}
}
