/*
 * Loads three option lists, shows the first option of each on its button, and handles saving the
 * chosen profile. onCreate sizes the header image, hides the question container and sends the
 * profile request. onTaskResult routes that reply to handleProfileResponse, which builds the
 * numbered labels and reveals the container; the save reply goes through the same dispatcher to
 * handleSaveResponse. Back always logs out.
 */
package com.bank.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

import java.util.ArrayList;

public class DefineProfile1 extends Activity implements TaskResultCallback {
		 	
	 
	 Button 	saveProfileButton, q1Spinner, q2Spinner, q3Spinner;;

	 int checkedItem;
	 TextView answer1Text, answer2Text, answer3Text;

	RelativeLayout questionsContainer;
	 
	/**
	 * Labels built by buildOptions, one per entry of the matching profileData list.
	 */
	CharSequence[] q1Options;
	CharSequence[] q2Options;
	CharSequence[] q3Options;
	AuthTask profileTask;
	/**
	 * The parsed profile reply, kept so optionText can map an index back to an entry's value.
	 */
	BucketRecord profileData;
	
	String separator = "- ";
	/**
	 * -999 until a profile loads; handleProfileResponse then sets all three to 0, matching the
	 * first option shown on each button.
	 */
	int selectedQ1 = -999;
	int selectedQ2 = -999;
	int selectedQ3 = -999;
         
	
	View.OnClickListener q1SpinnerListener = new DefineProfileQuestion1Listener(this);
	View.OnClickListener q2SpinnerListener = new DefineProfileQuestion2Listener(this);
	View.OnClickListener q3SpinnerListener = new DefineProfileQuestion3Listener(this);
    View.OnClickListener saveProfileListener = new SaveProfileListener(this);
    DialogInterface.OnClickListener errorDialogListener = new DefineProfileReturnToMainListener(this);
    DialogInterface.OnClickListener successDialogListener = new DefineProfileOpenMenuListener(this);
    DialogInterface.OnClickListener logoutDialogListener = new LogoutListener (this);
     
	
	  /**
	   * Turns a zero-based index into a one-based, two-digit prefix followed by separator: 0 gives
	   * '01- ', 8 gives '09- ', and 9 falls to the default branch and gives '10- '. Case 0 is hit
	   * only for an index of -1, giving '00- '; indexes of 99 and above print three or more
	   * digits.
	   */
	  public String spinnerLabel(int i) {
		    String numLabel = "";
		    i = i + 1;
		    switch (i) {
		    case 0:
		      numLabel = "00" + separator;
		      break;
		    case 1:
		      numLabel = "01" + separator;
		      break;
		    case 2:
		      numLabel = "02" + separator;
		      break;
		    case 3:
		      numLabel = "03" + separator;
		      break;
		    case 4:
		      numLabel = "04" + separator;
		      break;
		    case 5:
		      numLabel = "05" + separator;
		      break;
		    case 6:
		      numLabel = "06" + separator;
		      break;
		    case 7:
		      numLabel = "07" + separator;
		      break;
		    case 8:
		      numLabel = "08" + separator;
		      break;
		    case 9:
		      numLabel = "09" + separator;
		      break;
		    default:
		      numLabel = i + separator;
		      break;
		    }
		    return numLabel;
		  }
	  
