/*
 * Checks the collage's three popups and the stickers they add: the frame popup sets or clears the
 * f90 view's background, the background popup sets the collage background, and the sticker popup
 * adds a StickerView per thumbnail. The last test traces the sticker touch rules through the
 * collage: dragging by the bitmap, edit mode passing to the newest sticker, the delete mark acting
 * only in edit mode, and touches away from stickers reaching the photo slot. Images are told apart
 * by comparing top-left pixels with the resource art.
 */
package com.calvinix.photo.gridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {

	private static void tap(PopupWindow popup, int id) {
		popup.getContentView().findViewById(id).performClick();
	}

	@Test
	public void framePopupSetsAndClearsTheFrame() {
		DoubleView activity = Collage.open(1).get();
		View frame = activity.findViewById(R.id.f90);
		activity.findViewById(R.id.frame).performClick();
		PopupWindow popup = Collage.popup();
		assertTrue(popup.isShowing());
		// frame1 shows no_frames and clears the background; frame2 gives fm1 and frame21 gives
		// fm20, so these frame ids run one ahead of the art.
		ImageView none = (ImageView) popup.getContentView().findViewById(R.id.frame1);
		assertEquals(Collage.art(R.drawable.no_frames), Collage.colourOf(none.getDrawable()));
		tap(popup, R.id.frame2);
		assertEquals(Collage.art(R.drawable.fm1), Collage.colourOf(frame.getBackground()));
		tap(popup, R.id.frame21);
		assertEquals(Collage.art(R.drawable.fm20), Collage.colourOf(frame.getBackground()));
		tap(popup, R.id.frame1);
		assertNull(frame.getBackground());
		activity.findViewById(R.id.frame).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void backgroundPopupSetsTheCollageBackground() {
		DoubleView activity = Collage.open(1).get();
		View collage = activity.findViewById(R.id.RelativeLayout1);
		activity.findViewById(R.id.text1).performClick();
		PopupWindow popup = Collage.popup();
		// frame0 gives big1 and frame19 big20; noframe puts back the background art.
		ImageView first = (ImageView) popup.getContentView().findViewById(R.id.frame0);
		assertEquals(Collage.art(R.drawable.big1), Collage.colourOf(first.getDrawable()));
		tap(popup, R.id.frame0);
		assertEquals(Collage.art(R.drawable.big1), Collage.colourOf(collage.getBackground()));
		tap(popup, R.id.frame19);
		assertEquals(Collage.art(R.drawable.big20), Collage.colourOf(collage.getBackground()));
		tap(popup, R.id.noframe);
		assertEquals(Collage.art(R.drawable.background), Collage.colourOf(collage.getBackground()));
		activity.findViewById(R.id.text1).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void stickerPopupAddsTheStickerEachThumbnailShows() {
		DoubleView activity = Collage.open(1).get();
		ViewGroup collage = (ViewGroup) activity.findViewById(R.id.RelativeLayout1);
		activity.findViewById(R.id.stickers).performClick();
		PopupWindow popup = Collage.popup();
		// Four thumbnails across the range with their art: frame0 gives sticker1, frame41
		// sticker42, frame42 sticker43, frame54 sticker55.
		int[] thumbnails = { R.id.frame0, R.id.frame41, R.id.frame42, R.id.frame54 };
		int[] stickers = { R.drawable.sticker1, R.drawable.sticker42, R.drawable.sticker43,
				R.drawable.sticker55 };
		for (int k = 0; k < thumbnails.length; k++) {
			ImageView thumbnail = (ImageView) popup.getContentView().findViewById(thumbnails[k]);
			assertEquals(Collage.art(stickers[k]), Collage.colourOf(thumbnail.getDrawable()));
			thumbnail.performClick();
			Collage.idle();
			// Each new sticker is the collage's last child; it fills the collage with its bitmap
			// centred, so its centre pixel shows the art.
			View sticker = collage.getChildAt(collage.getChildCount() - 1);
			assertTrue(sticker instanceof StickerView);
			assertEquals(Collage.art(stickers[k]), Collage.render(sticker)
					.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
		}
		// The collage had two children before any sticker, so four stickers make six.
		assertEquals(2 + thumbnails.length, collage.getChildCount());
		activity.findViewById(R.id.stickers).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void stickerTouchRules() {
		DoubleView activity = Collage.open(1).get();
		ViewGroup collage = (ViewGroup) activity.findViewById(R.id.RelativeLayout1);
		activity.findViewById(R.id.stickers).performClick();
		tap(Collage.popup(), R.id.frame0);
		Collage.idle();
		StickerView first = (StickerView) collage.getChildAt(2);
		// The sticker bitmap is taken as 64 by 64 and centred, so (left, top) is its top left
		// corner and (left + 32, top + 32) its middle.
		float left = (collage.getWidth() - 64) / 2f, top = (collage.getHeight() - 64) / 2f;
		// Drag the first sticker 100 px down by its bitmap.
		assertTrue(Collage.touch(collage, MotionEvent.ACTION_DOWN, left + 32, top + 32));
		// Moving 100 px down puts the bitmap at top + 100 to top + 164, so top + 120 shows the art
		// and the old spot top + 20 is transparent.
		Collage.touch(collage, MotionEvent.ACTION_MOVE, left + 32, top + 132);
		Collage.touch(collage, MotionEvent.ACTION_UP, left + 32, top + 132);
		assertEquals(Collage.art(R.drawable.sticker1), Collage.render(first)
				.getPixel((int) left + 32, (int) top + 120));
		assertEquals(0, Collage.render(first).getPixel((int) left + 32, (int) top + 20));

		// The new sticker takes edit mode: the first one's delete mark is not taken.
		tap(Collage.popup(), R.id.frame1);
		Collage.idle();
		// The second sticker is child 3, above the first, so it sees touches first.
		StickerView second = (StickerView) collage.getChildAt(3);
		// 6 px right and below the first sticker's moved top right corner (left + 64, top + 100);
		// the first is not in edit mode and the point is outside its bitmap, so it stays.
		Collage.touch(collage, MotionEvent.ACTION_DOWN, left + 70, top + 94);
		assertSame(first, collage.getChildAt(2));
		// 6 px off the second sticker's top right corner (left + 64, top); a new sticker is in
		// edit mode, so this deletes it and the first stays as child 2.
		Collage.touch(collage, MotionEvent.ACTION_DOWN, left + 70, top - 6);
		assertEquals(3, collage.getChildCount());
		assertSame(first, collage.getChildAt(2));
		assertFalse(second.isAttachedToWindow());

		// A touch on the first sticker's bitmap puts it in edit mode; then its mark deletes it.
		Collage.touch(collage, MotionEvent.ACTION_DOWN, left + 32, top + 132);
		Collage.touch(collage, MotionEvent.ACTION_UP, left + 32, top + 132);
		Collage.touch(collage, MotionEvent.ACTION_DOWN, left + 70, top + 94);
		assertEquals(2, collage.getChildCount());

		// A touch beside the sticker reaches the photo slot below it.
		View slot = activity.findViewById(R.id.image11);
		int[] at = new int[2], slotAt = new int[2];
		collage.getLocationInWindow(at);
		slot.getLocationInWindow(slotAt);
		// With the stickers deleted, a down 5 px inside image11's corner (its window offset minus
		// the collage's) must be taken, and with the up it clicks the placeholder, starting the
		// slot 1 gallery pick.
		float x = slotAt[0] - at[0] + 5, y = slotAt[1] - at[1] + 5;
		assertTrue(Collage.touch(collage, MotionEvent.ACTION_DOWN, x, y));
		Collage.touch(collage, MotionEvent.ACTION_UP, x, y);
		Collage.idle();
		assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}
}
