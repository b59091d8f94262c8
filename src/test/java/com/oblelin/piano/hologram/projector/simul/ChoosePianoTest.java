/*
 * Checks the start screen that the launcher opens, driven through Robolectric. It must be a
 * ChoosePiano with an AdView in it, and each of its five image choices must start its own piano
 * screen. Back must bring up an exit confirmation: the negative button keeps the activity running
 * and the positive one finishes it.
 */
package com.oblelin.piano.hologram.projector.simul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoosePianoTest {

	/**
	 * CHOICES and SCREENS run in parallel, so tapping CHOICES[n] must start SCREENS[n]; for
	 * example, the first choice opens MainActivity. PianoScreensTest reuses CHOICES to reach each
	 * screen.
	 */
	static final int[] CHOICES = { R.id.piano1, R.id.piano2, R.id.piano3, R.id.piano4, R.id.piano5 };
	static final Class<?>[] SCREENS = { MainActivity.class, Piano2.class, Piano3.class, Piano4.class, Piano5.class };

	@Test
	public void eachChoiceOpensItsPiano() throws Exception {
		Activity start = LaunchApp.launch();
		assertTrue(start instanceof ChoosePiano);
		assertTrue(start.findViewById(R.id.adView1) instanceof AdView);
		for (int n = 0; n < 5; n++) {
			ImageView choice = (ImageView) start.findViewById(CHOICES[n]);
			assertNotNull(choice.getDrawable());
			assertTrue(choice.performClick());
			// getNextStartedActivity takes the next intent off the shadow's queue of started
			// activities, so each pass checks the intent that its own click started.
			assertEquals(SCREENS[n].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		Activity start = LaunchApp.launch();
		// A key other than Back must not be consumed and must not raise any dialog.
		assertFalse(start.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please Confirm", shadowOf(dialog).getTitle().toString());
		assertEquals("Thank you for using our app. Are you sure you want to exit now?", shadowOf(dialog).getMessage().toString());
		// Idling the main looper runs the work the click queued, so the dismissal and any finish
		// have taken effect before the checks.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(start.isFinishing());

		// A second Back raises a new dialog, and this time the positive button must finish the
		// activity.
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(start.isFinishing());
	}
}
