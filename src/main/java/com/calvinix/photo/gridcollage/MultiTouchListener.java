package com.calvinix.photo.gridcollage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves and zooms the view it is set on: one finger drags it, two fingers pinch to scale it.
 * Finger positions are mapped into the parent's coordinates, so they do not shift as the view
 * moves and scales under them.
 */
public class MultiTouchListener implements View.OnTouchListener {

	private float lastX, lastY;
	private float startDistance, startScale;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			remember(view, event, 0);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(view, event);
			startScale = view.getScaleX();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays on the view goes on dragging from where it is.
			remember(view, event, event.getActionIndex() == 0 ? 1 : 0);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float scale = startScale * distance(view, event) / startDistance;
				view.setScaleX(scale);
				view.setScaleY(scale);
			} else {
				float[] point = inParent(view, event, 0);
				view.setTranslationX(view.getTranslationX() + point[0] - lastX);
				view.setTranslationY(view.getTranslationY() + point[1] - lastY);
				lastX = point[0];
				lastY = point[1];
			}
			break;
		}
		return true;
	}

	private void remember(View view, MotionEvent event, int index) {
		float[] point = inParent(view, event, index);
		lastX = point[0];
		lastY = point[1];
	}

	private static float distance(View view, MotionEvent event) {
		float[] first = inParent(view, event, 0);
		float[] second = inParent(view, event, 1);
		return (float) Math.hypot(second[0] - first[0], second[1] - first[1]);
	}

	private static float[] inParent(View view, MotionEvent event, int index) {
		float[] point = { event.getX(index), event.getY(index) };
		view.getMatrix().mapPoints(point);
		return point;
	}

}
