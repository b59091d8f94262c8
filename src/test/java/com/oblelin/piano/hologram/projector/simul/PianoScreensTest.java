/*
 * Opens each of the five piano screens the way a user would, through the start screen's choices,
 * and checks three things. A full-screen camera preview must start when the surface is created and
 * changed, and end when it is destroyed. The seven keys must each play one note and lock keys
 * until it ends. The projector image must toggle a drawable on every key. Shadow classes swap in
 * failing camera calls to check the toast for a busy camera and the fallback for rejected
 * parameters.
 */
package com.oblelin.piano.hologram.projector.simul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Each test runs on all five piano screens, each opened by tapping its choice on the start screen. */
@RunWith(RobolectricTestRunner.class)
public class PianoScreensTest {

	/**
	 * SURFACES, PROJECTORS and the rows of KEYS share the screen index n of
	 * ChoosePianoTest.CHOICES, so index n names views on the screen that choice n opens.
	 */
	static final int[] SURFACES = { R.id.surfaceView1, R.id.surfaceView2, R.id.surfaceView3, R.id.surfaceView4, R.id.surfaceView5 };
	static final int[] PROJECTORS = { R.id.projector, R.id.projector2, R.id.projector3, R.id.projector4, R.id.projector5 };
	static final int[][] KEYS = {
			{ R.id.piano_button1, R.id.piano_button2, R.id.piano_button3, R.id.piano_button4, R.id.piano_button5, R.id.piano_button6, R.id.piano_button7 },
			{ R.id.piano_button12, R.id.piano_button22, R.id.piano_button32, R.id.piano_button42, R.id.piano_button52, R.id.piano_button62, R.id.piano_button72 },
			{ R.id.piano_button13, R.id.piano_button23, R.id.piano_button33, R.id.piano_button43, R.id.piano_button53, R.id.piano_button63, R.id.piano_button73 },
			{ R.id.piano_button14, R.id.piano_button24, R.id.piano_button34, R.id.piano_button44, R.id.piano_button54, R.id.piano_button64, R.id.piano_button74 },
			{ R.id.piano_button15, R.id.piano_button25, R.id.piano_button35, R.id.piano_button45, R.id.piano_button55, R.id.piano_button65, R.id.piano_button75 } };
	/**
	 * Key k plays SOUNDS[k] on every screen; for example, key 3 on any screen must play
	 * R.raw.piano4.
	 */
	static final int[] SOUNDS = { R.raw.piano1, R.raw.piano2, R.raw.piano3, R.raw.piano4, R.raw.piano5, R.raw.piano6, R.raw.piano7 };

