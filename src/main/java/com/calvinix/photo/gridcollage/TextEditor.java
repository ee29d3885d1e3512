package com.calvinix.photo.gridcollage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Takes a text, its colour and its font. Done draws the text on a transparent bitmap, makes a new
 * BubbleTextView of it for DoubleView and returns there; DoubleView adds the bubble to the collage
 * when it resumes, because hastext is set.
 */
public class TextEditor extends Activity {

	EditText editText;
	int colour = Color.BLACK;
	String font = "sans-serif";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_editor);
		editText = (EditText) findViewById(R.id.edit_text);

		// Each colour and font choice carries its value as its tag.
		OnClickListener pickColour = new OnClickListener() {

			@Override
			public void onClick(View v) {
				colour = Color.parseColor((String) v.getTag());
				editText.setTextColor(colour);
			}
		};
		ViewGroup colours = (ViewGroup) findViewById(R.id.colours);
		for (int k = 0; k < colours.getChildCount(); k++) {
			colours.getChildAt(k).setOnClickListener(pickColour);
		}

		OnClickListener pickFont = new OnClickListener() {

			@Override
			public void onClick(View v) {
				font = (String) v.getTag();
				editText.setTypeface(Typeface.create(font, Typeface.NORMAL));
			}
		};
		ViewGroup fonts = (ViewGroup) findViewById(R.id.fonts);
		for (int k = 0; k < fonts.getChildCount(); k++) {
			fonts.getChildAt(k).setOnClickListener(pickFont);
		}

		findViewById(R.id.done).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String value = editText.getText().toString();
				if (value.trim().length() == 0) {
					Toast.makeText(getApplicationContext(), R.string.no_text,
							Toast.LENGTH_SHORT).show();
					return;
				}
				DoubleView.valuetext = value;
				DoubleView.colortext = colour;
				DoubleView.typeface = Typeface.create(font, Typeface.NORMAL);
				DoubleView.textbit = textBitmap(value);
				BubbleTextView bubble = new BubbleTextView(getApplicationContext());
				bubble.setBitmap(DoubleView.textbit);
				DoubleView.localBubbleTextView = bubble;
				DoubleView.hastext = true;
				finish();
			}
		});
	}

	/**
	 * Draws the text in DoubleView's colour and typeface on a transparent bitmap just big enough
	 * for it.
	 */
	Bitmap textBitmap(String value) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(DoubleView.colortext);
		paint.setTypeface(DoubleView.typeface);
		paint.setTextSize(32 * getResources().getDisplayMetrics().scaledDensity);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(value)),
				(int) Math.ceil(metrics.bottom - metrics.top), Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(value, 0, -metrics.top, paint);
		return bitmap;
	}

}
