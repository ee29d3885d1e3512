package com.calvinix.photo.gridcollage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The start screen: one button for each grid. Each opens DoubleView with the "position" extra
 * that picks its layout, 1 for frame_2 (side by side) and 2 for frame_3 (one above the other).
 */
public class GridSelector extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_selector);

		findViewById(R.id.side_by_side).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openGrid(1);
			}
		});

		findViewById(R.id.one_above).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openGrid(2);
			}
		});
	}

	void openGrid(int position) {
		Intent intent = new Intent(GridSelector.this, DoubleView.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}

}
