/*
 * Shows five piano images, and a tap on one starts the matching piano activity and then runs the
 * two interstitial ad steps, show_ad followed by showInterstitial. The back key runs the same two
 * steps before asking the user to confirm leaving, and Cancel runs them once more. Every path
 * shares the single InterstitialAd field: show_ad displays only an ad that has already finished
 * loading, while showInterstitial starts a new load whose listener displays the ad when it
 * arrives.
 */
package com.oblelin.piano.hologram.projector.simul;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ChoosePiano extends Activity implements  View.OnClickListener{

	/**
	 * All five images send their taps to this activity's onClick, which tells them apart by view
	 * id.
	 */
	ImageView piano1,piano2,piano3,piano4,piano5;
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_piano);
		
		AdView mAdView = (AdView) findViewById(R.id.adView1);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// The interstitial is only configured here, and nothing is loaded until showInterstitial
		// runs, so the first show_ad call finds no ad ready.
		mInterstitialAd = new InterstitialAd(this);
		
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		
		
		piano1  = (ImageView) findViewById(R.id.piano1);
		piano1.setOnClickListener(this);
		
		piano2  = (ImageView) findViewById(R.id.piano2);
		piano2.setOnClickListener(this);
		
		piano3  = (ImageView) findViewById(R.id.piano3);
		piano3.setOnClickListener(this);
		
		piano4  = (ImageView) findViewById(R.id.piano4);
		piano4.setOnClickListener(this);
		
		piano5  = (ImageView) findViewById(R.id.piano5);
		piano5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Each case starts its activity first and then makes the same two ad calls; an id that is
		// not one of the five images falls to default and does nothing.
		switch (v.getId()) {
		case R.id.piano1:
			Intent openPiano1 = new Intent(ChoosePiano.this,MainActivity.class);
			startActivity(openPiano1);
			show_ad();
			showInterstitial();
			break;
			
		case R.id.piano2:
			Intent openPiano2 = new Intent(ChoosePiano.this,Piano2.class);
			startActivity(openPiano2);
			show_ad();
			showInterstitial();
			break;
			
		case R.id.piano3:
			Intent openPiano3 = new Intent(ChoosePiano.this,Piano3.class);
			startActivity(openPiano3);
			show_ad();
			showInterstitial();
			break;
			
		case R.id.piano4:
			Intent openPiano4 = new Intent(ChoosePiano.this,Piano4.class);
			startActivity(openPiano4);
			show_ad();
			showInterstitial();
			break;
			
		case R.id.piano5:
			Intent openPiano5 = new Intent(ChoosePiano.this,Piano5.class);
			startActivity(openPiano5);
			show_ad();
			showInterstitial();
			break;
			
		default:
			break;
		}
	} 
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the back key is handled here. Returning true consumes it, so the activity stays
	    // open until Yes is chosen, and every other key goes to the default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	
	    	show_ad();
			showInterstitial();
			
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Please Confirm")
	        .setMessage("Thank you for using our app. Are you sure you want to exit now?")
	                .setPositiveButton("Yes", new DialogInterface.OnClickListener() { //yes, close
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        finish();
	                    }
	                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() { // no -  dialog close
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                        // Cancel keeps the user on this screen but still starts another round
	                        // of ad show and load.
	                        show_ad();
	            			showInterstitial();
	                    }
	                });
	        builder.show(); // show the builder
	     return true;
	    }
	    return super.onKeyDown(keyCode, event);
	} 
	
private void show_ad() {
		
		// The isLoaded check makes this a no-op when no load has completed yet.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	
	/**
	 * The listener is replaced on every call, so only the latest one is active. Its load shows the
	 * ad, drops the listener and requests the next one, which waits for show_ad.
	 */
	private void showInterstitial() {

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		
		mInterstitialAd.setAdListener(new AdListener() {
		@Override
		public void onAdLoaded() {
			if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			}
			mInterstitialAd.setAdListener(new AdListener() {
			});
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
		@Override
		public void onAdClosed() {
			
		}
		});

		// The load starts only after the listener is set, so onAdLoaded reaches the listener that
		// was just installed.
		mInterstitialAd.loadAd(adRequestBuilder.build());

}
}
