/*
 * Builds the collage screen under Robolectric and drives it as a user would: opening it with a
 * layout position, answering gallery picks through a fake content resolver cursor, sending
 * one-pointer touches, and drawing views into bitmaps to read pixels. After a pick the main looper
 * is idled, so work posted in response has run before a test looks. The art and colourOf helpers
 * compare top-left pixels, which is how tests tell which artwork a view shows without holding the
 * drawable itself.
 */
package com.calvinix.photo.gridcollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Test helpers: the collage screen, gallery picks, touches and pixels. */
class Collage {

	/**
	 * setup() runs create, start and resume, so the returned activity is laid out and ready for
	 * clicks; position picks the grid as GridSelector does, 1 or 2.
	 */
	static ActivityController<DoubleView> open(int position) {
		Intent intent = new Intent().putExtra("position", position);
		return Robolectric.buildActivity(DoubleView.class, intent).setup();
	}

	/**
	 * Runs the tasks queued on the main looper, so work posted to the main thread is done before
	 * the next assertion.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the slot's placeholder and answers the gallery with a photo of one colour. */
	static void pick(Activity activity, int slot, int colour) throws Exception {
		// Slot 1 clicks the image11 placeholder and any other slot image22; the click must start a
		// pick for result whose request code is the slot number.
		activity.findViewById(slot == 1 ? R.id.image11 : R.id.image22).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(slot, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// An 80 by 60 PNG of one colour, written to the cache dir, so any pixel of the decoded
		// photo reads back as that colour.
		Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		File file = new File(activity.getCacheDir(), "photo" + slot + ".png");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The shadow content resolver answers a query on this URI with a one-row cursor whose
		// MediaStore DATA column holds the PNG's path.
		Uri uri = Uri.parse("content://gallery/photos/" + slot);
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { file.getPath() } });
		shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
		// Delivers RESULT_OK with the URI as data to the pick request, then idles so the
		// activity's response has run.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
	}

	/**
	 * The popup most recently created in the app; callers click its button first, so this is the
	 * popup that click opened.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static boolean touch(View view, int action, float x, float y) {
		// A single pointer at (x, y) in the view's own coordinates, with times and meta state 0;
		// the return tells whether any view took it, and the event goes back to the pool
		// afterwards.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		boolean taken = view.dispatchTouchEvent(event);
		event.recycle();
		return taken;
	}

	/**
	 * Needs a laid-out view: a zero width or height makes createBitmap throw.
	 */
	static Bitmap render(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static int art(int drawable) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
	}

	/**
	 * Works only for a BitmapDrawable; any other drawable type throws ClassCastException.
	 */
	static int colourOf(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
	}
}
