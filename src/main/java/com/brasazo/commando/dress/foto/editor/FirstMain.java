/*
 * Launch screen of the photo editor. It sets up the StartApp and Google mobile ads SDKs, shows a
 * splash, fills one native ad slot, and builds a list of promoted apps that are not yet installed.
 * Tapping the main image leads to a three-second progress dialog and then CommandoMainActivity. On
 * Android 6.0 and later, storage and camera permissions come first, and the permission callback
 * re-enters MultiplePermissions so both paths end in the same delayed start. The static dialog and
 * the handler field are shared by those paths and by onDestroy, which drops a pending start. Back
 * presses open a rate-and-exit dialog that cycles through the promoted apps by closeIndex.
 */
package com.brasazo.commando.dress.foto.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;
import com.startapp.android.publish.splash.SplashConfig;
import com.startapp.android.publish.video.VideoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class FirstMain extends Activity implements View.OnClickListener {

    ImageView main, Privacy;
    Intent i;
    /**
     * Index in appInfoList of the promoted app shown by the next back press. onBackPressed
     * advances it after each dialog and wraps it to 0.
     */
    private int closeIndex = 0;
	private StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	/**
	 * First native ad from the latest successful load. It stays null until one arrives, so
	 * freeAppClick and the listener test it before use.
	 */
	private NativeAdDetails nativeAd = null;
	private ImageView imgFreeApp = null;
	private TextView txtFreeApp = null;
	private int i_temp; // random value picked in showRateDialog
    public static final String TAG = FirstMain.class.getSimpleName();
    private final static  int REQUEST_CAMERA = 0;
    /**
     * Static so that the delayed runnable and onDestroy reach the progress dialog, whichever path
     * built it. Each tap on btmmain replaces it.
     */
    public static ACProgressFlower dialog;
    /**
     * Replaced before each delayed start, and onDestroy clears pending callbacks on the handler
     * held here at that time.
     */
    public Handler handler = new Handler();

    /**
     * Promoted apps that are not installed on the device, in the order of the arrays in onCreate.
     * It may be empty when all of them are installed.
     */
    List<AppInfo> appInfoList;
    String pkg[];

    /**
     * Order matters: MultiplePermissions checks indexes 0 to 2, and onRequestPermissionsResult
     * expects three results in this same order.
     */
    private String[] mPermission = new String[]
            {   READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE,
                    CAMERA
            };
    private static final int REQUEST_CODE_PERMISSION = 3;
    private static boolean ad_flag = true;
    // the listener for listening the ads
	private AdEventListener nativeAdListener = new AdEventListener() {

		@Override
		public void onFailedToReceiveAd(Ad ad) {
			// The lookup in onCreate may have found no view, hence the null check. Blanking the
			// text leaves the slot empty after a failed load.
			if (txtFreeApp != null) {
				txtFreeApp.setText("");
			}
		}

		@Override
		public void onReceiveAd(Ad ad) {
			ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds(); // get
																				// NativeAds
																				// list
			if (ads.size() > 0) {
				// Only one ad is requested (setAdsNumber(1)), so the first entry is the one used.
				// An empty list leaves any earlier nativeAd in place.
				nativeAd = ads.get(0);
			}
			if (nativeAd != null) {
				// The impression is reported before the views are filled, so it is sent even when
				// the views are missing.
				nativeAd.sendImpression(FirstMain.this);
				if (imgFreeApp != null && txtFreeApp != null) {
					imgFreeApp.setEnabled(true);
					txtFreeApp.setEnabled(true);
					imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
					txtFreeApp.setText(nativeAd.getTitle());
				}
			}
		}

	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The SDK is initialised before the splash is requested from it.
        StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
              StartAppAd.showSplash(this, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.BLAZE)
                            .setLogo(R.drawable.icon)
                            .setAppName("Commando Photos Editor"));

        setContentView(R.layout.topactivity_main);

        main=findViewById(R.id.btmmain);
        Privacy=findViewById(R.id.privacy);

        main.setOnClickListener(this);
        Privacy.setOnClickListener(this);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        try {
            // imagearray and packages are matched by index, so both must keep the same length and
            // order. Example: if only the second package is installed, the list gets entries for
            // the first and third apps, at indexes 0 and 1.
            int[] imagearray = {R.drawable.tattosadd, R.drawable.policeadd, R.drawable.bridaladd};
            String[] packages = new String[]{"com.newappzone.photomakertatto.tattosmanwomenbody",
                    "com.newapps.policesuite.editor.free", "com.bridal.suit.photo.editor"};
            appInfoList = new ArrayList<>();
            for (int i = 0; i < packages.length; i++) {
                // Installed apps are skipped, so only missing ones are promoted.
                if (!isPackageExisted(packages[i])) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setImg(imagearray[i]);
                    String appUrl = "https://play.google.com/store/apps/details?id=" + packages[i] + "&hl=en";
                    appInfo.setUrl(appUrl);
                    appInfoList.add(appInfo);
                }
            }
        } catch (Exception e) {
            // A failure inside the loop is only logged, and appInfoList keeps the entries added
            // before it.
            e.printStackTrace();
        }


		imgFreeApp = findViewById(R.id.imgFreeApp);
		txtFreeApp = findViewById(R.id.txtFreeApp);

		// The title stays blank until onReceiveAd puts an ad title into it.
		if (txtFreeApp != null) {
			txtFreeApp.setText("");
		}

		// load the ads
		startAppNativeAd.loadAd(
				new NativeAdPreferences()
						.setAdsNumber(1)
						.setAutoBitmapDownload(true)
						.setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150),
				nativeAdListener);

	}

    /**
     * Asks the PackageManager for the package's info. A NameNotFoundException means the package is
     * not installed and gives false; otherwise the result is true.
     */
    public boolean isPackageExisted(String targetPackage){
        PackageManager pm=getPackageManager();
        try {
            pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
    
	/**
	 * Shows a StartApp interstitial. Every callback of the display listener is empty, so nothing
	 * follows whether the ad appears or not.
	 */
	public void btnNextActivityClick(View view) {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }

	/**
	 * Each call builds a fresh StartAppAd for a rewarded video, and onReceiveAd shows it as soon
	 * as it has loaded. Completion raises a Toast, and a failed load is only logged.
	 */
	public void btnShowRewardedClick(View view) {
		// create StartAppAd
		final StartAppAd rewardedVideo = new StartAppAd(this);

		// assign a VideoListener (optional - here we create an anonymous class)
		rewardedVideo.setVideoListener(new VideoListener() {
			@Override
			public void onVideoCompleted() {
				// update UI/grant the user his reward
				Toast.makeText(FirstMain.this, "Rewarded video has completed - grant the user his reward", Toast.LENGTH_LONG)
						.show();
			}
		});

		// load an ad and define an AdEventListener for the ad
		rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				// show the ad when it's ready
				rewardedVideo.showAd();
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
				// handle error
				Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
			}
		});
	}

	/**
	 * The click is reported only once an ad has been received; before that, the tap does nothing.
	 */
	public void freeAppClick(View view) {
		if (nativeAd != null) {
			nativeAd.sendClick(FirstMain.this);
		}
	}

    /* Override method for On Click Action Of Activity */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

            case R.id.btmmain:
                // From Android 6.0 on, the permission check decides. Older versions grant the
                // permissions at install time and go straight to the delayed start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MultiplePermissions();
                }
                else {

                    try {
                        dialog = new ACProgressFlower.Builder(this)
                                .direction(100)
                                .themeColor(Color.LTGRAY)
                                .text("Please Wait...")
                                .fadeColor(Color.LTGRAY)
                                .build();
                        dialog.show();
                        handler = new Handler();
                        // After 3000 ms the runnable starts CommandoMainActivity and then
                        // dismisses the dialog held in the static field when it runs.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent mainintent = new Intent(FirstMain.this, CommandoMainActivity.class);
                                startActivity(mainintent);
                                dialog.dismiss();
                            }


                        }, 3000);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            
            case R.id.privacy:
            	// ACTION_VIEW hands the policy page to whichever app on the device handles web
            	// links.
            	Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy.example/apps-privacy-policy"));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait for the editor ends with the screen, and its dialog goes with it.
        handler.removeCallbacksAndMessages(null);
        // Null until one of the btmmain paths has built a progress dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /* Method For Permission */
    public void MultiplePermissions() {

            try {
                // If any of the three is missing, all three are requested under
                // REQUEST_CODE_PERMISSION.
                if (ActivityCompat.checkSelfPermission(this, mPermission[0]) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, mPermission[1]) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, mPermission[2]) != PackageManager.PERMISSION_GRANTED) {
                    // The request is asynchronous: nothing else runs here, and
                    // onRequestPermissionsResult takes up the answer.
                    ActivityCompat.requestPermissions(this, mPermission, REQUEST_CODE_PERMISSION);
                }
                else {
                    // Same delayed start as the branch for older versions, only with different
                    // colours and direction.
                    dialog = new ACProgressFlower.Builder(this)
                            .direction(200)
                            .themeColor(Color.MAGENTA)
                            .text("Please Wait...")
                            .fadeColor(Color.RED).build();
                    dialog.show();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent mainintent = new Intent(FirstMain.this, CommandoMainActivity.class);
                            startActivity(mainintent);
                            dialog.dismiss();
                        }


                    }, 3000);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    /* Override method For Permission For Button */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Denials and other request codes do nothing. The user has to tap btmmain again, and
            // that asks again.
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION:

                    // Passes only with exactly three results, all granted. It carries on as the
                    // tap on btmmain does: the check in MultiplePermissions now passes.
                    if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        MultiplePermissions();
                        }

                    break;
            }
        }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
             // The SDK gets the back press first. super.onBackPressed is never called, so back
             // never finishes the activity; leaving goes through the dialog's Exit button.
             startAppAd.onBackPressed();
    	 showRateDialog(closeIndex);
    	
     // Cycles closeIndex over the list: with three entries it runs 0, 1, 2, 0. With one entry or
     // none, size - 1 is 0 or -1, the test fails, and it stays 0.
     if (closeIndex < (appInfoList.size() - 1)) {
             closeIndex++;
         } else {
             closeIndex = 0;
         }
    }

    public void showRateDialog(final int index) {
        // This local dialog shadows the static progress dialog field, so onDestroy never dismisses
        // it.
        final Dialog dialog = new Dialog(this);
        // The feature is requested before setContentView runs at the end, as the window requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final SharedPreferences preferences = getSharedPreferences("rating",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        dialog.setTitle("Rate " + "Commando commando");
        dialog.setCancelable(true);
        LinearLayout ll = new LinearLayout(this);
        ll.setBackgroundColor(Color.WHITE);
        ll.setOrientation(LinearLayout.VERTICAL);
        ScrollView sv = new ScrollView(this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        TextView tv = new TextView(this);
        tv.setText("If you enjoy using \"" + "Commando commando"
                + "\", please take a moment to rate it. Thanks for your support!");
        tv.setWidth(400);
        tv.setTextSize(16);
        tv.setPadding(4, 0, 4, 10);

        ImageView iv = new ImageView(this);
        Random random = new Random();
        i_temp = random.nextInt(3);
        // no promoted apps left when all of them are installed
        if (!appInfoList.isEmpty()) {
            try {
                // index comes from closeIndex, which stays inside the list's range. The catch
                // falls back to entry 0 if it is ever out of range.
                iv.setImageResource(appInfoList.get(index).getImg());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The entry is looked up again at click time, by the same index.
                        goToAppPage(appInfoList.get(index).getUrl());
                    }
                });
            } catch (IndexOutOfBoundsException ex) {
                iv.setImageResource(appInfoList.get(0).getImg());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToAppPage(appInfoList.get(0).getUrl());
                    }
                });
            }

            ll.addView(iv);
        }

        LinearLayout ll2 = new LinearLayout(this);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        Button later = new Button(this);
        later.setText("Cancel");
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancel and Exit share these params, each with weight 1, so they split the row width
        // equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        later.setLayoutParams(params);
        ll2.addView(later);
        Button exit = new Button(this);
        exit.setText("Exit");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ad_flag = true;
                // System.exit ends the process at once with status 1, so onDestroy and the other
                // lifecycle callbacks do not run.
                System.exit(1);
            }
        });
        exit.setLayoutParams(params);
        ll2.addView(exit);

        ll.addView(ll2);
        // The ScrollView lets the content scroll when it is taller than the dialog.
        sv.addView(ll);
        dialog.setContentView(sv);
        dialog.show();
    }

    /**
     * Opens the URL with ACTION_VIEW. startActivity throws ActivityNotFoundException if no app can
     * handle it.
     */
    public void goToAppPage(String Url) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(Url));
        startActivity(viewIntent);
    }
}
