/*
 * Starts the app as a launcher would, from the package's launch intent, saves a screenshot of the
 * start screen, and checks that each grid button opens DoubleView with the right position extra
 * and a layout whose two slots sit side by side or one above the other.
 */
package com.calvinix.photo.gridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSelectorTest {

	/** The README's start: the launcher activity, found as a phone's launcher finds it. */
	@Test
	public void startScreenOpensBothGrids() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// The start activity's class comes from the manifest's launch intent, not from a name in
		// the test, so whichever activity is declared as launcher is the one checked.
		Intent launch = application.getPackageManager()
				.getLaunchIntentForPackage(application.getPackageName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, launch).setup().get();
		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Collage.render(screen);
		// The screenshot goes to target/start.png under the working directory; mkdirs creates the
		// folder when it is not there.
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/start.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		Button sideBySide = (Button) activity.findViewById(R.id.side_by_side);
		// The text is read from the button itself, so the string resource must match exactly.
		assertEquals("Two photos side by side", sideBySide.getText().toString());
		sideBySide.performClick();
		assertSlots(shadowOf(activity).getNextStartedActivity(), 1, true);
		activity.findViewById(R.id.one_above).performClick();
		assertSlots(shadowOf(activity).getNextStartedActivity(), 2, false);
	}

	/**
	 * Builds the DoubleView that the intent would start and compares the placeholders' screen
	 * positions: side by side needs image22 to the right at the same top, stacked needs it below
	 * at the same left.
	 */
	private static void assertSlots(Intent intent, int position, boolean sideBySide) {
		assertEquals(DoubleView.class.getName(), intent.getComponent().getClassName());
		assertEquals(position, intent.getIntExtra("position", 0));
		DoubleView grid = Robolectric.buildActivity(DoubleView.class, intent).setup().get();
		int[] first = new int[2], second = new int[2];
		grid.findViewById(R.id.image11).getLocationOnScreen(first);
		grid.findViewById(R.id.image22).getLocationOnScreen(second);
		assertTrue(sideBySide ? second[0] > first[0] && second[1] == first[1]
				: second[1] > first[1] && second[0] == first[0]);
	}
}
