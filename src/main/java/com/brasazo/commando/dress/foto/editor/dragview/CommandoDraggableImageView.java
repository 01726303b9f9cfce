package com.brasazo.commando.dress.foto.editor.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An ImageView that draws overlay bitmaps over its image. A touch that lands on an overlay drags
 * it. The overlays are part of what the view draws, so its drawing cache holds them too.
 */
public class CommandoDraggableImageView extends ImageView {

	private final List<CommandoDraggableBitmap>	overlays	= new ArrayList<CommandoDraggableBitmap>();
	private CommandoDraggableBitmap				dragged;
	private float								lastX, lastY;

	public CommandoDraggableImageView(Context context) {
		super(context);
	}

	public CommandoDraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds an overlay on top of the others and returns its id for replaceOverlayBitmap. */
	public int addOverlayBitmap(CommandoDraggableBitmap d) {
		overlays.add(d);
		invalidate();
		return overlays.size() - 1;
	}

	/** Puts d where the overlay with that id is, in its place on the canvas. */
	public void replaceOverlayBitmap(CommandoDraggableBitmap d, int id) {
		CommandoDraggableBitmap old = overlays.set(id, d);
		d.left = old.left;
		d.top = old.top;
		if (dragged == old) {
			dragged = d;
		}
		invalidate();
	}

	public void removeAll() {
		overlays.clear();
		dragged = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (CommandoDraggableBitmap d : overlays) {
			canvas.drawBitmap(d.bitmap, d.left, d.top, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragged = null;
				// The topmost overlay under the finger is the one that moves.
				for (int i = overlays.size() - 1; i >= 0 && dragged == null; i--) {
					if (overlays.get(i).contains(x, y)) {
						dragged = overlays.get(i);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragged != null) {
					dragged.left += x - lastX;
					dragged.top += y - lastY;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragged = null;
				break;
		}
		lastX = x;
		lastY = y;
		return dragged != null || super.onTouchEvent(event);
	}
}
