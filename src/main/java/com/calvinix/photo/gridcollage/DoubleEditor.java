/*
 * Edits one image handed over through the static DoubleView.bitmap and sends the edited result
 * back to DoubleView. onCreate shows that image in main_imageview and wires two toolbar buttons,
 * each of which opens or closes its own popup of ten thumbnails. Filter thumbnails replace
 * main_imageview's bitmap with a BitmapFilter.changeStyle result, and overlay thumbnails set a
 * drawable on the overlay view. Tapping imageview snapshots main_rel through its drawing cache,
 * puts the snapshot into DoubleView.image1 or DoubleView.image2 depending on DoubleView.i1, and
 * finishes the activity.
 */
package com.calvinix.photo.gridcollage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.Ragnarok.BitmapFilter;

@SuppressLint("NewApi")
public class DoubleEditor extends Activity{
	/**
	 * These views belong to this activity instance; the click handlers reach overlay and
	 * main_imageview through them.
	 */
	ImageView main_imageview,imageview,overlay;
	RelativeLayout main_rel;
	LinearLayout bottom,filterButton,overlayButton;
	/**
	 * draw is the thumbnail source for both popups, mbBitmap is the unedited input every filter
	 * starts from, and changeBitmap holds the most recent filtered result.
	 */
	Bitmap draw,mbBitmap,changeBitmap;
	PopupWindow overlayWindow,filterWindow;
	// popup toggles: 0 = closed, otherwise open
	int editorShown=0;
	/**
	 * Same open/closed toggle as editorShown, but for filterWindow.
	 */
	int filterShown=0;


