package com.brasazo.commando.dress.foto.editor.dragview;

import android.graphics.Bitmap;

/**
 * A dress bitmap and its place on the canvas, given by its top-left corner in view coordinates.
 */
public class CommandoDraggableBitmap {

	final Bitmap	bitmap;
	float			left, top;

	public CommandoDraggableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	boolean contains(float x, float y) {
		return x >= left && y >= top && x < left + bitmap.getWidth() && y < top + bitmap.getHeight();
	}
}
