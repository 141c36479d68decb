package com.bank.api;

import android.content.Intent;
import android.media.MediaPlayer;

import com.turnkeysystems.bcn.R;

/**
 * On a playback error the splash is skipped and MainScreen opens.
 */
class SplashErrorListener implements MediaPlayer.OnErrorListener{
	
	final SplashScreen screen;
	SplashErrorListener(SplashScreen s){
		
		screen = s;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra){
		
		Intent intent = new Intent(screen, MainScreen.class);
		screen.startActivity(intent);
		screen.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		screen.finish();
		
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