	/**
	 * Builds the started screen from the very intent the click sent, so it sees what it was
	 * started with, and takes it through setup until it is resumed and visible.
	 */
	static Activity open(int n) throws Exception {
		Activity start = LaunchApp.launch();
		start.findViewById(ChoosePianoTest.CHOICES[n]).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	/**
	 * The tests call these callbacks themselves to play out the surface's life, with 1080 by 1920
	 * as the changed size.
	 */
	static SurfaceHolder.Callback[] surfaceCallbacks(SurfaceView surface) {
		return shadowOf(surface).getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0]);
	}

	@Test
	public void cameraPreviewFollowsTheSurface() throws Exception {
		for (int n = 0; n < 5; n++) {
			Activity screen = open(n);
			assertTrue(screen.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
			assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			SurfaceView surface = (SurfaceView) screen.findViewById(SURFACES[n]);
			SurfaceHolder holder = surface.getHolder();
			for (SurfaceHolder.Callback callback : surfaceCallbacks(surface)) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, 0, 1080, 1920);
			}
			// The screen keeps its camera in a field named camera, which is read by reflection
			// because the test has no other handle on it.
			Camera camera = ReflectionHelpers.getField(screen, "camera");
			ShadowCamera shadow = shadowOf(camera);
			assertTrue(shadow.isPreviewing());
			assertSame(holder, shadow.getPreviewDisplay());
			assertEquals(90, shadow.getDisplayOrientation());
			assertEquals(640, camera.getParameters().getPreviewSize().width);
			assertEquals(480, camera.getParameters().getPreviewSize().height);
			assertEquals(640, camera.getParameters().getPictureSize().width);
			assertEquals(480, camera.getParameters().getPictureSize().height);
			for (SurfaceHolder.Callback callback : surfaceCallbacks(surface)) {
				callback.surfaceDestroyed(holder);
			}
			assertFalse(shadow.isPreviewing());
			assertTrue(shadow.isReleased());
		}
	}

	/** A camera that another app holds: open throws, as the real one does. */
	@Implements(Camera.class)
	public static class BusyCamera {
		/**
		 * Replaces the static no-argument Camera.open, so every screen sees a busy camera.
		 */
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void busyCameraGivesToast() throws Exception {
		for (int n = 0; n < 5; n++) {
			// Clearing recorded toasts makes getTextOfLatestToast report only this screen's toast,
			// not one left over from the previous screen.
			ShadowToast.reset();
			Activity screen = open(n);
			SurfaceView surface = (SurfaceView) screen.findViewById(SURFACES[n]);
			SurfaceHolder holder = surface.getHolder();
			for (SurfaceHolder.Callback callback : surfaceCallbacks(surface)) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, 0, 1080, 1920);
				callback.surfaceDestroyed(holder);
			}
			assertEquals("Device camera  is not working properly, please try after sometime.", ShadowToast.getTextOfLatestToast());
		}
	}

	/** A camera that has no 640x480 size: setParameters throws, as the real one does. */
	@Implements(Camera.class)
	public static class CameraWithout640x480 extends ShadowCamera {
		/**
		 * Only setParameters is replaced; because the class extends ShadowCamera, every other
		 * camera call keeps ShadowCamera's behaviour, so preview still works.
		 */
		@Implementation
		protected void setParameters(Camera.Parameters parameters) {
			throw new RuntimeException("setParameters failed");
		}
	}

	@Test
	@Config(shadows = CameraWithout640x480.class)
	public void cameraWithout640x480StillPreviews() throws Exception {
		for (int n = 0; n < 5; n++) {
			Activity screen = open(n);
			SurfaceView surface = (SurfaceView) screen.findViewById(SURFACES[n]);
			for (SurfaceHolder.Callback callback : surfaceCallbacks(surface)) {
				callback.surfaceCreated(surface.getHolder());
				callback.surfaceChanged(surface.getHolder(), 0, 1080, 1920);
			}
			Camera camera = ReflectionHelpers.getField(screen, "camera");
			// A running preview shows the screen carries on after setParameters fails, rather than
			// giving up on the camera.
			assertTrue(shadowOf(camera).isPreviewing());
		}
	}

	/**
	 * Returns false at the first key that is not clickable; an empty array counts as all
	 * clickable.
	 */
	static boolean allClickable(ImageView[] keys) {
		for (ImageView key : keys) {
			if (!key.isClickable()) {
				return false;
			}
		}
		return true;
	}

	/** Waits until both players are stopped and freed and the UI thread has unlocked the keys. */
	static void waitForEnd(ShadowMediaPlayer first, ShadowMediaPlayer second, ImageView[] keys) throws Exception {
		// Polls for at most 2000 ms. Each pass sleeps 5 ms and then idles the main looper, so
		// tasks posted to the UI thread, such as unlocking the keys, can run. A pass after the
		// deadline fails the assert instead of hanging.
		long end = System.currentTimeMillis() + 2000;
		while (first.getState() != ShadowMediaPlayer.State.END || second.getState() != ShadowMediaPlayer.State.END || !allClickable(keys)) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void keyPlaysItsNoteFor150ms() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		for (int sound : SOUNDS) {
			// Gives each note's resource URI a 150 ms duration and no preparation delay, so a
			// player created from it runs for 150 ms.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + sound), new ShadowMediaPlayer.MediaInfo(150, 0));
		}
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Each new player's shadow is appended in creation order, so the last entry is the player
		// that the latest click made.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		List<Throwable> failures = new ArrayList<>();
		// An uncaught throw on any thread lands in failures instead of being lost, and the list
		// must be empty at the end.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));

		for (int n = 0; n < 5; n++) {
			Activity screen = open(n);
			ImageView[] keys = new ImageView[7];
			for (int k = 0; k < 7; k++) {
				keys[k] = (ImageView) screen.findViewById(KEYS[n][k]);
			}
			for (int k = 0; k < 7; k++) {
				long pressed = System.currentTimeMillis();
				keys[k].performClick();
				ShadowMediaPlayer player = players.get(players.size() - 1);
				assertEquals(SOUNDS[k], player.getSourceResId());
				assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
				for (int other = 0; other < 7; other++) {
					// MainActivity locks all seven keys, the other screens the pressed key alone.
					assertEquals(n > 0 && other != k, keys[other].isClickable());
				}
				// Passing the same player twice waits for this one note only.
				waitForEnd(player, player, keys);
				// A note may not end early: at least its 150 ms duration must pass between the
				// press and the release.
				assertTrue(System.currentTimeMillis() - pressed >= 150);
			}
			// Only screens that leave other keys clickable during a note can take a second press;
			// the two newest players then belong to keys[0] and keys[1], in that order.
			if (n > 0) {
				// Two keys pressed together: each note is stopped and freed by its own press.
				keys[0].performClick();
				keys[1].performClick();
				waitForEnd(players.get(players.size() - 2), players.get(players.size() - 1), keys);
			}
		}
		// The default handler is restored before the assertion, so a failing run does not leave it
		// set for later tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(new ArrayList<Throwable>(), failures);
	}

	@Test
	public void projectorTogglesHologram() throws Exception {
		for (int n = 0; n < 5; n++) {
			Activity screen = open(n);
			ImageView projector = (ImageView) screen.findViewById(PROJECTORS[n]);
			// The first tap must give every key on this screen the piano_button background, and
			// the second must clear every background, so the taps alternate.
			projector.performClick();
			for (int key : KEYS[n]) {
				assertEquals(R.drawable.piano_button, shadowOf(screen.findViewById(key).getBackground()).getCreatedFromResId());
			}
			projector.performClick();
			for (int key : KEYS[n]) {
				assertNull(screen.findViewById(key).getBackground());
			}
		}
	}
}