	  /**
	   * Returns the value of entry which in the list chosen by spinner (0 first, 1 second, 2
	   * third). Any failure, such as no profile loaded yet or an index outside the list, gives an
	   * empty string, as does any other spinner number.
	   */
	  public String optionText(int which, int spinner) {
		    switch (spinner) {
		    case 0:
		      try {
		        return ((KeyValueLabel) profileData.first.get(which)).value;
		      } catch (Exception ex) {
		        return "";
		      }
		    case 1:
		      try {
		        return ((KeyValueLabel) profileData.second.get(which)).value;
		      } catch (Exception ex) {
		        return "";
		      }
		    case 2:
		      try {
		        return ((KeyValueLabel) profileData.third.get(which)).value;
		      } catch (Exception ex) {
		        return "";
		      }
		    default:
		      return "";
		    }
		  }
	  
	 
	  /**
	   * Only S fills the buttons. R shows the server message with logoutDialogListener, T shows it
	   * with errorDialogListener, and any other status shows nothing and leaves the container
	   * hidden. A parser-reported error shows errorMessage rather than message.
	   */
	  public void handleProfileResponse(String result) {
		    try {
		      ResponseStatus baseResponse = new ResponseStatus();
		      BucketRecord bucketsResponseParser = new BucketRecord(baseResponse, result);
		      if (!baseResponse.hasError) {
		        String status = baseResponse.status;
		        if (status.equals("S")) {
		          selectedQ3 = 0;
		          selectedQ2 = 0;
		          selectedQ1 = 0;
		          profileData = bucketsResponseParser;
		          // buildOptions returns null for a null list. The length check then throws and is
		          // caught below, so the container stays hidden, later lists are not set and message 2
		          // is shown.
		          q1Options = buildOptions(bucketsResponseParser.first);
		          if (q1Options.length > 0) {
		            q1Spinner.setText(q1Options[0]);
		          }
		          q2Options = buildOptions(bucketsResponseParser.second);
		          if (q2Options.length > 0) {
		            q2Spinner.setText(q2Options[0]);
		          }
		          q3Options = buildOptions(bucketsResponseParser.third);
		          if (q3Options.length > 0) {
		            q3Spinner.setText(q3Options[0]);
		          }
		          questionsContainer.setVisibility(View.VISIBLE);
		        } else if (status.equals("R")) {
		          DisplayUtils.showMessageDialog(this, baseResponse.message, logoutDialogListener);
		        } else if (status.equals("T")) {
		          DisplayUtils.showMessageDialog(this, baseResponse.message, errorDialogListener);
		        }
		      } else {
		        DisplayUtils.showMessageDialog(this, baseResponse.errorMessage, logoutDialogListener);
		      }
		    } catch (Exception e) {
		      DisplayUtils.showMessageDialog(this, Messages.getMessage(2), logoutDialogListener);
		    }
		  }

	  /**
	   * A list with labels A and B yields '01- A' and '02- B'. A null list makes size() throw and
	   * returns null, and a failing entry leaves its own slot and every later slot null.
	   */
	  public CharSequence[] buildOptions(ArrayList<KeyValueLabel> arrayList) {
		    int size;
		    CharSequence[] items;
		    try {
		      size = arrayList.size();
		      items = new CharSequence[size];
		    } catch (Exception ex) {
		      return null;
		    }
		    // a failing entry stops the loop, the labels built so far are kept
		    for (int i = 0; i < size; i++) {
		      try {
		        items[i] = spinnerLabel(i) + arrayList.get(i).label;
		      } catch (Exception ex) {
		        break;
		      }
		    }
		    return items;
		  }
	  
	  /**
	   * The ProfileMessageParser is not kept; only baseResponse is read afterwards. S shows
	   * message 16 with successDialogListener, R shows message 17 and any other status message 2
	   * with logoutDialogListener, and T shows the server message with errorDialogListener.
	   */
	  public void handleSaveResponse(String result) {
		    try {
		      ResponseStatus baseResponse = new ResponseStatus();
		      new ProfileMessageParser(baseResponse, result);
		      if (!baseResponse.hasError) {
		        String status = baseResponse.status;
		        if (status.equals("S")) {
		          DisplayUtils.showMessageDialog(this, Messages.getMessage(16), successDialogListener);
		        } else if (status.equals("R")) {
		          DisplayUtils.showMessageDialog(this, Messages.getMessage(17), logoutDialogListener);
		        } else if (status.equals("T")) {
		          DisplayUtils.showMessageDialog(this, baseResponse.message, errorDialogListener);
		        } else {
		          DisplayUtils.showMessageDialog(this, Messages.getMessage(2), logoutDialogListener);
		        }
		      } else {
		        DisplayUtils.showMessageDialog(this, baseResponse.errorMessage, logoutDialogListener);
		      }
		    } catch (Exception e) {
		      DisplayUtils.showMessageDialog(this, Messages.getMessage(2), logoutDialogListener);
		    }
		  }
	  
