/*
 * Small working replacement for the ACProgressFlower progress dialog library, which is not served
 * here: a Dialog with a spinning indicator in the theme colour and the text in the fade colour.
 * Only the members the app calls.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

	private final Builder	builder;

	private ACProgressFlower(Builder builder) {
		super(builder.context);
		this.builder = builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setPadding(32, 32, 32, 32);
		layout.setBackground(new ColorDrawable(0xEE222222));
		ProgressBar spinner = new ProgressBar(getContext());
		spinner.setIndeterminate(true);
		spinner.setIndeterminateTintList(ColorStateList.valueOf(builder.themeColor));
		// The direction number picks the sense of the spin: the indicator is mirrored for any
		// value other than 100.
		spinner.setScaleX(builder.direction == 100 ? 1 : -1);
		layout.addView(spinner);
		TextView label = new TextView(getContext());
		label.setText(builder.text);
		label.setTextColor(builder.fadeColor);
		label.setPadding(24, 0, 24, 0);
		layout.addView(label);
		setContentView(layout);
		setCancelable(false);
	}

	public static class Builder {
		private final Context	context;
		private int				direction;
		private int				themeColor;
		private int				fadeColor;
		private String			text;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder direction(int direction) {
			this.direction = direction;
			return this;
		}

		public Builder themeColor(int color) {
			this.themeColor = color;
			return this;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder fadeColor(int color) {
			this.fadeColor = color;
			return this;
		}

		public ACProgressFlower build() {
			return new ACProgressFlower(this);
		}
	}
}
