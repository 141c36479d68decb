/*
 * Prints which screen the app reaches after launch and the text visible there. launch prepares the
 * device, builds SplashScreen, fires the clip's completion by hand and waits for MainScreen; print
 * then walks its view tree.
 */
package com.bank.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.turnkeysystems.bcn.R;

/**
 * Starts the app in its host here: launches SplashScreen under Robolectric, lets the clip end and
 * prints the screen it reaches with the text it shows. Run by the README's start command; its name
 * keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		AppTestSupport.prepareDevice();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		VideoView video = splash.findViewById(R.id.videoview);
		// Calls the completion listener directly instead of playing the video.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		Activity screen = AppTestSupport.next(splash, MainScreen.class);
		System.out.println("Reached " + screen.getClass().getName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	static void print(View view, String indent) {
		// Visibility is checked only on text views, so text inside a hidden group still prints.
		// Every level shares one indent, which gives a flat list.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