	/**
	 * The first call builds and shows the overlay popup, and the next call dismisses it,
	 * alternating on each press of overlayButton. A new PopupWindow and inflated view are created
	 * on every open.
	 */
	void editorEffect()
	  {
	   if(editorShown==0) {
	    editorShown++;
	    LayoutInflater layoutinflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
	    View inflatedView = layoutinflater.inflate(R.layout.poppup_effect,null); 
	    overlayWindow = new PopupWindow(inflatedView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
	    // A background drawable is set so that the outside-touchable setting can take effect and a
	    // touch outside closes the popup.
	    overlayWindow.setBackgroundDrawable(new BitmapDrawable()); 
	    overlayWindow.setOutsideTouchable(true);
	    // Anchored below overlayButton, shifted 5 pixels right and 70 pixels down.
	    overlayWindow.showAsDropDown(overlayButton, 5, 70);
	    ImageView frame0=(ImageView) inflatedView.findViewById(R.id.frame0);
	    ImageView frame1=(ImageView) inflatedView.findViewById(R.id.frame1);
	    ImageView frame2=(ImageView) inflatedView.findViewById(R.id.frame2);
	    ImageView frame3=(ImageView) inflatedView.findViewById(R.id.frame3);
	    ImageView frame4=(ImageView) inflatedView.findViewById(R.id.frame4);
	    ImageView frame5=(ImageView) inflatedView.findViewById(R.id.frame5);
	    ImageView frame6=(ImageView) inflatedView.findViewById(R.id.frame6);
	    ImageView frame7=(ImageView) inflatedView.findViewById(R.id.frame7);
	    ImageView frame8=(ImageView) inflatedView.findViewById(R.id.frame8);
	    ImageView frame9=(ImageView) inflatedView.findViewById(R.id.frame9);
		// All ten thumbnails show the same unfiltered draw bitmap, so the frames look alike and
		// only the tapped position selects the overlay.
		frame0.setImageBitmap(draw);
		frame1.setImageBitmap(draw);
		frame2.setImageBitmap(draw);
		frame3.setImageBitmap(draw);
		frame4.setImageBitmap(draw);
		frame5.setImageBitmap(draw);
		frame6.setImageBitmap(draw);
		frame7.setImageBitmap(draw);
		frame8.setImageBitmap(draw);
		frame9.setImageBitmap(draw);
		
		// Each frame sets a different drawable on overlay and replaces any earlier choice;
		// main_imageview's bitmap is not touched.
		frame0.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.gpng);
			}
		});
		
		frame1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.overlay2);
			}
		});
		frame2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.overlay3);
			}
		});
		frame3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.overlay5);
			}
		});
		frame4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.overlay6);
			}
		});
		frame5.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.overlay10);
			}
		});
		frame6.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.overlay13);
			}
		});
		frame7.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.overlay18);
			}
		});
		frame8.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.overlay20);
			}
		});
		frame9.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				overlay.setImageResource(R.drawable.overlay21);
			}
		});
	    }
	    else
	    {
	     // Reached only after an opening call, because the flag starts at 0, so overlayWindow
	     // already refers to the popup shown by that call.
	     editorShown=0;
	     overlayWindow.dismiss();
	    }
	  }
	
	
	/**
	 * Toggles the filter popup the same way editorEffect toggles the overlay popup, but anchored
	 * to filterButton.
	 */
	void filterEffect()
	  {
	   if(filterShown==0) {
		filterShown++;
	    LayoutInflater layoutinflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
	    View inflatedView = layoutinflater.inflate(R.layout.filter_effect,null); 
	    filterWindow = new PopupWindow(inflatedView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
	    filterWindow.setBackgroundDrawable(new BitmapDrawable()); 
	    filterWindow.setOutsideTouchable(true);
	    filterWindow.showAsDropDown(filterButton, 5, 70);
	    ImageView frame0=(ImageView) inflatedView.findViewById(R.id.frame0);
	    ImageView frame1=(ImageView) inflatedView.findViewById(R.id.frame1);
	    ImageView frame2=(ImageView) inflatedView.findViewById(R.id.frame2);
	    ImageView frame3=(ImageView) inflatedView.findViewById(R.id.frame3);
	    ImageView frame4=(ImageView) inflatedView.findViewById(R.id.frame4);
	    ImageView frame5=(ImageView) inflatedView.findViewById(R.id.frame5);
	    ImageView frame6=(ImageView) inflatedView.findViewById(R.id.frame6);
	    ImageView frame7=(ImageView) inflatedView.findViewById(R.id.frame7);
	    ImageView frame8=(ImageView) inflatedView.findViewById(R.id.frame8);
	    ImageView frame9=(ImageView) inflatedView.findViewById(R.id.frame9);
	    // frame0 stays unfiltered, and each other frame previews draw with the same style code and
	    // 0.6 argument its click handler later applies. Opening the popup therefore runs nine
	    // filter passes on draw.
	    frame0.setImageBitmap(draw);
	    frame1.setImageBitmap(BitmapFilter.changeStyle(draw, 14, 0.6));
	    frame2.setImageBitmap(BitmapFilter.changeStyle(draw, 11, 0.6));
	    frame3.setImageBitmap(BitmapFilter.changeStyle(draw, 17, 0.6));
	    frame4.setImageBitmap(BitmapFilter.changeStyle(draw, 5, 0.6));
	    frame5.setImageBitmap(BitmapFilter.changeStyle(draw, 12, 0.6));
	    frame6.setImageBitmap(BitmapFilter.changeStyle(draw, 1, 0.6));
	    frame7.setImageBitmap(BitmapFilter.changeStyle(draw, 10, 0.6));
	    frame8.setImageBitmap(BitmapFilter.changeStyle(draw, 16, 0.6));
	    frame9.setImageBitmap(BitmapFilter.changeStyle(draw, 19, 0.6));
	    // Puts the untouched input back, which undoes any filter shown.
	    frame0.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				main_imageview.setImageBitmap(mbBitmap);
			}
		});
		
		frame1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Filtering always starts from mbBitmap, not from changeBitmap, so filters never
				// stack. Tapping frame1 and then frame2 shows style 11 applied to the original
				// image, not to the style 14 result.
				changeBitmap = BitmapFilter.changeStyle(mbBitmap, 14, 0.6);
				main_imageview.setImageBitmap(changeBitmap);
			}
		});
		
		frame2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeBitmap = BitmapFilter.changeStyle(mbBitmap, 11, 0.6);
				main_imageview.setImageBitmap(changeBitmap);
			}
		});
		
		frame3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeBitmap = BitmapFilter.changeStyle(mbBitmap, 17, 0.6);
				main_imageview.setImageBitmap(changeBitmap);
			}
		});
		
		frame4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeBitmap = BitmapFilter.changeStyle(mbBitmap, 5, 0.6);
				main_imageview.setImageBitmap(changeBitmap);
			}
		});
		
		frame5.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeBitmap = BitmapFilter.changeStyle(mbBitmap, 12, 0.6);
				main_imageview.setImageBitmap(changeBitmap);
			}
		});
		
		frame6.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeBitmap = BitmapFilter.changeStyle(mbBitmap, 1, 0.6);
				main_imageview.setImageBitmap(changeBitmap);
			}
		});
		
		frame7.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeBitmap = BitmapFilter.changeStyle(mbBitmap, 10, 0.6);
				main_imageview.setImageBitmap(changeBitmap);
			}
		});
		
		frame8.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeBitmap = BitmapFilter.changeStyle(mbBitmap, 16, 0.6);
				main_imageview.setImageBitmap(changeBitmap);
			}
		});
		
		frame9.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				changeBitmap = BitmapFilter.changeStyle(mbBitmap, 19, 0.6);				
				main_imageview.setImageBitmap(changeBitmap);
			}
		});
	    }
	    else
	    {
	    	// Resets the toggle so the next filterButton press builds a fresh popup.
	    	filterShown=0;
	     filterWindow.dismiss();
	    }
	  }
	  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The editor layout must be set before any findViewById call below, or those lookups fail.
		setContentView(R.layout.editor);
		
		main_rel=(RelativeLayout) findViewById(R.id.main_rel);
		bottom=(LinearLayout) findViewById(R.id.bottom);
		// Decoded once here and reused for every thumbnail in both popups.
		draw = BitmapFactory.decodeResource(getResources(), R.drawable.icon_beauty);		
		
		filterButton=(LinearLayout) findViewById(R.id.button1);
		filterButton.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				filterEffect();
			}
		});
		
		overlayButton=(LinearLayout) findViewById(R.id.button2);
		overlayButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				editorEffect();
			}
		});
		
		overlay=(ImageView) findViewById(R.id.overlay);
		
		// DoubleView.bitmap must already hold the image before this activity starts; it is read
		// only here.
		mbBitmap = DoubleView.bitmap;
		
		main_imageview=(ImageView) findViewById(R.id.main_imageview);
		main_imageview.setImageBitmap(mbBitmap);
		
		
		imageview=(ImageView) findViewById(R.id.imageview);
		imageview.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The snapshot comes from main_rel's rendered drawing cache, so it captures the
				// views as drawn inside main_rel, not a bitmap built from mbBitmap and
				// changeBitmap.
				main_rel.setDrawingCacheEnabled(true);
				// This local mbBitmap shadows the field, so the field still holds the input image
				// after the snapshot.
				Bitmap mbBitmap = Bitmap.createBitmap(main_rel.getDrawingCache());
				
				// DoubleView.i1 picks the destination: true writes the snapshot to image1 and
				// false to image2. Either branch then closes the editor.
				if(DoubleView.i1)
				{
					DoubleView.image1.setImageBitmap(mbBitmap);
					finish();
				}							
				else
				{
					DoubleView.image2.setImageBitmap(mbBitmap);
					finish();
				}
			
			}
		});
		
	}

}
