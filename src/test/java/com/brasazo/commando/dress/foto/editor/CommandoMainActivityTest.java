/*
 * Drives the camera editor through Robolectric. Each test starts the activity and calls the camera
 * surface callbacks by hand, then works its buttons, lists and canvas touches. It checks what the
 * canvas shows, which panels are visible, the saved file, and the camera and wake lock states. Two
 * helper classes supply what the test environment lacks: a camera shadow that returns a real JPEG
 * and records the opened camera, and a content provider that answers the photo picker. Screen
 * width and height are read once per test, and every size check is made against them.
 */
package com.brasazo.commando.dress.foto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brasazo.commando.dress.foto.editor.constant.CommandoConstant;
import com.brasazo.commando.dress.foto.editor.dragview.CommandoDraggableImageView;
import com.brasazo.commando.dress.foto.editor.gallery.MyGalleryClass;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering JpegCamera here makes every Camera in these tests use it, so takePicture delivers
 * the bytes that openEditor prepares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommandoMainActivityTest.JpegCamera.class)
public class CommandoMainActivityTest {

	/**
	 * Robolectric's camera hands the JPEG callback empty bytes; this one hands it a real JPEG. It
	 * keeps the camera that the activity opened.
	 */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Static so the test can set the bytes before the activity shoots; each openEditor run
		 * writes it afresh.
		 */
		static byte[]	jpeg;
		/**
		 * Set whenever the activity sets the display orientation, which gives the test the camera
		 * the activity opened once the surface callbacks have run.
		 */
		static Camera	opened;
		@RealObject
		Camera			camera;

