/*
 * Lets the user shoot a photo with the back camera or pick one from the gallery, lay an outfit
 * picture from a men's or women's list over it as a draggable overlay, and save the composed view
 * as a PNG. The SurfaceView callbacks control the camera: surfaceCreated opens it, surfaceChanged
 * starts the preview, surfaceDestroyed releases it, and a shutter press ends in jpegCallback.
 * Three fields link these steps. bitmap holds the last chosen outfit. Key 1 of replaceMap holds
 * that outfit's overlay id, so a later choice replaces it. pickedPhoto holds the gallery picture
 * for rotation. Save and discard both end in backToCamera, which readies the screen for the next
 * shot.
 */
package com.brasazo.commando.dress.foto.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brasazo.commando.dress.foto.editor.constant.CommandoConstant;
import com.brasazo.commando.dress.foto.editor.dragview.CommandoDraggableBitmap;
import com.brasazo.commando.dress.foto.editor.dragview.CommandoDraggableImageView;
import com.brasazo.commando.dress.foto.editor.gallery.MyGalleryClass;
import com.brasazo.commando.dress.foto.editor.pitcureeditor.adapter.CommandoMenAdaptor;
import com.brasazo.commando.dress.foto.editor.pitcureeditor.adapter.CommandoWomenAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CommandoMainActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Full-size gallery picture set in onActivityResult; each rotate press replaces it with a
	 * turned copy.
	 */
	Bitmap					pickedPhoto;
	List<AppInfo>			appInfoList;
	public Context			context;
	private Handler			handler				= new Handler();
	private PowerManager.WakeLock		mWakeLock;
	
	/**
	 * True while the preview runs; surfaceChanged stops a running preview before pointing it at
	 * the holder again, and surfaceDestroyed clears it.
	 */
	boolean					cameraview			= false;

	private static boolean	ad_flag				= true;
	private SurfaceView		surfaceView;
	private SurfaceHolder	surfaceHolder;
	private Camera			camera;
	private ImageView		takePictureBtn, galleryBtn, openMenList, openWomenList, img;

	private RelativeLayout	saveDiscardLayout, takePictureLayout, menListViewLayout, womenListViewLayout;
	private CommandoDraggableImageView	canvasImage;
	private Button			discardBtn, saveBtn, btn_rotate, pickPhotoBtn;
	
	private int				i_temp;

	private ListView		menListView, womenListView;
	private CommandoMenAdaptor 			menAdaptor;
	private CommandoWomenAdapter			womenAdapter;

	/**
	 * Display size in pixels read in onCreate; the canvas background, gallery pictures and
	 * captured shots are all scaled to it.
	 */
	private int				screenWidth, screenHeight;
	/**
	 * Last outfit decoded from a list; jpegCallback lays it over each new shot again.
	 */
	private Bitmap			bitmap;
	/**
	 * Rotated capture shown on the canvas; onDestroy recycles it.
	 */
	private Bitmap			captureBitmap;
	public ACProgressFlower dialog;
	Boolean					flg					= false;

	private Boolean			listClosed			= true;

	Activity				activity			= this;
	/**
	 * Savedata writes into this root plus newFolder when external storage is mounted, otherwise
	 * into getFilesDir plus newFolder.
	 */
	private String			extStorageDirectory	= Environment.getExternalStorageDirectory().toString();
	private String			newFolder			= "/commandoSuitPhotoEditor/";

	/**
	 * Key 1 maps to the id addOverlayBitmap returned for the outfit overlay, so only one outfit
	 * sits on the canvas: the first choice adds it, and later ones replace that id.
	 */
	private HashMap<Integer, Integer>	replaceMap	= new HashMap<Integer, Integer>();

	int						rotationStep		= 0;

	private InterstitialAd	mInterstitialAd;
	/**
	 * Request code for the gallery picker started by G_button and matched in onActivityResult.
	 */
	private static final int	SELECT_PHOTO	= 100;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// The screen-bright wake lock is acquired in onResume and released in onPause, so the
		// screen stays on only while the activity is in front.
		this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commandoactivity_main);
		
		// A banner ad view is built in code, added to adlayout and loaded with a default request.
		LinearLayout adlayout = findViewById(R.id.adlayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adlayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The real screen size is read before any bitmap is scaled, since the canvas and every
		// picture use screenWidth by screenHeight.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		saveDiscardLayout = findViewById(R.id.saveDiscardLayout);
		takePictureLayout = findViewById(R.id.takePictureLayout);
		menListViewLayout = findViewById(R.id.menListViewLayout);
		womenListViewLayout = findViewById(R.id.womenListViewLayout);
		takePictureBtn = findViewById(R.id.takePictureBtn);
		galleryBtn = findViewById(R.id.galleryBtn);
		openMenList = findViewById(R.id.openMenList);
		openWomenList = findViewById(R.id.openWomenList);
		img = findViewById(R.id.m_imagview);
		discardBtn = findViewById(R.id.discardBtn);
		takePictureBtn.setVisibility(View.VISIBLE);
		btn_rotate = findViewById(R.id.btn_rotates);
		saveBtn = findViewById(R.id.saveBtn);
		pickPhotoBtn = findViewById(R.id.G_button);
		canvasImage = findViewById(R.id.canvasImage);
		// The canvas starts with the trans drawable stretched to the screen; backToCamera puts the
		// same image back.
		Bitmap bm = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.trans), screenWidth, screenHeight, true);
		canvasImage.setImageBitmap(bm);

		discardBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		openMenList.setOnClickListener(this);
		openWomenList.setOnClickListener(this);
		takePictureBtn.setOnClickListener(this);
		galleryBtn.setOnClickListener(this);
		pickPhotoBtn.setOnClickListener(this);
		btn_rotate.setOnClickListener(this);

		menListView = findViewById(R.id.menListView);
		womenListView = findViewById(R.id.womenListView);

		// Rotate and save/discard start hidden and appear only once a picture is taken or picked.
		btn_rotate.setVisibility(View.GONE);
		saveDiscardLayout.setVisibility(View.GONE);

		surfaceView = findViewById(R.id.cameraview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Registering this activity as the holder callback ties opening, previewing and releasing
		// the camera to the surface's life; push buffers are the surface type older Android
		// versions need for a camera preview, and newer ones ignore it.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Camera.takePicture takes shutter, raw and JPEG callbacks. Only the third one,
		// jpegCallback, handles the image.
		shutterCallback = new Camera.ShutterCallback() {

			public void onShutter() {
			}
		};
		rawCallback = new Camera.PictureCallback() {

			public void onPictureTaken(byte[] data, Camera camera) {
			}
		};

		jpegCallback = new Camera.PictureCallback() {

			public void onPictureTaken(byte[] data, Camera camera) {
				// setDisplayOrientation turns only the preview, so the JPEG, which arrives in
				// sensor orientation, is turned 90° here to match.
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				try {
					BitmapFactory.Options bfo = new BitmapFactory.Options();
					bfo.inPurgeable = true;
					// get the image
					captureBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bfo);
					// Scaling to screenHeight by screenWidth before the 90° turn yields a
					// screenWidth by screenHeight bitmap: on a 1080×1920 screen the shot becomes
					// 1920×1080, then 1080×1920 after rotation.
					captureBitmap = Bitmap
							.createScaledBitmap(captureBitmap, screenHeight, screenWidth, true);
					captureBitmap = Bitmap.createBitmap(captureBitmap, 0, 0, captureBitmap
							.getWidth(), captureBitmap.getHeight(), matrix, true); // rotating
																					// bitmap

					canvasImage.setImageBitmap(captureBitmap);
					// A save hides the canvas, so it is shown again with the new shot.
					canvasImage.setVisibility(View.VISIBLE);

					// If an outfit was already chosen, it is laid on the new shot, reusing the
					// overlay id under key 1 when there is one.
					if (bitmap != null) {
						CommandoDraggableBitmap d = new CommandoDraggableBitmap(bitmap);

						if (!replaceMap.containsKey(1)) {
							replaceMap.put(1, canvasImage.addOverlayBitmap(d));
						}

						else {
							canvasImage.replaceOverlayBitmap(d, replaceMap.get(1));
						}
					}
				}

				catch (Throwable e) {
					// Catching Throwable also covers an OutOfMemoryError from decoding a large
					// JPEG; its text is shown in a toast.
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG)
							.show();
					e.printStackTrace();
				}

				finally {
					// Runs on success or failure: the preview stays stopped, the shutter bar goes
					// and save/discard appears until backToCamera.
					camera.stopPreview();
					takePictureLayout.setVisibility(View.INVISIBLE);
					saveDiscardLayout.setVisibility(View.VISIBLE);
				}

			}
		};
		// A tapped row decodes the drawable at the same index of CommandoConstant.menAddress and
		// sets it as the single outfit overlay, so position must lie within that array.
		menListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				canvasImage.setVisibility(View.VISIBLE);
				bitmap = BitmapFactory.decodeResource(CommandoMainActivity.this.getResources(),
						CommandoConstant.menAddress[position]);
				CommandoDraggableBitmap d = new CommandoDraggableBitmap(bitmap);
				if (!replaceMap.containsKey(1)) {
					replaceMap.put(1, canvasImage.addOverlayBitmap(d));
				}

				else {
					canvasImage.replaceOverlayBitmap(d, replaceMap.get(1));
				}
			}
		});

		// Works like the men list but reads CommandoConstant.womenAddress.
		womenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				canvasImage.setVisibility(View.VISIBLE);
				bitmap = BitmapFactory.decodeResource(CommandoMainActivity.this.getResources(),
						CommandoConstant.womenAddress[position]);

				CommandoDraggableBitmap d = new CommandoDraggableBitmap(bitmap);
				if (!replaceMap.containsKey(1)) {
					replaceMap.put(1, canvasImage.addOverlayBitmap(d));
				}

				else {
					canvasImage.replaceOverlayBitmap(d, replaceMap.get(1));
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		switch (requestCode) {
		case SELECT_PHOTO:
			if (requestCode == SELECT_PHOTO) {
				// Only a completed pick that returns data goes further; a cancelled picker leaves
				// the screen unchanged.
				if (resultCode == RESULT_OK) {
					if (imageReturnedIntent != null) {
						Uri selectedImage = imageReturnedIntent.getData();
						String[] filePathColumn = { MediaStore.Images.Media.DATA };

						// The returned content URI is turned into a file path by reading the DATA
						// column of the first row.
						Cursor cursor = getContentResolver().query(
								selectedImage,
								filePathColumn,
								null,
								null,
								null);
						cursor.moveToFirst();

						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String picturePath = cursor.getString(columnIndex);
						cursor.close();

						img.setVisibility(View.GONE);

						try {
							Matrix matrix = new Matrix();
							// With a 0° matrix the picture keeps its orientation; it is then
							// stretched to the full screen whatever its aspect ratio.
							matrix.postRotate(0);
							Bitmap demoBitmap = BitmapFactory.decodeFile(picturePath);
							demoBitmap = Bitmap.createBitmap(demoBitmap, 0, 0, demoBitmap
									.getWidth(), demoBitmap.getHeight(), matrix, true);
							demoBitmap = Bitmap.createScaledBitmap(demoBitmap, screenWidth, screenHeight, true);
							// pickedPhoto keeps the unscaled picture; the rotate button works from it.
							pickedPhoto = BitmapFactory.decodeFile(picturePath);
							canvasImage.setImageBitmap(demoBitmap);
							canvasImage.setVisibility(View.VISIBLE);
							// An interstitial ad is requested after each successful pick.
							showInterstitial();
						}

						catch (Exception e) {
							e.printStackTrace();
							// Nothing could be shown, so Save and Rotate are not offered for it.
							Toast.makeText(CommandoMainActivity.this, "Error", Toast.LENGTH_SHORT).show();
							return;
						}

						// Reached only once the picture is on screen: the shutter button goes, and
						// save, discard and rotate appear.
						takePictureBtn.setVisibility(View.GONE);
						saveDiscardLayout.setVisibility(View.VISIBLE);
						btn_rotate.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * True only when external storage is mounted for reading and writing.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Called after surfaceCreated and on each size change; a running preview is stopped first,
	 * then restarted on the holder.
	 */
	public void surfaceChanged(SurfaceHolder sHolder, int format, int width, int height) {
		Log.e("tag", "surface_changed_called");
		if (cameraview) {
			camera.stopPreview();
			cameraview = false;
			Log.e("tag", "cameraView false");
		}

		// No preview starts while camera is null, for example after surfaceDestroyed.
		if (camera != null) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				cameraview = true;
				Log.e("tag", "cameraView true");
			}

			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void surfaceCreated(SurfaceHolder sHolder) {
		Log.e("tag", "surface_created_called");
		// Camera.open returns the first back-facing camera, held until surfaceDestroyed; turning
		// the display 90° makes the preview upright in portrait.
		camera = Camera.open();
		camera.setDisplayOrientation(90);
	}

	public void surfaceDestroyed(SurfaceHolder sHolder) {
		Log.e("tag", "surface_destroyted_called");

		// The camera is released whenever the surface goes, such as when the app is left, so other
		// apps can open it; any exception here, including one from a null camera, is ignored.
		try {
			camera.stopPreview();
			camera.release();
			camera = null;
			cameraview = false;
		}

		catch (Exception e) {

		}

	}

	private Camera.ShutterCallback		shutterCallback;
	private Camera.PictureCallback		rawCallback;
	private Camera.PictureCallback		jpegCallback;
	private int					closeIndex = 0;

	/**
	 * Every button wired in onCreate arrives here and is dispatched by view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.G_button: {
				// Opens the system image picker; the result comes back to onActivityResult under
				// SELECT_PHOTO.
				Intent photoPickerIntent = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, SELECT_PHOTO);
				break;
			}
			case R.id.btn_rotates: {
				Matrix matrix = new Matrix();
				try {
					// rotationStep stays 0 unless changed elsewhere, so each press adds 90°. Because
					// pickedPhoto is replaced, rotations build up, and four presses return to the start.
					switch (rotationStep) {
						case 0:
							matrix.postRotate(90);
							break;
						case 1:
							matrix.postRotate(180);
							break;
						case 2:
							matrix.postRotate(360);
							break;

						default:
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Rotate is visible only after a successful pick has set pickedPhoto; a 90° matrix
				// swaps the sides, so 3000×4000 becomes 4000×3000.
				pickedPhoto = Bitmap.createBitmap(pickedPhoto, 0, 0, pickedPhoto.getWidth(), pickedPhoto.getHeight(), matrix, true);
				// A screen-sized copy is shown, as for the pick, and pickedPhoto stays unscaled, so
				// every later press turns the picture itself.
				canvasImage.setImageBitmap(Bitmap.createScaledBitmap(pickedPhoto, screenWidth, screenHeight, true));
				break;
			}
			
			case R.id.galleryBtn: {
	
				Intent i = new Intent(CommandoMainActivity.this, MyGalleryClass.class);
				startActivity(i);
				break;
			}
			
			case R.id.openMenList: {
				// listClosed is shared by both list buttons. When true, the next press opens the list;
				// when false, it closes it. It starts true, so the first press opens.
				womenListView.setAdapter(null);
				if (womenAdapter != null) {
					womenAdapter = null;
				}

				System.gc();

				if (listClosed) {
					menAdaptor = new CommandoMenAdaptor(this);
					menListView.setAdapter(menAdaptor);
					// Opening the men list hides the women button; closing it shows that button
					// again.
					openWomenList.setVisibility(View.INVISIBLE);
					menListViewLayout.setVisibility(View.VISIBLE);
					listClosed = false;
	
				}
	
				else {
					openWomenList.setVisibility(View.VISIBLE);
					menListViewLayout.setVisibility(View.GONE);
					listClosed = true;
	
				}
	
				break;
			}
			
			case R.id.openWomenList: {
				menListView.setAdapter(null);
				if (menAdaptor != null) {
					menAdaptor = null;
				}

				// The men button stays visible here; pressing it while this list is open runs the
				// men close path, which only flips listClosed back and leaves this layout showing.
				if (listClosed) {
					womenAdapter = new CommandoWomenAdapter(this);
					womenListView.setAdapter(womenAdapter);
					womenListViewLayout.setVisibility(View.VISIBLE);
					listClosed = false;
	
				}
	
				else {
	
					womenListViewLayout.setVisibility(View.GONE);
					listClosed = true;
				}
	
				break;
			}

			case R.id.saveBtn: {
				// A progress dialog shows while the save waits 3000 ms on the main-thread handler;
				// the canvas is then saved, the dialog closed and the gallery screen opened.
				dialog = new ACProgressFlower.Builder(this)
						.direction(100).themeColor(Color.MAGENTA)
						.text("Saving...").fadeColor(Color.MAGENTA).build();
				dialog.show();
				handler.postDelayed(new Runnable() {
					public void run() {
						Savedata();
						dialog.dismiss();
						Intent intent = new Intent(CommandoMainActivity.this, MyGalleryClass.class);
						startActivity(intent);
					}
				}, 3000L);
				break;
			}
			
			case R.id.discardBtn: {
				backToCamera();
				break;
			}

			case R.id.takePictureBtn: {
				saveDiscardLayout.setVisibility(View.GONE);
				btn_rotate.setVisibility(View.GONE);
				// Needs a running preview and a camera opened in surfaceCreated. Save/discard
				// stays hidden until jpegCallback shows it again.
				camera.takePicture(shutterCallback, rawCallback, jpegCallback);
				break;
			}
		}

	}

	/**
	 * Each call builds and loads a new interstitial and shows it as soon as it loads; if loading
	 * fails, nothing is shown.
	 */
	public void showInterstitial() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}

				super.onAdLoaded();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}
		});
	}

	private void Savedata() {
		// The canvas is hidden here; jpegCallback, a pick and the list taps show it again.
		canvasImage.setVisibility(View.GONE);
		String folderPath;
		// With external storage mounted, the folder goes under its root and is created with any
		// missing parents; otherwise it goes under getFilesDir and is created as a single level.
		if (isSdPresent()) {
			File file = new File(extStorageDirectory + newFolder);
			if (!file.exists())
				file.mkdirs();
			folderPath = extStorageDirectory + newFolder;
		}

		else {
			try {
				File file = new File(getFilesDir() + newFolder);
				if (!file.exists())
					file.mkdir();
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			folderPath = getFilesDir() + newFolder;
		}

		String mTime = "";
		Calendar calendar = Calendar.getInstance();
		// The file name is a time stamp to the second followed by ".9.PNG", so it is unique only
		// per second.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMMddHmmss");
		mTime = simpleDateFormat.format(calendar.getTime());
		File file = new File(folderPath + mTime + ".9.PNG");
		try {
			Log.e("tag", "picture save");
			FileOutputStream fOut = new FileOutputStream(file);

			// The drawing cache is enabled just long enough to copy everything the canvas draws,
			// photo and overlays together, into b.
			canvasImage.setDrawingCacheEnabled(true);
			Bitmap b = Bitmap.createBitmap(canvasImage.getDrawingCache());
			canvasImage.setDrawingCacheEnabled(false);

			// PNG is lossless, so the quality value 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			try {
				fOut.flush();
				fOut.close();
				// Once the stream is closed, the file is sent to the media scanner so galleries
				// list it; a second scan request follows below.
				scanPhoto(file.toString());
			}

			catch (IOException e) {
				e.printStackTrace();
			}

			Toast.makeText(CommandoMainActivity.this, "Successfully saved", Toast.LENGTH_SHORT).show();
			System.gc();
			// The screen is reset for a new shot before the save runnable opens the gallery
			// screen.
			backToCamera();
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			showInterstitial();
		}

		catch (FileNotFoundException e) {
			// Only a file that cannot be opened for writing ends here; the screen is not reset in
			// this case.
			Toast.makeText(CommandoMainActivity.this, "Error", Toast.LENGTH_SHORT).show();
		}
	}

	/** Drops the shown picture and brings the camera back, after a save or a discard. */
	private void backToCamera() {
		// The capture callback stopped the preview, so it is restarted for the next shot. With no
		// camera (the app was left), surfaceChanged starts it on return.
		if (camera != null) {
			camera.startPreview();
		}
		takePictureLayout.setVisibility(View.VISIBLE);
		takePictureBtn.setVisibility(View.VISIBLE);
		saveDiscardLayout.setVisibility(View.GONE);
		btn_rotate.setVisibility(View.GONE);

		Bitmap bm = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.trans),
				screenWidth, screenHeight, true);
		canvasImage.setImageBitmap(bm);
	}

	private void scanPhoto(String imageFileName) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

		File f = new File(imageFileName);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);

	}

	/**
	 * Deletes the whole cache directory tree and ignores any failure.
	 */
	public static void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		}

		catch (Exception e) {

		}
	}

	/**
	 * Deletes depth-first: children go before their directory, and the first child that cannot be
	 * deleted stops the walk with false; a plain file is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A pending save is dropped with its dialog, and the overlays and bitmaps are cleared.
		handler.removeCallbacksAndMessages(null);
		if (dialog != null) {
			dialog.dismiss();
		}
		replaceMap = new HashMap<Integer, Integer>();
		canvasImage.removeAll();
		if (captureBitmap != null) {
			captureBitmap.recycle();
			captureBitmap = null;
		}

		womenListView.setAdapter(null);
		if (womenAdapter != null) {
			womenAdapter = null;
		}

		menListView.setAdapter(null);
		if (menAdaptor != null) {
			menAdaptor = null;
		}

		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mWakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mWakeLock.release();
	}
}
