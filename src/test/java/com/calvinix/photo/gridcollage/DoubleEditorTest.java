/*
 * Checks the editor that a gallery pick opens: filters are worked out from the stored photo
 * instead of stacking, overlay thumbnails set the overlay image, Done renders the edit into the
 * picked slot and finishes, and a finished editor can be garbage collected. Each test goes through
 * DoubleView first, and expected pixels are computed from DoubleView's static bitmap, which holds
 * the picked photo.
 */
package com.calvinix.photo.gridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.Ragnarok.BitmapFilter;

@RunWith(RobolectricTestRunner.class)
public class DoubleEditorTest {

	/**
	 * A mixed colour, so a filtered pixel can be told apart from the original, as the
	 * assertNotEquals checks.
	 */
	private static final int PHOTO = Color.rgb(200, 120, 60);

	/** Picks a photo for the slot and opens the editor that the pick starts. */
	private static ActivityController<DoubleEditor> editing(int slot) throws Exception {
		// Grid 1 is used throughout; the editor is built from the very intent the pick started, so
		// it gets whatever extras DoubleView put in.
		DoubleView activity = Collage.open(1).get();
		Collage.pick(activity, slot, PHOTO);
		return Robolectric.buildActivity(DoubleEditor.class,
				shadowOf(activity).getNextStartedActivity()).setup();
	}

	private static DoubleEditor edit(int slot) throws Exception {
		return editing(slot).get();
	}

	/**
	 * A toolbar click must show a popup, and Collage.popup returns that latest one.
	 */
	private static PopupWindow open(DoubleEditor editor, int button) {
		editor.findViewById(button).performClick();
		PopupWindow popup = Collage.popup();
		assertTrue(popup.isShowing());
		return popup;
	}

	private static ImageView thumbnail(PopupWindow popup, int id) {
		return (ImageView) popup.getContentView().findViewById(id);
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void filtersAlwaysStartFromTheUnfilteredPhoto() throws Exception {
		DoubleEditor editor = edit(1);
		Bitmap photo = DoubleView.bitmap;
		PopupWindow popup = open(editor, R.id.button1);
		Bitmap icon = BitmapFactory.decodeResource(editor.getResources(), R.drawable.icon_beauty);
		// Thumbnails are previews of the icon_beauty artwork run through the same filter call, not
		// of the photo.
		assertEquals(BitmapFilter.changeStyle(icon, 14, 0.6).getPixel(0, 0),
				shown(thumbnail(popup, R.id.frame1)).getPixel(0, 0));

		thumbnail(popup, R.id.frame1).performClick();
		// Expected pixels come from filtering the stored photo directly, so choosing frame1 then
		// frame2 must give style 11 applied to the photo, not to the style 14 result.
		int contrast = BitmapFilter.changeStyle(photo, 14, 0.6).getPixel(0, 0);
		assertNotEquals(PHOTO, contrast);
		assertEquals(contrast, shown(editor.main_imageview).getPixel(0, 0));
		thumbnail(popup, R.id.frame2).performClick();
		assertEquals(BitmapFilter.changeStyle(photo, 11, 0.6).getPixel(0, 0),
				shown(editor.main_imageview).getPixel(0, 0));
		thumbnail(popup, R.id.frame0).performClick();
		// frame0 shows the same Bitmap object as the stored photo, not a filtered copy.
		assertSame(photo, shown(editor.main_imageview));

		// A second click on the same button closes its popup.
		editor.findViewById(R.id.button1).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void overlayTapPutsItOverThePhoto() throws Exception {
		DoubleEditor editor = edit(1);
		PopupWindow popup = open(editor, R.id.button2);
		thumbnail(popup, R.id.frame1).performClick();
		// The thumbnail-to-art mapping is read off the resources: frame1 gives overlay2 and frame9
		// gives overlay21.
		assertEquals(Collage.art(R.drawable.overlay2), Collage.colourOf(editor.overlay.getDrawable()));
		thumbnail(popup, R.id.frame9).performClick();
		assertEquals(Collage.art(R.drawable.overlay21), Collage.colourOf(editor.overlay.getDrawable()));
	}

	@Test
	public void doneRendersTheEditIntoThePickedSlot() throws Exception {
		// Both slots, because the result must land in image1 for slot 1 and in image2 for slot 2.
		for (int slot = 1; slot <= 2; slot++) {
			DoubleEditor editor = edit(slot);
			thumbnail(open(editor, R.id.button1), R.id.frame6).performClick();
			thumbnail(open(editor, R.id.button2), R.id.frame1).performClick();
			// Clicking the imageview control is Done here; it must finish the editor.
			editor.findViewById(R.id.imageview).performClick();
			assertTrue(editor.isFinishing());
			View edited = editor.findViewById(R.id.main_rel);
			Bitmap result = shown(slot == 1 ? DoubleView.image1 : DoubleView.image2);
			// The result has main_rel's width; its centre pixel must be the photo filtered with
			// style 1 (frame6), and its corner pixel the overlay art drawn over it.
			assertEquals(edited.getWidth(), result.getWidth());
			assertEquals(BitmapFilter.changeStyle(DoubleView.bitmap, 1, 0.6).getPixel(0, 0),
					result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
			assertEquals(Collage.art(R.drawable.overlay2), result.getPixel(0, 0));
		}
	}

	@Test
	public void aFinishedEditorIsFreed() throws Exception {
		// Only a WeakReference to the editor is kept; after destroy and dropping the controller,
		// it clears only if nothing left reachable still refers to the editor.
		ActivityController<DoubleEditor> controller = editing(1);
		WeakReference<DoubleEditor> editor = new WeakReference<DoubleEditor>(controller.get());
		controller.get().findViewById(R.id.imageview).performClick();
		controller.pause().stop().destroy();
		controller = null;
		// Up to ten tries with 50 ms pauses, since System.gc is only a request and one call may
		// not clear the reference.
		for (int i = 0; i < 10 && editor.get() != null; i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertNull(editor.get());
	}
}
