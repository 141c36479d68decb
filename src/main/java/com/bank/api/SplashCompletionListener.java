/*
 * When the splash video finishes, hides the video and shows its container on a solid rgb(0, 75,
 * 141) background. It then starts MainScreen, clears the preference editor, applies the fade
 * transition and finishes the splash.
 */
package com.bank.api;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;

import com.turnkeysystems.bcn.R;

class SplashCompletionListener implements MediaPlayer.OnCompletionListener{
	
	final SplashScreen screen;
	SplashCompletionListener(SplashScreen s){
		
		screen = s;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp){
		
		screen.videoView.setVisibility(View.GONE);
		screen.videoContainer.setVisibility(View.VISIBLE);
		screen.frameLayout.setBackgroundColor(Color.rgb(0, 75, 141));    		
		Intent intent = new Intent(screen, MainScreen.class);
		screen.startActivity(intent);
		screen.prefsEditor.clear();
		screen.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		screen.finish();
		
	}
}
