/*
 * Feeds a list view with one fixed-height thumbnail per drawable id and reuses recycled rows. The
 * women's adapter passes its own array through the package-private constructor, so both lists
 * share this row logic.
 */
package com.brasazo.commando.dress.foto.editor.pitcureeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brasazo.commando.dress.foto.editor.constant.CommandoConstant;

/**
 * One thumbnail row for each dress of CommandoConstant.menAddress, in that order, so that a row's
 * position is the dress's index.
 */
public class CommandoMenAdaptor extends BaseAdapter {

	private final Context	context;
	private final int[]		dresses;

	public CommandoMenAdaptor(Context context) {
		this(context, CommandoConstant.menAddress);
	}

	CommandoMenAdaptor(Context context, int[] dresses) {
		this.context = context;
		this.dresses = dresses;
	}

	@Override
	public int getCount() {
		return dresses.length;
	}

	@Override
	public Object getItem(int position) {
		return dresses[position];
	}

	@Override
	public long getItemId(int position) {
		return dresses[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView thumbnail = (ImageView) convertView;
		if (thumbnail == null) {
			thumbnail = new ImageView(context);
			// Converts 96 density-independent pixels to physical pixels, so at density 2.0 a row
			// is 192 pixels high. Only new rows get their size and scale type, since recycled rows
			// keep them.
			int height = (int) (96 * context.getResources().getDisplayMetrics().density);
			thumbnail.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		thumbnail.setImageResource(dresses[position]);
		return thumbnail;
	}
}