	  AuthTask saveTask;
	  /**
	   * A failed profile or save request shows the task's error with logoutDialogListener.
	   * LogoutFlag opens MainScreen and clears the activities above it whether or not the logout
	   * failed.
	   */
	  @Override
	  public void onTaskResult(String result, String tag) {
		    if (tag.equals("Profileflag")) {
		      if (profileTask.hasError) {
		          DisplayUtils.showMessageDialog(this, profileTask.errorMessage, logoutDialogListener);
		      } else {
		    	  handleProfileResponse(result);
		      }
		    } else if (tag.equals("Saveflag")) {
		      if (saveTask.hasError) {
		    	  DisplayUtils.showMessageDialog(this, saveTask.errorMessage, logoutDialogListener);
		      } else {
		    	  handleSaveResponse(result);
		      }
		    } else if (tag.equals("LogoutFlag")) {
		      if (logoutTask.hasError) {
		        Intent intent = new Intent(DefineProfile1.this, MainScreen.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent);
		        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		        finish();
		      } else {
		        Intent intent2 = new Intent(DefineProfile1.this, MainScreen.class);
		        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent2);
		        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		        finish();
		      }
		    }
		  }
	  
	  AuthTask logoutTask;
	  
		 /**
		  * Back never returns to the previous screen; it sends a Logout request, and the
		  * LogoutFlag result opens MainScreen.
		  */
		 @Override
	     public void onBackPressed() {
			 // log out
				logoutTask = new AuthTask(this, Messages.getMessage (53), true,"LogoutFlag");
				RequestBuilder rb = new RequestBuilder();
		    	Logout request = new Logout(rb, AppState.sessionId);
		    	logoutTask.requestBody = request.send();
		    	logoutTask.execute();
	      }
	     
	  
	  
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.defineprofile );
		try {
		    ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		    Display display = getWindowManager().getDefaultDisplay();
		    // Height is 72/900 of the display height in integer math, and below 90 it is
		    // recomputed with 780 to make the header taller. A 1000 px display gives 80, so the
		    // height becomes 72000 / 780 = 92; a 1280 px display gives 102 and keeps it. Displays
		    // of 1125 px and up stay on the first formula.
		    int height = (display.getHeight() * 72) / 900;
		    if (height < 90) {
		      height = (display.getHeight() * 72) / 780;
		    }
		    imageView.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), height));
		    questionsContainer = (RelativeLayout) findViewById(R.id.QuestionsContainer);
		    // Stays hidden until handleProfileResponse has filled the buttons.
		    questionsContainer.setVisibility(View.GONE);
		    q1Spinner = (Button) findViewById(R.id.q1spinner);
		    q2Spinner = (Button) findViewById(R.id.q2spinner);
		    q3Spinner = (Button) findViewById(R.id.q3spinner);
		    answer1Text = (TextView) findViewById(R.id.ans1txt);
		    answer2Text = (TextView) findViewById(R.id.ans2txt);
		    answer3Text = (TextView) findViewById(R.id.ans3txt);
		    saveProfileButton = (Button) findViewById(R.id.profilesavebtn);
		    saveProfileButton.setOnClickListener(saveProfileListener);
		    q1Spinner.setOnClickListener(q1SpinnerListener);
		    q2Spinner.setOnClickListener(q2SpinnerListener);
		    q3Spinner.setOnClickListener(q3SpinnerListener);
		    RequestBuilder rb = new RequestBuilder();
		    DefineProfileRequest request = new DefineProfileRequest(rb, AppState.sessionId);
		    // Stored before execute because onTaskResult reads profileTask.hasError for the
		    // Profileflag result.
		    profileTask = new AuthTask(this, Messages.getMessage(14), true, "Profileflag");
		    profileTask.requestBody = request.buildDefineProfilePayload();
		    profileTask.execute();
		  } catch (Exception e) {
		  }
	} 
		
}
