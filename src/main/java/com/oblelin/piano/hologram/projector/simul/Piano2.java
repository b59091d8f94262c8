/*
 * Builds a full-screen screen from the piano2 layout that holds a camera preview, a banner ad,
 * seven piano key images and a projector image. onCreate binds the views and registers the
 * activity as the surface callback. The camera is then opened in surfaceCreated, sized and started
 * in surfaceChanged, and stopped and released in surfaceDestroyed, with the camera and previewing
 * fields carrying state between these three callbacks. A key tap plays that key's raw sound for
 * about 150 ms on a worker thread while the key cannot be tapped again. Tapping the projector
 * image switches a shared background on or off for all seven keys.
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

public class Piano2 extends Activity implements SurfaceHolder.Callback,View.OnClickListener {

	ImageView piano_1, piano_2, piano_3, piano_4, piano_5, piano_6, piano_7, projector;
	RelativeLayout relativeLayout ;

	private InterstitialAd mInterstitialAd;

	private Camera camera = null;
	private SurfaceView cameraSurfaceView = null;
	private SurfaceHolder cameraSurfaceHolder = null;
	/**
	 * True only after startPreview in surfaceChanged succeeds and until the preview is next
	 * stopped; surfaceChanged reads it to stop a running preview before reconfiguring.
	 */
	private boolean previewing = false;

	/**
	 * Holds only the most recent key's sound, because every press overwrites it; the key timers
	 * therefore work on their own final copies.
	 */
	AnimationSound asound;
	
	/**
	 * False means the keys currently have no background; hologram flips it on each projector tap.
	 */
	boolean hologram_view= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Has to run before setContentView below, because a window feature cannot be requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.piano2);

		//banner !!!!

		AdView mAdView = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		//intestial !!!!
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));



		relativeLayout = (RelativeLayout) findViewById(R.id.containerImg2);
		relativeLayout.setDrawingCacheEnabled(true);

		
		// camera preview surface
		
				cameraSurfaceView = (SurfaceView) findViewById(R.id.surfaceView2);
				cameraSurfaceHolder = cameraSurfaceView.getHolder();
				// Registers this activity for the surface lifecycle, so the camera is opened only
				// when surfaceCreated fires, not here in onCreate.
				cameraSurfaceHolder.addCallback(this);
				
				

		projector = (ImageView) findViewById(R.id.projector2);
		// Uses the activity itself as the listener, so projector taps reach onClick below, while
		// each key gets its own anonymous listener.
		projector.setOnClickListener(this);
		
		// Piano Button part
		piano_1 = (ImageView) findViewById(R.id.piano_button12);
		piano_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button1();
				
			}
		});
		
		piano_2 = (ImageView) findViewById(R.id.piano_button22);
		piano_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button2();

			}
		});
		
		piano_3 = (ImageView) findViewById(R.id.piano_button32);
		piano_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button3();

			}
		});
		
		piano_4 = (ImageView) findViewById(R.id.piano_button42);
		piano_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button4();

			}
		});
		
		piano_5 = (ImageView) findViewById(R.id.piano_button52);
		piano_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button5();

			}
		});
		
		piano_6 = (ImageView) findViewById(R.id.piano_button62);
		piano_6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button6();

			}
		});
		
		
		piano_7 = (ImageView) findViewById(R.id.piano_button72);
		piano_7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piano_button7();

			}
		});
		

	}

    // projector screen function
	public void hologram(){

		// The first tap sees false, gives all seven keys the piano_button background and sets the
		// flag; the next tap clears them again, so taps alternate between the two looks.
		if(hologram_view == false)
		{
			
			piano_1.setBackgroundResource(R.drawable.piano_button);
			piano_2.setBackgroundResource(R.drawable.piano_button);
			piano_3.setBackgroundResource(R.drawable.piano_button);
			piano_4.setBackgroundResource(R.drawable.piano_button);
			piano_5.setBackgroundResource(R.drawable.piano_button);
			piano_6.setBackgroundResource(R.drawable.piano_button);
			piano_7.setBackgroundResource(R.drawable.piano_button);
			
			hologram_view= true;
		}

		else if(hologram_view == true)
		{
			// A null background removes the drawable that the first branch set.
			piano_1.setBackgroundDrawable(null);
			piano_2.setBackgroundDrawable(null);
			piano_3.setBackgroundDrawable(null);
			piano_4.setBackgroundDrawable(null);
			piano_5.setBackgroundDrawable(null);
			piano_6.setBackgroundDrawable(null);
			piano_7.setBackgroundDrawable(null);
			
			hologram_view= false;
		}
	}
	
	//Piano sound button part
	
	public void piano_button1() {
		// Builds a new sound object from the piano1 raw resource on every press and starts it; the
		// previous object in asound is just replaced.
		asound = new AnimationSound(this, R.raw.piano1);
		asound.startsound();
		// Captured as a final local so this timer stops the sound it started, even if another key
		// press reassigns asound within the 150 ms.
		final AnimationSound sound = asound;
		// Blocks repeat taps on this key until the timer thread turns clicking back on.
		piano_1.setClickable(false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Example: a tap at t=0 starts the sound, stopsound runs at about t=150 ms,
					// and then the key accepts taps again.
					Thread.sleep(150);
					sound.stopsound();
					// Views may only be changed on the UI thread, so re-enabling the key is posted
					// there instead of being done on this worker thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_1.setClickable(true);
						}
					});
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		}).start();
	}
	
	public void piano_button2() {
		// Same pattern as piano_button1, using the piano2 resource and the second key; the methods
		// for keys 3 to 7 repeat it with their own resource and view.
		asound = new AnimationSound(this, R.raw.piano2);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_2.setClickable(false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(150);
					sound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_2.setClickable(true);
						}
					});
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		}).start();
	}
	
	public void piano_button3() {
		asound = new AnimationSound(this, R.raw.piano3);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_3.setClickable(false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(150);
					sound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_3.setClickable(true);
						}
					});
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		}).start();
	}
	
	public void piano_button4() {
		asound = new AnimationSound(this, R.raw.piano4);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_4.setClickable(false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(150);
					sound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_4.setClickable(true);
						}
					});
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		}).start();
	}
	public void piano_button5() {
		asound = new AnimationSound(this, R.raw.piano5);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_5.setClickable(false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(150);
					sound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_5.setClickable(true);
						}
					});
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		}).start();
	}
	public void piano_button6() {
		asound = new AnimationSound(this, R.raw.piano6);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_6.setClickable(false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(150);
					sound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							piano_6.setClickable(true);
						}
					});
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		}).start();
	}
	public void piano_button7() {
		asound = new AnimationSound(this, R.raw.piano7);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_7.setClickable(false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(150);
					sound.stopsound();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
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
	public void onClick(View v)
	{
		// Only the projector view is wired to this listener; any other id falls into the empty
		// default.
		switch ( v.getId() ) {
		case R.id.projector2:
			hologram();
			break;
		default:
			break;
		}
	}
	

	@Override
	@SuppressWarnings("deprecation")
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Camera.open may have failed in surfaceCreated, which leaves camera null, and the calls
		// below would then throw.
		if (camera == null) {
			return;
		}
		// The preview from an earlier surface change is stopped before preview parameters are
		// changed, and it is restarted below.
		if (previewing) {
			camera.stopPreview();
			previewing = false;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			// Asks for 640x480 for both preview and pictures, whatever width and height the
			// surface reports.
			parameters.setPreviewSize(640, 480);
			parameters.setPictureSize(640, 480);
			// In portrait or any other non-landscape orientation, the preview is turned 90 degrees
			// to follow the rotated screen; in landscape the default is kept.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				camera.setDisplayOrientation(90);
			}
			try {
				// A camera that has no 640x480 size refuses these and keeps its own sizes.
				camera.setParameters(parameters);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			
			// Attaches the holder stored in onCreate, which is the surface that triggered this
			// callback; an IOException from here is caught below.
			camera.setPreviewDisplay(cameraSurfaceHolder);
			camera.startPreview();
			// Set only after startPreview returns, so an IOException leaves previewing false.
			previewing = true;

			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		try{
			// Opens the first back-facing camera; when it is unavailable, for example held by
			// another app, a RuntimeException shows the toast and camera stays null.
			camera = Camera.open();
			
		} catch (RuntimeException e){
			Toast.makeText(getApplicationContext(), "Device camera  is not working properly, please try after sometime.",
		               Toast.LENGTH_LONG).show();
		}
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// There is nothing to stop or release when opening failed.
		if (camera == null) {
			return;
		}
		camera.stopPreview();
		camera.release();
		// Clearing the field after release makes a later surfaceChanged return early until
		// surfaceCreated opens the camera again.
		camera = null;
		previewing = false;
	}
}
