package com.brasazo.commando.dress.foto.editor.pitcureeditor.adapter;

import android.content.Context;

import com.brasazo.commando.dress.foto.editor.constant.CommandoConstant;

/**
 * One thumbnail row for each dress of CommandoConstant.womenAddress, in that order.
 */
public class CommandoWomenAdapter extends CommandoMenAdaptor {

	public CommandoWomenAdapter(Context context) {
		super(context, CommandoConstant.womenAddress);
	}
}
