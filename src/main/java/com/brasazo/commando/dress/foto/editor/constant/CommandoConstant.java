package com.brasazo.commando.dress.foto.editor.constant;

import com.brasazo.commando.dress.foto.editor.R;

/**
 * The dresses offered in the editor's two lists, as drawable ids in list order.
 */
public class CommandoConstant {

	public static final int[]	menAddress		= { R.drawable.men1, R.drawable.men2, R.drawable.men3 };

	public static final int[]	womenAddress	= { R.drawable.women1, R.drawable.women2, R.drawable.women3 };
}
