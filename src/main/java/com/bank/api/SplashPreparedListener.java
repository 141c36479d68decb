/*
 * Prepared callback for the splash video player; onPrepared takes no action when playback is
 * ready.
 */
package com.bank.api;

import android.media.MediaPlayer;

class SplashPreparedListener implements MediaPlayer.OnPreparedListener{
	
	final SplashScreen screen;
	SplashPreparedListener(SplashScreen s){
		
		screen = s;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp){
	}
}
