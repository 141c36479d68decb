/*
 * Runs a two-step sign-in. A reply flagged "login" goes to handleAuthResponse, which on status "S"
 * starts a second request flagged "Authenticating". That reply goes to handleLoginResponse, which
 * opens either the menu or the challenge-question screen. Other statuses lead to profile setup, a
 * password change or a message, and rejected attempts clear the password field.
 */
package com.bank.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.turnkeysystems.bcn.R;

public class Login extends Activity implements TaskResultCallback {

	Button loginButton;
	EditText passwordText;
	/**
	 * Set false in onCreate, and set true on task failures and on replies "X", "R", "N" and "T";
	 * no shown code resets it afterwards.
	 */
	boolean hasError;

	View.OnClickListener loginClickListener = new LoginClickListener(this);

	// task
	AuthTask authTask;
	AuthTask loginTask;

	DialogInterface.OnClickListener errorListener = new LoginRetryListener(
			this);

	/**
	 * Status codes map as follows. "X", "N" and "T" show the server message with retryListener,
	 * and "N" also clears the password. "P" opens DefineProfile1, "C" opens ChangePass, and "A"
	 * opens ChangePass with the status passed as the "status" extra. "R" shows a short message and
	 * clears the password. Unknown statuses, parse errors and exceptions show message 2 with
	 * errorListener.
	 */
	public void handleAuthResponse(String result) {
		try {
			ResponseStatus errorInfo = new ResponseStatus();
			new SimpleResponse(errorInfo, result);
			if (!errorInfo.hasError) {
				if (errorInfo.status.equals("S")) {
					RequestBuilder rb = new RequestBuilder();
					GetAuthRequest gar = new GetAuthRequest(rb,
							AppState.sessionId);

					authTask = new AuthTask(Login.this, Messages
							.getMessage(10), true, "Authenticating");
					authTask.requestBody = gar.buildGetAuthPayload();
					authTask.execute();
				} else if (errorInfo.status.equals("X")) {
					hasError = true;
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							retryListener);
				} else if (errorInfo.status.equals("P")) {
					Intent profile = new Intent(this, DefineProfile1.class);
					startActivity(profile);
				} else if (errorInfo.status.equals("C")) {
					Intent menu = new Intent(this, ChangePass.class);
					startActivity(menu);
				} else if (errorInfo.status.equals("A")) {
					Intent menu = new Intent(this, ChangePass.class);
					menu.putExtra("status", errorInfo.status);
					startActivity(menu);
				} else if (errorInfo.status.equals("R")) {
					hasError = true;
					MessageHelper.show(errorInfo.message, this);
					passwordText.setText("");
				} else if (errorInfo.status.equals("N")) {
					hasError = true;
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							retryListener);
					passwordText.setText("");
				} else if (errorInfo.status.equals("T")) {
					hasError = true;
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							retryListener);
				} else {
					DisplayUtils.showMessageDialog(this,
							Messages.getMessage(2), errorListener);
				}
			} else {
				// Error
				DisplayUtils.showMessageDialog(this, Messages.getMessage(2),
						errorListener);
			}
		} catch (Exception ex) {
			DisplayUtils.showMessageDialog(this, Messages.getMessage(2),
					errorListener);
		}
	}

	public void handleLoginResponse(String result) {
		try {
			ResponseStatus errorInfo = new ResponseStatus();
			StatusRecord data = new StatusRecord(errorInfo, result);
			if (!errorInfo.hasError) {

				if (errorInfo.status.equals("S")) {
					// Only when both kind and flag are "0" does the user go straight to the menu;
					// any other pair passes the raw reply text to ChallengeQ under the "Result"
					// extra.
					if (data.kind.equals("0") && data.flag.equals("0")) {
						Intent menu = new Intent(this, Menu.class);
						startActivity(menu);
						overridePendingTransition(R.anim.splash_fadein,
								R.anim.splash_fadeout);

					} else {
						// Go to Secret Challenge Question Screen
						Intent global = new Intent(this, ChallengeQ.class);
						global.putExtra("Result", result);
						startActivity(global);
						overridePendingTransition(R.anim.splash_fadein,
								R.anim.splash_fadeout);
					}
				} else if (errorInfo.status.equals("R")) {
					MessageHelper.show(errorInfo.message, this);
					passwordText.setText("");
				} else if (errorInfo.status.equals("T")) {
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							retryListener);
				} else {
					DisplayUtils.showMessageDialog(this,
							Messages.getMessage(2), errorListener);
				}
			} else {
				// Error
				DisplayUtils.showMessageDialog(this, Messages.getMessage(2),
						errorListener);
			}
		} catch (Exception ex) {
			DisplayUtils.showMessageDialog(this, Messages.getMessage(2),
					errorListener);
		}
	}

	@Override
	public void onTaskResult(String result, String callbackFlag) {
		// loginTask must already be assigned when a "login" result arrives, since its hasError is
		// read first. A task failure shows the task's error and clears the password without
		// parsing the reply.
		if (callbackFlag.equals("login")) {
			if (loginTask.hasError) {
				hasError = true;
				MessageHelper.show(loginTask.errorMessage, this);
				passwordText.setText("");
				
			} else {
				handleAuthResponse(result);
			}
		} else if (callbackFlag.equals("Authenticating")) {
			if (authTask.hasError) {
				hasError = true;
				MessageHelper.show(authTask.errorMessage, this);
				
				passwordText.setText("");
			} else
				handleLoginResponse(result);
		}
	}

	/**
	 * Declared after the handlers that use it, but field initializers run before onCreate, so it
	 * is set before any reply arrives.
	 */
	DialogInterface.OnClickListener retryListener = new MainScreenOpenListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			hasError = false;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.loginscreen);
			loginButton = (Button) findViewById(R.id.loginbutton);
			loginButton.setOnClickListener(loginClickListener);
		} catch (Exception ex) {

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The event goes to the views first, so the touch still reaches its target. Then, on every
		// press, the soft keyboard is hidden from the focused view, and the original handled flag
		// is returned.
		boolean ret = super.dispatchTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View focused = getWindow().getCurrentFocus();
			if (focused != null) {
				imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
			}
		}
		return ret;
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainScreen by removing the activities above
	 * it, and finish removes this screen as well.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		Intent mainIntent = new Intent(this, MainScreen.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(mainIntent);
		overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		this.finish();

	}
}
