/*
 * Runs a full-screen, translucent piano screen where a live back-camera preview sits behind seven
 * key images. The SurfaceHolder callbacks drive the camera: surfaceCreated opens it,
 * surfaceChanged sets it up and starts the preview, and surfaceDestroyed releases it. Each key tap
 * plays its own raw sound through an AnimationSound kept in the shared asound field and disables
 * all seven keys. After 150 ms a background thread stops that sound and re-enables the keys on the
 * UI thread. A tap on the projector image switches the keys' background drawable on and off.
 */
package com.oblelin.piano.hologram.projector.simul;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements SurfaceHolder.Callback,
		 View.OnClickListener {

	RelativeLayout relativeLayout;
	/**
	 * projector sends its taps to this activity's onClick, while piano_1 to piano_7 each call
	 * their own piano_buttonN method through an anonymous listener.
	 */
	ImageView piano_1, piano_2, piano_3, piano_4, piano_5, piano_6, piano_7,
			projector;
	
	/**
	 * Every key tap replaces this instance, and the stop thread reads the field after its sleep,
	 * so it stops whichever instance is stored at that moment.
	 */
	AnimationSound asound;
	
	private InterstitialAd mInterstitialAd;
	
	
	/** Camera Functionality **/
	private Camera camera = null;  
	/**
	 * cameraSurfaceHolder is the surface the preview is drawn on, and camera stays null whenever
	 * opening it failed or after the surface was destroyed.
	 */
	private SurfaceView cameraSurfaceView = null;  
	private SurfaceHolder cameraSurfaceHolder = null;  
	/**
	 * Records whether startPreview has run, so the next surfaceChanged can stop a running preview
	 * before it reconfigures the camera.
	 */
	private boolean previewing = false; 


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// camera could not be opened in surfaceCreated
		if (camera == null) {
			return;
		}

		// A running preview is stopped first, so the new sizes and the display target are applied
		// to a stopped camera.
		if (previewing) { 
			camera.stopPreview(); 
			previewing = false; 
		}  
		try {
			
			Camera.Parameters parameters = camera.getParameters();
			// Asks for 640x480 for both the preview frames and the still pictures.
			parameters.setPreviewSize(640, 480); 
			parameters.setPictureSize(640, 480); 
	 
			// In any orientation other than landscape, the preview is rotated 90 degrees clockwise
			// so the camera image lines up with a portrait screen.
			if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) { 
				camera.setDisplayOrientation(90); 
			}
	 
			try {
				// A camera that has no 640x480 size refuses these and keeps its own sizes.
				camera.setParameters(parameters);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			// The preview is bound to the holder taken in onCreate, which is the same surface
			// these callbacks report on.
			camera.setPreviewDisplay(cameraSurfaceHolder);  
			camera.startPreview();  
			previewing = true;  
		}catch (IOException e) { 
			e.printStackTrace(); 
		} 

	}

	@Override 
	public void surfaceCreated(SurfaceHolder holder) { 
			try { 
				// Camera.open takes the first back-facing camera and returns null when the device
				// has none.
				camera = Camera.open(); 
			}catch(RuntimeException e) { 
				// On failure, camera stays null, so surfaceChanged returns early and the screen
				// shows only the keys.
				Toast.makeText(getApplicationContext(), "Device camera  is not working properly, please try after sometime.", Toast.LENGTH_LONG).show(); 
			} 
		 
	}

	@Override 
	public void surfaceDestroyed(SurfaceHolder holder) { 
	// Release only happens when a camera was opened. The field is then nulled, so a later
	// surfaceCreated opens the camera again.
	if (camera != null) {
		camera.stopPreview(); 
		camera.release(); 
		camera = null; 
	}
	// Cleared even with no camera, so the next surfaceChanged does not try to stop a preview.
	previewing = false; 

	} 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The translucent pixel format lets the window show the camera surface through its
		// transparent regions.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// The window feature has to be requested before setContentView adds content to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);
		
		AdView mAdView = (AdView) findViewById(R.id.adView1);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		mInterstitialAd = new InterstitialAd(this);
		
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));


		relativeLayout = (RelativeLayout) findViewById(R.id.containerImg1);
		
		relativeLayout.setDrawingCacheEnabled(true);

		cameraSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		cameraSurfaceHolder = cameraSurfaceView.getHolder();
		// Registers this activity for the surface lifecycle, which is the only route by which the
		// camera gets opened, started and released.
		cameraSurfaceHolder.addCallback(this);

		projector = (ImageView) findViewById(R.id.projector);
		projector.setOnClickListener(this);

		piano_1 = (ImageView) findViewById(R.id.piano_button1);
		piano_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button1();
			}
		});

		piano_2 = (ImageView) findViewById(R.id.piano_button2);
		piano_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button2();
			}
		});

		piano_3 = (ImageView) findViewById(R.id.piano_button3);
		piano_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				piano_button3();
			}
		});

		piano_4 = (ImageView) findViewById(R.id.piano_button4);
		piano_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button4();

			}
		});

		piano_5 = (ImageView) findViewById(R.id.piano_button5);
		piano_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button5();

			}
		});

		piano_6 = (ImageView) findViewById(R.id.piano_button6);
		piano_6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button6();

			}
		});

		piano_7 = (ImageView) findViewById(R.id.piano_button7);
		piano_7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button7();

			}
		});

	}

	/**
	 * Starts false, so the first projector tap adds the key backgrounds.
	 */
	boolean hologram_view = false;

	public void hologram() {

		// Alternates between two states: setting the piano_button drawable on all seven keys, then
		// clearing it on all seven again.
		if (hologram_view == false) {
			piano_1.setBackgroundResource(R.drawable.piano_button);
			piano_2.setBackgroundResource(R.drawable.piano_button);
			piano_3.setBackgroundResource(R.drawable.piano_button);
			piano_4.setBackgroundResource(R.drawable.piano_button);
			piano_5.setBackgroundResource(R.drawable.piano_button);
			piano_6.setBackgroundResource(R.drawable.piano_button);
			piano_7.setBackgroundResource(R.drawable.piano_button);

			hologram_view = true;

		} else if (hologram_view == true) {
			
			// Passing null removes the background, so each key returns to showing only its image
			// content.
			piano_1.setBackgroundDrawable(null);
			piano_2.setBackgroundDrawable(null);
			piano_3.setBackgroundDrawable(null);
			piano_4.setBackgroundDrawable(null);
			piano_5.setBackgroundDrawable(null);
			piano_6.setBackgroundDrawable(null);
			piano_7.setBackgroundDrawable(null);

			hologram_view = false;
		}

	}

	/**
	 * Plays the first key's sound and locks the keyboard for a short moment. For example, a tap at
	 * 0 ms starts the sound and makes every key unclickable; at about 150 ms the worker thread
	 * stops the sound and posts the re-enable step to the UI thread.
	 */
	public void piano_button1() {
		
		asound = new AnimationSound(this,R.raw.piano1);	
		asound.startsound();
		
		// All seven keys are disabled, not just the tapped one, so no other key tap can replace
		// asound before the pending stop runs.
		piano_1.setClickable(false);
		piano_2.setClickable(false);
		piano_3.setClickable(false);
		piano_4.setClickable(false);
		piano_5.setClickable(false);
		piano_6.setClickable(false);
		piano_7.setClickable(false);
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Sleeping on a separate thread keeps the UI thread free during the 150 ms
					// wait.
					Thread.sleep(150);
					asound.stopsound();
					// View clickability may only be changed on the UI thread, so the re-enable
					// step is posted there instead of running on the worker thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_1.setClickable(true);
							piano_2.setClickable(true);
							piano_3.setClickable(true);
							piano_4.setClickable(true);
							piano_5.setClickable(true);
							piano_6.setClickable(true);
							piano_7.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					// If the thread is interrupted, both the stop and the re-enable are skipped,
					// and the keys stay unclickable.
					e.printStackTrace();
				}
			}
		}).start();
		
	}

	/**
	 * Works the same way as piano_button1, with the piano2 sound.
	 */
	public void piano_button2() {
		
		asound = new AnimationSound(this,R.raw.piano2);	
		asound.startsound();
		
		piano_1.setClickable(false);
		piano_2.setClickable(false);
		piano_3.setClickable(false);
		piano_4.setClickable(false);
		piano_5.setClickable(false);
		piano_6.setClickable(false);
		piano_7.setClickable(false);
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(150);
					asound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_1.setClickable(true);
							piano_2.setClickable(true);
							piano_3.setClickable(true);
							piano_4.setClickable(true);
							piano_5.setClickable(true);
							piano_6.setClickable(true);
							piano_7.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Works the same way as piano_button1, with the piano3 sound.
	 */
	public void piano_button3() {
		
		asound = new AnimationSound(this,R.raw.piano3);	
		asound.startsound();
		
		piano_1.setClickable(false);
		piano_2.setClickable(false);
		piano_3.setClickable(false);
		piano_4.setClickable(false);
		piano_5.setClickable(false);
		piano_6.setClickable(false);
		piano_7.setClickable(false);
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(150);
					asound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_1.setClickable(true);
							piano_2.setClickable(true);
							piano_3.setClickable(true);
							piano_4.setClickable(true);
							piano_5.setClickable(true);
							piano_6.setClickable(true);
							piano_7.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Works the same way as piano_button1, with the piano4 sound.
	 */
	public void piano_button4() {
		
		asound = new AnimationSound(this,R.raw.piano4);	
		asound.startsound();
		
		piano_1.setClickable(false);
		piano_2.setClickable(false);
		piano_3.setClickable(false);
		piano_4.setClickable(false);
		piano_5.setClickable(false);
		piano_6.setClickable(false);
		piano_7.setClickable(false);
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(150);
					asound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_1.setClickable(true);
							piano_2.setClickable(true);
							piano_3.setClickable(true);
							piano_4.setClickable(true);
							piano_5.setClickable(true);
							piano_6.setClickable(true);
							piano_7.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}

	/**
	 * Works the same way as piano_button1, with the piano5 sound.
	 */
	public void piano_button5() {

		asound = new AnimationSound(this,R.raw.piano5);	
		asound.startsound();
		
		piano_1.setClickable(false);
		piano_2.setClickable(false);
		piano_3.setClickable(false);
		piano_4.setClickable(false);
		piano_5.setClickable(false);
		piano_6.setClickable(false);
		piano_7.setClickable(false);
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(150);
					asound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_1.setClickable(true);
							piano_2.setClickable(true);
							piano_3.setClickable(true);
							piano_4.setClickable(true);
							piano_5.setClickable(true);
							piano_6.setClickable(true);
							piano_7.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}

	/**
	 * Works the same way as piano_button1, with the piano6 sound.
	 */
	public void piano_button6() {

		asound = new AnimationSound(this,R.raw.piano6);	
		asound.startsound();
		
		piano_1.setClickable(false);
		piano_2.setClickable(false);
		piano_3.setClickable(false);
		piano_4.setClickable(false);
		piano_5.setClickable(false);
		piano_6.setClickable(false);
		piano_7.setClickable(false);
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(150);
					asound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_1.setClickable(true);
							piano_2.setClickable(true);
							piano_3.setClickable(true);
							piano_4.setClickable(true);
							piano_5.setClickable(true);
							piano_6.setClickable(true);
							piano_7.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}

	/**
	 * Works the same way as piano_button1, with the piano7 sound, and it shares the same 150 ms
	 * lock across all keys.
	 */
	public void piano_button7() {

		asound = new AnimationSound(this,R.raw.piano7);	
		asound.startsound();
		
		piano_1.setClickable(false);
		piano_2.setClickable(false);
		piano_3.setClickable(false);
		piano_4.setClickable(false);
		piano_5.setClickable(false);
		piano_6.setClickable(false);
		piano_7.setClickable(false);
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(150);
					asound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_1.setClickable(true);
							piano_2.setClickable(true);
							piano_3.setClickable(true);
							piano_4.setClickable(true);
							piano_5.setClickable(true);
							piano_6.setClickable(true);
							piano_7.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}

	@Override
	public void onClick(View v) {
		// The projector is the only view registered with this listener; any other id falls to
		// default and does nothing.
		switch (v.getId()) {

		
		// A projector tap toggles the hologram look of the keys.
		case R.id.projector:
			hologram();
			break;

		default:
			break;
		}

	}

	
	
}
