/*
 * Builds a scrolling column of thumbnails once, when the activity is created, from the PNGs in the
 * editor's save folder, sorted by file name. The layout is made entirely in code, and the root
 * folder follows the same storage check the editor uses, so the two must change together.
 */
package com.brasazo.commando.dress.foto.editor.gallery;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brasazo.commando.dress.foto.editor.CommandoMainActivity;

import java.io.File;
import java.util.Arrays;

/**
 * The photos the editor has saved: one thumbnail for each PNG in its folder, in name order.
 */
public class MyGalleryClass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same folder CommandoMainActivity.Savedata writes to.
		File root = CommandoMainActivity.isSdPresent() ? Environment.getExternalStorageDirectory() : getFilesDir();
		// The filter matches the extension in any case, so a file ending in .PNG counts. listFiles
		// returns null when the folder does not exist yet, and the null check below turns that
		// into an empty column.
		File[] photos = new File(root, "commandoSuitPhotoEditor").listFiles(
				(dir, name) -> name.toLowerCase().endsWith(".png"));
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		if (photos != null) {
			Arrays.sort(photos);
			BitmapFactory.Options thumbnail = new BitmapFactory.Options();
			// Decodes at a quarter of each side, so a 1080 by 1920 save shows as 270 by 480 and
			// takes a sixteenth of the memory.
			thumbnail.inSampleSize = 4;
			for (File photo : photos) {
				ImageView view = new ImageView(this);
				view.setImageBitmap(BitmapFactory.decodeFile(photo.getPath(), thumbnail));
				view.setAdjustViewBounds(true);
				view.setPadding(8, 8, 8, 8);
				list.addView(view);
			}
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
