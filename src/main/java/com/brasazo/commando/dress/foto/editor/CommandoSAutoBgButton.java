/*
 * A Button that wraps any background given to setBackgroundDrawable in a one-layer drawable that
 * reacts to state. Enabled and pressed draws it through a light-gray lighting filter, disabled
 * draws it at alpha 100 of 255, and any other state draws it plainly, so one image gives both
 * press and disabled feedback.
 */
package com.brasazo.commando.dress.foto.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CommandoSAutoBgButton extends Button {

	public CommandoSAutoBgButton(Context context) {
		super(context);
	}

	public CommandoSAutoBgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommandoSAutoBgButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		super.setBackgroundDrawable(new SAutoBgButtonBackgroundDrawable(d));
	}

	protected class SAutoBgButtonBackgroundDrawable extends LayerDrawable {

		/**
		 * LightingColorFilter multiplies each channel by LTGRAY's 0xCC and adds 1, so a white
		 * channel of 255 becomes 205 while pressed.
		 */
		protected ColorFilter	_pressedFilter	= new LightingColorFilter(Color.LTGRAY, 1);
		protected int			_disabledAlpha	= 100;

		public SAutoBgButtonBackgroundDrawable(Drawable d) {
			super(new Drawable[] { d });
		}

		@Override
		protected boolean onStateChange(int[] states) {
			boolean enabled = false;
			boolean pressed = false;

			for (int state : states) {
				if (state == android.R.attr.state_enabled) {
					enabled = true;
				}

				else if (state == android.R.attr.state_pressed) {
					pressed = true;
				}
			}

			// mutate keeps the filter and alpha from reaching other drawables that share the same
			// constant state.
			mutate();

			if (enabled && pressed) {
				setColorFilter(_pressedFilter);
				setAlpha(255);
			}

			else if (!enabled) {
				setColorFilter(null);
				setAlpha(_disabledAlpha);
			}

			else {
				setColorFilter(null);
				setAlpha(255);
			}

			invalidateSelf();

			return super.onStateChange(states);
		}

		@Override
		public boolean isStateful() {
			return true;
		}
	}
}
