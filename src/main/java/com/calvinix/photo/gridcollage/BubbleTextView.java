package com.calvinix.photo.gridcollage;

import android.content.Context;

/**
 * A text overlay on the collage: a StickerView showing the text's bitmap, with the same drawing
 * and touch rules, that hands itself to its own kind of listener.
 */
public class BubbleTextView extends StickerView {

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(BubbleTextView stickerView);

		void onTop(BubbleTextView stickerView);
	}

	public BubbleTextView(Context context) {
		super(context);
	}

	public void setOperationListener(final OperationListener operationListener) {
		super.setOperationListener(new StickerView.OperationListener() {

			@Override
			public void onDeleteClick() {
				operationListener.onDeleteClick();
			}

			@Override
			public void onEdit(StickerView stickerView) {
				operationListener.onEdit(BubbleTextView.this);
			}

			@Override
			public void onTop(StickerView stickerView) {
				operationListener.onTop(BubbleTextView.this);
			}
		});
	}

}
