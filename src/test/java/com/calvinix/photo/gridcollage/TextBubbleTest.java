/*
 * Robolectric tests of the text tool in DoubleView: the type helper opens TextEditor from the text
 * button, fills in text, colour and font, and taps Done. After a successful Done, the tests read
 * DoubleView's static fields (valuetext, colortext, typeface, hastext, textbit) and the
 * BubbleTextView children added to the collage layout. Across tests, each text adds its own
 * bubble, a bubble can be removed by touching just outside its top-right corner, and blank text is
 * refused with a toast.
 */
package com.calvinix.photo.gridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextBubbleTest {

	/** Opens TextEditor from the text tool, types the text, picks a colour and a font, and taps Done. */
	private static TextEditor type(ActivityController<DoubleView> controller, String value,
			int colour, int font) {
		DoubleView activity = controller.get();
		activity.findViewById(R.id.text).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The editor is told which screen launched it through the "fromview" extra.
		assertEquals("DoubleView", intent.getStringExtra("fromview"));
		TextEditor editor = Robolectric.buildActivity(TextEditor.class, intent).setup().get();
		((EditText) editor.findViewById(R.id.edit_text)).setText(value);
		((ViewGroup) editor.findViewById(R.id.colours)).getChildAt(colour).performClick();
		((ViewGroup) editor.findViewById(R.id.fonts)).getChildAt(font).performClick();
		editor.findViewById(R.id.done).performClick();
		// The DoubleView is paused, resumed and idled only when Done closed the editor; a refused
		// Done leaves the editor open and returns it without touching the collage.
		if (editor.isFinishing()) {
			controller.pause().resume();
			Collage.idle();
		}
		return editor;
	}

	/**
	 * Scans column by column and returns at the first exact ARGB match, so anti-aliased text
	 * passes if any one pixel has the pure colour; an empty bitmap gives false.
	 */
	private static boolean hasColour(Bitmap bitmap, int colour) {
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void doneAddsTheTextAsABubble() {
		ActivityController<DoubleView> controller = Collage.open(1);
		ViewGroup collage = (ViewGroup) controller.get().findViewById(R.id.RelativeLayout1);
		type(controller, "Hello", 1, 1);
		assertEquals("Hello", DoubleView.valuetext);
		assertEquals(Color.parseColor("#E53935"), DoubleView.colortext);
		assertEquals(Typeface.create("serif", Typeface.NORMAL), DoubleView.typeface);
		assertFalse(DoubleView.hastext);
		// The layout holds two children before any text, so the first bubble is the third child,
		// at index 2.
		assertEquals(3, collage.getChildCount());
		BubbleTextView bubble = (BubbleTextView) collage.getChildAt(2);
		assertTrue(hasColour(Collage.render(bubble), DoubleView.colortext));
	}

	@Test
	public void eachTextGetsItsOwnBubbleAndEachDeletesItself() {
		ActivityController<DoubleView> controller = Collage.open(1);
		ViewGroup collage = (ViewGroup) controller.get().findViewById(R.id.RelativeLayout1);
		type(controller, "One", 0, 0);
		BubbleTextView first = (BubbleTextView) collage.getChildAt(2);
		// The first text's bitmap is kept before the second Done, because its size is used later
		// to find the first bubble's corner.
		Bitmap firstText = DoubleView.textbit;
		type(controller, "Two", 2, 2);
		assertEquals(4, collage.getChildCount());
		BubbleTextView second = (BubbleTextView) collage.getChildAt(3);
		assertTrue(hasColour(Collage.render(second), Color.parseColor("#1E88E5")));

		// Move the second bubble off the first, then pick the first and delete it by its mark.
		float x = collage.getWidth() / 2f, y = collage.getHeight() / 2f;
		Collage.touch(collage, MotionEvent.ACTION_DOWN, x, y);
		Collage.touch(collage, MotionEvent.ACTION_MOVE, x, y + 100);
		Collage.touch(collage, MotionEvent.ACTION_UP, x, y + 100);
		Collage.touch(collage, MotionEvent.ACTION_DOWN, x, y);
		Collage.touch(collage, MotionEvent.ACTION_UP, x, y);
		// The first bubble is taken as centred, so its top-right corner is ((W + w) / 2, (H - h) /
		// 2); with W = 400, w = 100, H = 600 and h = 40 that is (250, 280), and the touch lands at
		// (254, 276).
		float right = (collage.getWidth() + firstText.getWidth()) / 2f;
		float top = (collage.getHeight() - firstText.getHeight()) / 2f;
		Collage.touch(collage, MotionEvent.ACTION_DOWN, right + 4, top - 4);
		assertEquals(3, collage.getChildCount());
		assertSame(second, collage.getChildAt(2));
		assertFalse(first.isAttachedToWindow());
	}

	@Test
	public void doneWithoutTextIsRefused() {
		ActivityController<DoubleView> controller = Collage.open(1);
		// A single space counts as no text.
		TextEditor editor = type(controller, " ", 1, 1);
		assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertFalse(DoubleView.hastext);
	}
}