		@Implementation
		protected void setDisplayOrientation(int degrees) {
			opened = camera;
			super.setDisplayOrientation(degrees);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
			// Calls the JPEG callback at once and never calls the shutter or raw callbacks, so a
			// shot completes within the shutter button's performClick.
			jpegCallback.onPictureTaken(jpeg, camera);
		}
	}

	/** The picker's content row: its DATA column names the picked file. */
	public static class PickedPhotos extends ContentProvider {
		/**
		 * Set by the test before the provider is registered. Every query answers one row holding
		 * this path, whatever the URI or selection.
		 */
		static String	path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private ActivityController<CommandoMainActivity>	controller;
	private CommandoMainActivity						activity;
	private CommandoDraggableImageView					canvas;
	private Camera										camera;
	private int											width, height;

	/**
	 * Encodes an all-black image of the given size, because a new TYPE_INT_RGB buffer starts at
	 * zero, in any format name ImageIO can write, such as jpg or png.
	 */
	private static byte[] image(int width, int height, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, out);
		return out.toByteArray();
	}

	@Before
	public void openEditor() throws IOException {
		// setup runs create, start, resume and makes the window visible, so the layout and the
		// wake lock are in place before each test body runs.
		controller = Robolectric.buildActivity(CommandoMainActivity.class).setup();
		activity = controller.get();
		canvas = activity.findViewById(R.id.canvasImage);
		SurfaceView preview = activity.findViewById(R.id.cameraview);
		// The surface callbacks are called by hand because the SurfaceView under Robolectric never
		// delivers them. After these calls the tests expect the camera to be open and previewing.
		activity.surfaceCreated(preview.getHolder());
		activity.surfaceChanged(preview.getHolder(), 0, 0, 0);
		camera = JpegCamera.opened;
		DisplayMetrics dm = new DisplayMetrics();
		// Blank canvases and fitted shots are sized to these display metrics, so the size checks
		// follow whatever screen Robolectric configures.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// An 80 by 60 JPEG, unlike the screen in size, so a shot only matches the screen's
		// dimensions if the editor scaled it.
		JpegCamera.jpeg = image(80, 60, "jpg");
	}

	private Bitmap shown() {
		// The canvas drawable must be a BitmapDrawable; anything else fails the cast and with it
		// the test.
		return ((BitmapDrawable) canvas.getDrawable()).getBitmap();
	}

	private void assertBlankCanvas() {
		assertEquals(width, shown().getWidth());
		assertEquals(height, shown().getHeight());
		// Only the centre pixel is sampled: a blank canvas is screen-sized and transparent there.
		assertEquals(Color.TRANSPARENT, shown().getPixel(width / 2, height / 2));
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private boolean touch(int action, float x, float y) {
		// Down time, event time and meta state are all zero. The tests read a true result on a
		// down as an overlay lying under that point.
		return canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Opens a list with its button, checks its thumbnails against the dresses and taps a row. */
	private ListView openList(int button, int list, int[] dresses) {
		activity.findViewById(button).performClick();
		ListView view = activity.findViewById(list);
		assertTrue(view.isShown());
		ListAdapter adapter = view.getAdapter();
		assertEquals(dresses.length, adapter.getCount());
		for (int i = 0; i < dresses.length; i++) {
			ImageView row = (ImageView) adapter.getView(i, null, view);
			// getCreatedFromResId ties each row's drawable to its resource id, so both the content
			// and the order of the rows are checked.
			assertEquals(dresses[i], shadowOf(row.getDrawable()).getCreatedFromResId());
		}
		return view;
	}

	@Test
	public void editorOpensOnTheCameraWithABlankCanvasAndTheBanner() {
		assertTrue(shadowOf(camera).isPreviewing());
		assertBlankCanvas();
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adlayout)).getChildCount());
		assertEquals(View.GONE, visibility(R.id.saveDiscardLayout));
		// With no overlays laid, a down at (10,10) hits nothing and is not consumed.
		assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
	}

	@Test
	public void menListOpensOnTheFirstTapAndARowReplacesTheDressThatIsDragged() {
		ListView list = openList(R.id.openMenList, R.id.menListView, CommandoConstant.menAddress);
		assertEquals(View.INVISIBLE, visibility(R.id.openWomenList));
		// The first click lays dress 0. The click on position 1 then swaps dress 1 into its place
		// rather than adding a second overlay, which the empty corner after the drag confirms.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		// The one dress lies at the top-left corner; drag it away and nothing is left there.
		assertTrue(touch(MotionEvent.ACTION_DOWN, 10, 10));
		touch(MotionEvent.ACTION_MOVE, 110, 160);
		touch(MotionEvent.ACTION_UP, 110, 160);
		assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
		// The drag moved the dress by (100,150) to a top-left corner of (100,150), so (250,400) is
		// 150 by 250 inside it and is hit only if the dress is larger than that.
		assertTrue(touch(MotionEvent.ACTION_DOWN, 250, 400));

		// A second tap on the same button closes the list panel again.
		activity.findViewById(R.id.openMenList).performClick();
		assertEquals(View.GONE, visibility(R.id.menListViewLayout));
	}

	@Test
	public void womenListOpensOnTheFirstTapAndARowLaysThatDress() {
		ListView list = openList(R.id.openWomenList, R.id.womenListView, CommandoConstant.womenAddress);
		list.performItemClick(null, 2, 2);
		assertTrue(touch(MotionEvent.ACTION_DOWN, 10, 10));
	}

	private void shoot() {
		// Lays a men's dress before shooting, so the shot arrives under an existing overlay.
		openList(R.id.openMenList, R.id.menListView, CommandoConstant.menAddress).performItemClick(null, 0, 0);
		activity.findViewById(R.id.takePictureBtn).performClick();
	}

	@Test
	public void aShotIsTurnedAndFittedUnderTheDress() {
		shoot();
		// The preview stops once the JPEG arrives through JpegCamera.
		assertFalse(shadowOf(camera).isPreviewing());
		// Scaled to the screen on its side, then turned upright.
		assertEquals(height, shadowOf(shown()).getCreatedFromBitmap().getWidth());
		// With a screen W by H, the 80 by 60 JPEG is first scaled to H by W, and the quarter turn
		// makes the shown bitmap W by H.
		assertEquals(width, shown().getWidth());
		assertEquals(height, shown().getHeight());
		// The dress laid before shooting still sits at the top-left corner over the new photo.
		assertTrue(touch(MotionEvent.ACTION_DOWN, 10, 10));
		assertEquals(View.VISIBLE, visibility(R.id.saveDiscardLayout));
		assertEquals(View.INVISIBLE, visibility(R.id.takePictureLayout));
	}

	@Test
	public void aPickedPhotoFillsTheCanvasAndRotatesAQuarterAPress() throws IOException {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// A 60 by 40 PNG, wider than tall, so each quarter turn swaps the two sides in a way the
		// asserts can see.
		java.nio.file.Files.write(photo.toPath(), image(60, 40, "png"));
		PickedPhotos.path = photo.getPath();
		// Registers the provider under the authority that the result URI given below names.
		Robolectric.setupContentProvider(PickedPhotos.class, "picked");

		activity.findViewById(R.id.G_button).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Delivers the picker's result straight to the activity, as if a photo had been chosen.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
		assertEquals(width, shown().getWidth());
		assertEquals(height, shown().getHeight());
		assertEquals(View.VISIBLE, visibility(R.id.btn_rotates));
		assertEquals(View.VISIBLE, visibility(R.id.saveDiscardLayout));

		activity.findViewById(R.id.btn_rotates).performClick();
		Bitmap turned = shadowOf(shown()).getCreatedFromBitmap();
		// After one press the turned source is 40 by 60, while the bitmap on show is fitted to the
		// screen again.
		assertEquals(40, turned.getWidth());
		assertEquals(60, turned.getHeight());
		assertEquals(width, shown().getWidth());
		// Each press turns the picked photo itself, not the screen-sized copy on show.
		activity.findViewById(R.id.btn_rotates).performClick();
		// Two quarter turns bring the source back to 60 by 40.
		assertEquals(60, shadowOf(shown()).getCreatedFromBitmap().getWidth());
		assertEquals(40, shadowOf(shown()).getCreatedFromBitmap().getHeight());
	}

	/**
	 * Native graphics mode makes Robolectric really draw and encode, so the saved PNG holds real
	 * pixels to read back.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void saveWritesThePngWithTheDressAndOpensTheGallery() throws IOException {
		shoot();
		activity.findViewById(R.id.saveBtn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The save runs after a delay on the main looper; idling three seconds lets it finish and
		// close the progress dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		File root = CommandoMainActivity.isSdPresent() ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
		File[] saved = new File(root, "commandoSuitPhotoEditor").listFiles();
		// One save writes exactly one file into the folder.
		assertEquals(1, saved.length);
		byte[] bytes = java.nio.file.Files.readAllBytes(saved[0].toPath());
		Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// (100,100) lies within the dress laid at the top-left, so it must carry that drawable's
		// colour. Near the bottom-right only the black shot shows.
		assertEquals(0xFF4B5320, png.getPixel(100, 100));
		assertEquals(Color.BLACK, png.getPixel(width - 10, height - 10));
		assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
		// After saving, the editor opens the gallery, returns to a blank canvas with the live
		// preview, and hides the rotate and save panels.
		assertEquals(MyGalleryClass.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertBlankCanvas();
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(View.GONE, visibility(R.id.btn_rotates));
		assertEquals(View.GONE, visibility(R.id.saveDiscardLayout));

		// A shot taken after a save must still leave the canvas on screen.
		activity.findViewById(R.id.takePictureBtn).performClick();
		assertTrue(canvas.isShown());
	}

	@Test
	public void aSaveFinishesWhenTheAppIsLeftDuringTheWait() {
		shoot();
		activity.findViewById(R.id.saveBtn).performClick();
		// Destroying the surface during the wait, as leaving the app does, must not stop the
		// delayed save from finishing.
		activity.surfaceDestroyed(((SurfaceView) activity.findViewById(R.id.cameraview)).getHolder());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, visibility(R.id.saveDiscardLayout));
	}

	@Test
	public void discardBringsTheCameraBack() {
		shoot();
		activity.findViewById(R.id.discardBtn).performClick();
		assertTrue(shadowOf(camera).isPreviewing());
		assertBlankCanvas();
		assertEquals(View.VISIBLE, visibility(R.id.takePictureLayout));
		assertEquals(View.VISIBLE, visibility(R.id.takePictureBtn));
		assertEquals(View.GONE, visibility(R.id.saveDiscardLayout));
	}

	@Test
	public void closingReleasesTheCameraAndTheWakeLock() {
		// The wake lock is held once setup finishes, dropped on pause and taken again on resume.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The surface is destroyed by hand before the rest of the lifecycle runs, since no surface
		// callbacks arrive on their own.
		activity.surfaceDestroyed(((SurfaceView) activity.findViewById(R.id.cameraview)).getHolder());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void buttonBackgroundDarkensWhilePressedAndFadesWhileDisabled() {
		View save = activity.findViewById(R.id.saveBtn);
		// Layer 0 of the button background is the coloured layer, whose colour filter and alpha
		// follow the pressed and enabled states.
		Drawable colour = ((LayerDrawable) save.getBackground()).getDrawable(0);
		save.setPressed(true);
		assertNotNull(colour.getColorFilter());
		save.setPressed(false);
		assertEquals(null, colour.getColorFilter());
		assertEquals(255, colour.getAlpha());
		save.setEnabled(false);
		// The disabled alpha is 100 out of 255, checked to within 1.
		assertEquals(100, colour.getAlpha(), 1);
		save.setEnabled(true);
		assertEquals(255, colour.getAlpha());
	}

	@Test
	public void trimCacheEmptiesNestedFolders() throws IOException {
		File cache = activity.getCacheDir();
		// Two levels of folders with a file inside, so trimCache must delete recursively and
		// remove the top folder itself, not just empty it.
		File nested = new File(cache, "a/b");
		assertTrue(nested.mkdirs());
		assertTrue(new File(nested, "c.tmp").createNewFile());
		CommandoMainActivity.trimCache(activity);
		assertFalse(new File(cache, "a").exists());
	}
}
