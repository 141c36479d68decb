/*
 * Decides at launch whether to play a packaged splash video or go straight to MainScreen, using
 * the first-time flag kept by AppPreferences. On a first launch onCreate clears the flag and calls
 * playVideo, which builds the video layout, starts playback and hands completion and errors to
 * their listener objects. On later launches it opens MainScreen with a fade and finishes itself.
 */
package com.bank.api;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.turnkeysystems.bcn.R;

public class SplashScreen extends Activity {
	MediaPlayer.OnCompletionListener completionListener  = new SplashCompletionListener(this);
	
	MediaPlayer.OnPreparedListener preparedListener =  new SplashPreparedListener(this);
	
	MediaPlayer.OnErrorListener errorListener = new SplashErrorListener(this);
	
	
	FrameLayout frameLayout;
	VideoView videoView;
	
	View videoContainer;
	AppPreferences sessionManager;
	SharedPreferences.Editor prefsEditor;
	boolean isNotificationEnabled;
	boolean isFirstTime;

	/**
	 * playVideo plays the splash screen video.
	 */
	public void playVideo() {
		this.setContentView(R.layout.videoview);

		frameLayout = (FrameLayout) findViewById(R.id.frame);
		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setZOrderOnTop(true);
		videoContainer = (View) findViewById(R.id.framelayout);

		// The android.resource scheme with the package name and the raw resource id makes the
		// VideoView read the clip packaged with the app.
		Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/"
				+ R.raw.listscreenvideo);
		videoView.setVideoURI(uri);
		videoView.start();
		videoView.setOnCompletionListener(this.completionListener);
		videoView.setOnErrorListener(this.errorListener);
	}
	
	/**
	 * onCreate plays the splash video on the first launch and marks it done;
	 * otherwise it goes straight to the main screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content view is set, and playVideo sets it
		// only afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		//** initialize shared preferences.
		sessionManager = new AppPreferences(this);
	    prefsEditor = sessionManager.editor;
	    
	    // Both values are read as an earlier launch stored them.
	    isFirstTime = sessionManager.isFirstTime(); 
	    isNotificationEnabled = sessionManager.isNotificationEnabled();
	    
	    if (isFirstTime) {
	    	// The flag is cleared before playback starts, so a later launch skips the video even
	    	// if this one is left mid-video.
	    	sessionManager.setFirstTime(false);
	    	playVideo();
	    }
	    else{
	    	sessionManager.setFirstTime(false); 
		    	    	
	    	//** Go to Main screen.
	    	Intent in = new Intent(this, MainScreen.class); 
			startActivity(in);
			overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);	 
		    // Finishing removes the splash from the back stack, so Back on MainScreen does not
		    // return here.
		    finish();
	    }

	}
}
