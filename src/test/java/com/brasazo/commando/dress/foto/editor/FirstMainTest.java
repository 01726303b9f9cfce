/*
 * Tests the launch screen: which promoted apps it lists given what is installed, the permission
 * request behind Start, and the three-second wait before the editor opens. It also covers the
 * privacy link, the back-press dialog that cycles through the promoted apps, and the ad-bound
 * views that do nothing when no ad loads. Every test launches the activity through the package's
 * launch intent, so the manifest's launcher entry is checked each time.
 */
package com.brasazo.commando.dress.foto.editor;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstMainTest {

	/**
	 * The prefix of every promoted app's store address; the tests append the package id and a
	 * language parameter.
	 */
	private static final String	STORE	= "https://play.google.com/store/apps/details?id=";

	/** FirstMain as the launcher starts it. */
	private static FirstMain launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Confirms that the launch intent resolves to FirstMain.
		assertEquals(FirstMain.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(FirstMain.class, launcher).setup().get();
	}

	private static void grantAll() {
		// Robolectric treats these permissions as denied until granted, so tests that skip this
		// call take the request path.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
	}

	private static void assertEditorOpensAfterWait(FirstMain activity) {
		// FirstMain.dialog is a static field read directly. The editor must not have started
		// before the wait ends.
		assertTrue(FirstMain.dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Three seconds of main-looper time runs the delayed start of the editor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(CommandoMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(FirstMain.dialog.isShowing());
	}

	@Test
	public void launchShowsTheScreenWithEveryPromotedAppNotInstalled() {
		FirstMain activity = launch();
		assertTrue(activity.findViewById(R.id.btmmain).isShown());
		// The free-app label stays empty because no ad ever loads in these tests.
		assertEquals("", ((TextView) activity.findViewById(R.id.txtFreeApp)).getText().toString());
		assertEquals(3, activity.appInfoList.size());
		assertEquals(R.drawable.tattosadd, activity.appInfoList.get(0).getImg());
		assertEquals(STORE + "com.bridal.suit.photo.editor&hl=en", activity.appInfoList.get(2).getUrl());
	}

	@Test
	public void anInstalledPromotedAppIsLeftOut() {
		// Marking the second promoted app as installed drops it, and the other two keep their
		// order.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.newapps.policesuite.editor.free");
		FirstMain activity = launch();
		assertEquals(2, activity.appInfoList.size());
		assertEquals(R.drawable.tattosadd, activity.appInfoList.get(0).getImg());
		assertEquals(R.drawable.bridaladd, activity.appInfoList.get(1).getImg());
	}

	@Test
	public void startWithoutPermissionsAsksForTheThree() {
		FirstMain activity = launch();
		activity.findViewById(R.id.btmmain).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] { READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA }, request.requestedPermissions);
		// Without the permissions, no waiting dialog appears.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void startWithPermissionsOpensTheEditorAfterThreeSeconds() {
		grantAll();
		FirstMain activity = launch();
		activity.findViewById(R.id.btmmain).performClick();
		assertEditorOpensAfterWait(activity);
	}

	@Test
	public void grantingThePermissionsCarriesOnToTheEditor() {
		FirstMain activity = launch();
		activity.findViewById(R.id.btmmain).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Clears starts recorded so far, so that only starts after the grant remain for the helper
		// to check.
		shadowOf(activity).clearNextStartedActivities();
		grantAll();
		int granted = PackageManager.PERMISSION_GRANTED;
		// The permission result is called by hand with all three granted, because Robolectric does
		// not answer the request itself.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { granted, granted, granted });
		assertEditorOpensAfterWait(activity);
	}

	@Test
	public void privacyOpensThePolicy() {
		FirstMain activity = launch();
		activity.findViewById(R.id.privacy).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://privacy.example/apps-privacy-policy", intent.getDataString());
	}

	/** The promoted app's image in the dialog, or null when it has none. */
	private static ImageView promotedImage(Dialog dialog) {
		// Walks from the window content to the dialog's root, then to its first column, and takes
		// that column's first child. This depends on how the dialog layout nests its views.
		ViewGroup column = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		column = (ViewGroup) ((ViewGroup) column).getChildAt(0);
		View first = column.getChildAt(0);
		return first instanceof ImageView ? (ImageView) first : null;
	}

	@Test
	public void backShowsTheNextPromotedAppEachTime() {
		FirstMain activity = launch();
		// Three apps cycle, so the fourth back press shows the first one again, and dismissing
		// each dialog keeps the activity open.
		int[] expected = { R.drawable.tattosadd, R.drawable.policeadd, R.drawable.bridaladd, R.drawable.tattosadd };
		for (int image : expected) {
			activity.onBackPressed();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(image, shadowOf(promotedImage(dialog).getDrawable()).getCreatedFromResId());
			dialog.dismiss();
		}
		assertFalse(activity.isFinishing());

		// The fifth press shows the second app again, and tapping its image opens that app's store
		// page.
		activity.onBackPressed();
		promotedImage(ShadowDialog.getLatestDialog()).performClick();
		assertEquals(STORE + "com.newapps.policesuite.editor.free&hl=en", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backWithEveryPromotedAppInstalledShowsNoImage() {
		for (String pkg : new String[] { "com.newappzone.photomakertatto.tattosmanwomenbody", "com.newapps.policesuite.editor.free",
				"com.bridal.suit.photo.editor" }) {
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(pkg);
		}
		FirstMain activity = launch();
		// With every promoted app installed, the list is empty, and the second press's dialog has
		// no image.
		activity.onBackPressed();
		activity.onBackPressed();
		assertNull(promotedImage(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void adButtonsBoundInTheLayoutRunWithNoAd() {
		FirstMain activity = launch();
		ViewGroup screen = (ViewGroup) activity.findViewById(R.id.btmmain).getParent();
		// After Start and Privacy, every view on the screen is bound to an ad handler.
		for (int i = 2; i < screen.getChildCount(); i++) {
			// performClick returns true only for a view that has a click listener, so each of
			// these views must have one; with no ad loaded they start nothing and change no text.
			assertTrue(screen.getChildAt(i).performClick());
		}
		assertEquals("", ((TextView) activity.findViewById(R.id.txtFreeApp)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
