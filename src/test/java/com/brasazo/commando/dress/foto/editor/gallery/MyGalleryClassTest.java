/*
 * Checks the gallery against its save folder. PNG files are shown whatever the case of their
 * extension, other files are skipped, and a folder that does not exist yet gives an empty column.
 */
package com.brasazo.commando.dress.foto.editor.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasazo.commando.dress.foto.editor.CommandoMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryClassTest {

	/** The thumbnails the gallery shows. */
	private static ViewGroup open() {
		Activity gallery = Robolectric.buildActivity(MyGalleryClass.class).setup().get();
		ViewGroup scroll = gallery.findViewById(android.R.id.content);
		// From the window content down to the ScrollView, then to the LinearLayout that holds one
		// view per thumbnail.
		return (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void showsEachSavedPng() throws IOException {
		// The same root choice as the gallery makes, so the files land where it reads.
		File root = CommandoMainActivity.isSdPresent() ? Environment.getExternalStorageDirectory()
				: RuntimeEnvironment.getApplication().getFilesDir();
		File folder = new File(root, "commandoSuitPhotoEditor");
		folder.mkdirs();
		for (String name : new String[] { "2026Dec161201.9.PNG", "2026Dec161202.9.PNG" }) {
			try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
				Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// A file that is not a PNG, which must not add a thumbnail.
		new File(folder, "notes.txt").createNewFile();
		ViewGroup thumbnails = open();
		assertEquals(2, thumbnails.getChildCount());
		// A drawable on the second row shows that the last file was decoded as well.
		assertNotNull(((ImageView) thumbnails.getChildAt(1)).getDrawable());
	}

	@Test
	public void opensEmptyWithNoFolderYet() {
		assertEquals(0, open().getChildCount());
	}
}
