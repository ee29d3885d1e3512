package com.calvinix.photo.gridcollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An overlay on the collage. It fills its parent and draws its bitmap, at first in the middle. In
 * edit mode it also draws a border round the bitmap and a delete mark at the bitmap's top right
 * corner. A touch down on the delete mark in edit mode deletes the overlay; a touch down on the
 * bitmap makes it the one being edited and puts it on top, and dragging then moves it. Any other
 * touch is not taken, so it reaches the views below.
 */
public class StickerView extends View {

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}

	private Bitmap mBitmap;
	private boolean isInEdit;
	private OperationListener operationListener;
	/**
	 * Top left corner of the bitmap, set to the middle once the view has its size.
	 */
	private float bitmapLeft, bitmapTop;
	private boolean placed;
	private float lastX, lastY;
	private final float deleteRadius;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public StickerView(Context context) {
		super(context);
		deleteRadius = 12 * context.getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(deleteRadius / 6);
		borderPaint.setColor(Color.WHITE);
		deletePaint.setColor(Color.RED);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		placed = false;
		invalidate();
	}

	public void setInEdit(boolean isInEdit) {
		this.isInEdit = isInEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!placed) {
			bitmapLeft = (w - mBitmap.getWidth()) / 2f;
			bitmapTop = (h - mBitmap.getHeight()) / 2f;
			placed = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float right = bitmapLeft + mBitmap.getWidth();
		canvas.drawBitmap(mBitmap, bitmapLeft, bitmapTop, null);
		if (isInEdit) {
			canvas.drawRect(bitmapLeft, bitmapTop, right, bitmapTop + mBitmap.getHeight(), borderPaint);
			canvas.drawCircle(right, bitmapTop, deleteRadius, deletePaint);
			float arm = deleteRadius / 2;
			canvas.drawLine(right - arm, bitmapTop - arm, right + arm, bitmapTop + arm, borderPaint);
			canvas.drawLine(right - arm, bitmapTop + arm, right + arm, bitmapTop - arm, borderPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float right = bitmapLeft + mBitmap.getWidth();
			if (isInEdit && Math.abs(x - right) <= deleteRadius
					&& Math.abs(y - bitmapTop) <= deleteRadius) {
				operationListener.onDeleteClick();
				return true;
			}
			if (x < bitmapLeft || x > right || y < bitmapTop
					|| y > bitmapTop + mBitmap.getHeight()) {
				return false;
			}
			lastX = x;
			lastY = y;
			operationListener.onEdit(this);
			operationListener.onTop(this);
			return true;
		case MotionEvent.ACTION_MOVE:
			bitmapLeft += x - lastX;
			bitmapTop += y - lastY;
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		}
		return true;
	}

}
