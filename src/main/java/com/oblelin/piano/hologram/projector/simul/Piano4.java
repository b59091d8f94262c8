/*
 * Shows a full-screen camera preview behind seven piano key images and plays a note when a key is
 * tapped. onCreate sets up the window, loads a banner ad, and registers this activity as the
 * SurfaceHolder callback. The camera is then opened in surfaceCreated, configured and started in
 * surfaceChanged, and released in surfaceDestroyed, with the camera and previewing fields carrying
 * state between those three callbacks. Each key press calls its own piano_buttonN method, which
 * calls startsound on an AnimationSound, disables that key, and from a worker thread 150 ms later
 * calls stopsound and re-enables the key. The projector image toggles a background drawable on all
 * seven keys through hologram.
 */
package com.oblelin.piano.hologram.projector.simul;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class Piano4 extends Activity  implements Callback,OnClickListener{

	
	private InterstitialAd mInterstitialAd;
	
	//-----------------Camera------------------//
	private Camera camera =null;
	private SurfaceView cameraSurfaceView = null;
	private SurfaceHolder cameraSurfaceHolder = null;
	/**
	 * True only after startPreview has succeeded in surfaceChanged; surfaceChanged reads it to
	 * stop a running preview before reconfiguring, and surfaceDestroyed clears it.
	 */
	private boolean previewing = false;
	//-----------------Piano button------------------//
	ImageView piano_1;
	ImageView piano_2;
	ImageView piano_3;
	ImageView piano_4;
	ImageView piano_5;
	ImageView piano_6;
	ImageView piano_7;
	ImageView projector;
	/**
	 * Starts false, and hologram flips it on each projector tap, so the first, third and later odd
	 * taps set key backgrounds and the even taps clear them.
	 */
	boolean hologram_view = false;
	
	/**
	 * Holds the AnimationSound from the most recent press of any key; a press on another key can
	 * replace it while an earlier sound is still waiting to be stopped.
	 */
	AnimationSound asound;
	
	RelativeLayout relativeLayout;
    
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{

	    super.onCreate(savedInstanceState);
	    getWindow().setFormat(PixelFormat.TRANSLUCENT);
	
	    // requestWindowFeature has to come before setContentView, because Android rejects feature
	    // requests once content has been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // The findViewById calls below depend on this layout already being set; before it they
	    // find nothing.
	    setContentView(R.layout.piano4);
	    
	    AdView mAdView = (AdView) findViewById(R.id.adView1);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	  //-----------Ad project ------------------//
    	
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
    
	   relativeLayout = (RelativeLayout)findViewById(R.id.containerImg4);
	   relativeLayout.setDrawingCacheEnabled(true);
	   
	   cameraSurfaceView = (SurfaceView) this.findViewById(R.id.surfaceView4);
	   cameraSurfaceHolder = cameraSurfaceView.getHolder();
	   // Registering this activity makes the holder call surfaceCreated, then surfaceChanged with
	   // the surface size, and surfaceDestroyed when the surface goes away; onCreate itself does
	   // not touch the camera.
	   cameraSurfaceHolder.addCallback(this);
	   
	   // projector-button
	   projector =(ImageView) findViewById(R.id.projector4);
	   // Only the projector uses the activity's own onClick; the keys below get anonymous
	   // listeners, so the switch in onClick only ever sees projector4.
	   projector.setOnClickListener(this);
	   
	   // piano_button
	   piano_1 =(ImageView) findViewById(R.id.piano_button14);
	   // Each key listener forwards to its matching piano_buttonN method; the seven methods differ
	   // only in the raw sound resource and the ImageView they disable.
	   piano_1.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			piano_button1();
		}
	});
	   
	   piano_2 =(ImageView) findViewById(R.id.piano_button24);
	   piano_2.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			piano_button2();
		}
	});
	   
	   piano_3 =(ImageView) findViewById(R.id.piano_button34);
	   piano_3.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			piano_button3();
		}
	});
	   
	   piano_4 =(ImageView) findViewById(R.id.piano_button44);
	   piano_4.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			piano_button4();
		}
	});
	   
	   piano_5 =(ImageView) findViewById(R.id.piano_button54);
	   piano_5.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			piano_button5();
		}
	});
	   
	   piano_6 =(ImageView) findViewById(R.id.piano_button64);
	   piano_6.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			piano_button6();
		}
	});
	   
	   piano_7 =(ImageView) findViewById(R.id.piano_button74);
	   piano_7.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			piano_button7();
		}
	});
	
	}
    
	/**
	 * The if branch gives all seven keys the piano_button drawable and the else branch removes it,
	 * then hologram_view is flipped so the next call takes the other branch.
	 */
	public void hologram()
    {
    	if (!hologram_view)
    	{
    		
    		piano_1.setBackgroundResource(R.drawable.piano_button);
			piano_2.setBackgroundResource(R.drawable.piano_button);
			piano_3.setBackgroundResource(R.drawable.piano_button);
			piano_4.setBackgroundResource(R.drawable.piano_button);
			piano_5.setBackgroundResource(R.drawable.piano_button);
			piano_6.setBackgroundResource(R.drawable.piano_button);
			piano_7.setBackgroundResource(R.drawable.piano_button);
			
    		hologram_view = true;

		} 
    	else if(hologram_view)
    	{
    		// Passing null removes the background that the if branch set.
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
	
	public void piano_button1()
    {
		
		// Each press builds a new AnimationSound and stores it in asound. The worker thread stops
		// the one that this press built when its 150 ms sleep ends.
		asound = new AnimationSound(this, R.raw.piano1);
		asound.startsound();
		// Another key can reassign asound within the 150 ms, so the worker thread captures this
		// final local instead of reading the field.
		final AnimationSound sound = asound;
		// Disabling only this key blocks repeat taps on it until its sound is stopped; the other
		// keys stay clickable, so their sounds can overlap.
		piano_1.setClickable(false);
		final Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					//------------------piano button--------------------------------//
					 Thread.sleep(150);
					 sound.stopsound();
					// setClickable has to run on the UI thread, so the worker thread posts the
					// re-enable there.
					runOnUiThread(new Runnable() {
						public void run() {
							piano_1.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					// When the sleep is interrupted, neither stopsound nor the re-enable runs, so
					// the key stays unclickable.
					e.printStackTrace();
				}
				}
				});
				t.start();

		
	}
	
	public void piano_button2()
    {
		
		// Same flow as piano_button1, using the piano2 sound and the piano_2 key.
		asound = new AnimationSound(this, R.raw.piano2);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_2.setClickable(false);
		final Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					//------------------piano button--------------------------------//
					 Thread.sleep(150);
					 sound.stopsound();
					runOnUiThread(new Runnable() {
						public void run() {
							piano_2.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				}
				});
				t.start();

		
	}
	
	public void piano_button3()
    {
		
		asound = new AnimationSound(this, R.raw.piano3);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_3.setClickable(false);
		final Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					//------------------piano button--------------------------------//
					 Thread.sleep(150);
					 sound.stopsound();
					runOnUiThread(new Runnable() {
						public void run() {
							piano_3.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				}
				});
				t.start();

		
	}
	
	public void piano_button4()
    {
		
		asound = new AnimationSound(this, R.raw.piano4);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_4.setClickable(false);
		final Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					//------------------piano button--------------------------------//
					 Thread.sleep(150);
					 sound.stopsound();
					runOnUiThread(new Runnable() {
						public void run() {
							piano_4.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				}
				});
				t.start();

		
	}
	
	public void piano_button5()
    {
		
		asound = new AnimationSound(this, R.raw.piano5);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_5.setClickable(false);
		final Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					//------------------piano button--------------------------------//
					 Thread.sleep(150);
					 sound.stopsound();
					runOnUiThread(new Runnable() {
						public void run() {
							piano_5.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				}
				});
				t.start();

		
	}
	
	public void piano_button6()
    {
		
		asound = new AnimationSound(this, R.raw.piano6);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_6.setClickable(false);
		final Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					//------------------piano button--------------------------------//
					 Thread.sleep(150);
					 sound.stopsound();
					runOnUiThread(new Runnable() {
						public void run() {
							piano_6.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				}
				});
				t.start();

		
	}
	   
	public void piano_button7()
    {
		
		// Same flow as piano_button1, using the piano7 sound and the piano_7 key.
		asound = new AnimationSound(this, R.raw.piano7);
		asound.startsound();
		final AnimationSound sound = asound;
		piano_7.setClickable(false);
		final Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					//------------------piano button--------------------------------//
					 Thread.sleep(150);
					 sound.stopsound();
					runOnUiThread(new Runnable() {
						public void run() {
							piano_7.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				}
				});
				t.start();

		
	}
	
	/**
	 * Only the projector view is registered with this listener, so every other id falls to the
	 * default branch and is ignored.
	 */
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.projector4:
			hologram();
			break;
		default:
			break;
	}
	}
	    
    @SuppressLint("NewApi")
	@Override 
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) 
    {
    	// camera could not be opened
    	if (camera == null)
    	{
    		return;
    	}

    	// A second surfaceChanged call, for example after a size change, stops the running preview
    	// first, because the parameters below are applied while no preview runs.
    	if(previewing)
    	{
    		camera.stopPreview();
    		previewing = false;
    	}
    	
    	try {
    		
    			Camera.Parameters parameters = camera.getParameters();
            
	            // Fixed sizes are requested; the width and height passed to this callback are not
	            // used.
	            parameters.setPreviewSize(640, 480);
	            
	            parameters.setPictureSize(640, 480);

    		  // Anything but landscape rotates the preview: a portrait orientation gives
    		  // setDisplayOrientation(90), while landscape keeps the camera's default rotation.
    		  if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) 
    		  {
    		  camera.setDisplayOrientation(90);
    		  } 
    		
    		try {
    			// A camera that has no 640x480 size refuses these and keeps its own sizes.
    			camera.setParameters(parameters);
    		} catch (RuntimeException e) {
    			e.printStackTrace();
    		}
            // setPreviewDisplay can throw IOException, which jumps to the outer catch before
            // startPreview, leaving previewing false.
            camera.setPreviewDisplay(cameraSurfaceHolder);
            camera.startPreview();

    		previewing = true;	
    		

		} catch (IOException e)
		{
			e.printStackTrace();		
		}
    	
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) 
    {

		try 
		{
			
            // If open throws, camera stays null and the toast below is shown, so surfaceChanged
            // returns early and no preview starts.
            camera = Camera.open();

			
		} catch (RuntimeException e) 
		{

			Toast.makeText(getApplicationContext(), "Device camera  is not working properly, please try after sometime.",
					Toast.LENGTH_LONG).show();
		}
    	
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) 
    { 
    	if (camera != null)
    	{
    	// Releasing here frees the camera whenever the surface is gone; setting null makes a later
    	// surfaceChanged return early until surfaceCreated opens it again.
    	camera.stopPreview();   
    	camera.release();  
    	camera = null;
    	}
    	// Cleared even when camera was already null, so previewing does not stay true once the
    	// camera has been released.
    	previewing = false;
    }

}
