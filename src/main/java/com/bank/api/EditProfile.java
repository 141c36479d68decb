/*
 * Lets a signed-in user pick three security questions and give an answer to each. onCreate hides
 * the question panel and starts a background request flagged "RequestEditProfileflag".
 * onTaskResult routes that reply to handleProfileResponse, which fills the three choice buttons
 * and reveals the panel. saveProfile checks the answers and starts a second request flagged
 * "Saveflag", whose reply goes to handleSaveResponse. The question lists in questionData and the
 * three selectedIndex fields are shared state, and the save request uses whichever indices are
 * current when it is built.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.turnkeysystems.bcn.R;

import java.util.ArrayList;

public class EditProfile extends Activity implements TaskResultCallback {
	RelativeLayout questionsContainer;
	ScrollView scrollView;
	Button question1Spinner, question2Spinner, question3Spinner, saveButton;
	/**
	 * Appended after the two-digit number in every label that questionLabel builds, giving
	 * prefixes such as "01- ".
	 */
	String separator = "- ";
	

	// props
	CharSequence[] question1Items;
	CharSequence[] question2Items;
	CharSequence[] question3Items;

	/**
	 * -999 means no selection until a successful profile reply resets all three to 0; while it is
	 * still -999, the lookup in getAnswer fails and an empty key is returned.
	 */
	int selectedIndex1 = -999;
	int selectedIndex2 = -999;
	int selectedIndex3 = -999;
	int checkedIndex;
	View.OnClickListener question1Listener = new EditProfileQuestion1Listener(
			this);

	View.OnClickListener question2Listener = new EditProfileQuestion2Listener(
			this);

	View.OnClickListener question3Listener = new EditProfileQuestion3Listener(
			this);

	View.OnClickListener saveListener = new EditProfileSaveListener(this);

	DialogInterface.OnClickListener exitListener = new EditProfileReturnToMainListener(
			this);

	DialogInterface.OnClickListener dismissListener = new EditProfileOpenMenuListener(
			this);

	AuthTask profileTask;
	AuthTask saveTask;
	AuthTask passwordTask;
	EditText answer1Text, answer2Text, answer3Text;
	/**
	 * Set only by a successful profile reply; getAnswer reads answer keys from it, so every key is
	 * empty before that reply arrives.
	 */
	GroupRecord questionData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editprofile);
		try {
			
			ImageView img = (ImageView) findViewById(R.id.imageView1);
			
			// The header height is 72 per 900 pixels of screen height, and if that is under 90 it
			// is recomputed against 780 instead. For a 900-pixel screen, 72*900/900 = 72 is below
			// 90, so 72*900/780 = 83 with integer division. For 1280 pixels, 92160/900 = 102 is
			// kept.
			Display display = getWindowManager().getDefaultDisplay();
			int height = display.getHeight();
			int headerHeight = 72 *  height / 900;
			if(headerHeight < 90){
				headerHeight = 72 *  height / 780;
				img.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), headerHeight));
			}else{
				img.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), headerHeight));
			}
			
			 questionsContainer = (RelativeLayout) findViewById(R.id.QuestionsContainer);
			 // Stays hidden until handleProfileResponse gets status "S", so answers cannot be
			 // typed before the question lists exist.
			 questionsContainer.setVisibility(View.GONE);
			question1Spinner = (Button) findViewById(R.id.q1spinner);
			question2Spinner = (Button) findViewById(R.id.q2spinner);
			question3Spinner = (Button) findViewById(R.id.q3spinner);
			 scrollView = (ScrollView) findViewById(R.id.scrollquestions);
			answer1Text = (EditText) findViewById(R.id.ans1txt);
			answer2Text = (EditText) findViewById(R.id.ans2txt);
			answer3Text = (EditText) findViewById(R.id.ans3txt);
			saveButton = (Button) findViewById(R.id.editprofilesavebtn);

			saveButton.setOnClickListener(saveListener);
			question1Spinner.setOnClickListener(question1Listener);
			question2Spinner.setOnClickListener(question2Listener);
			question3Spinner.setOnClickListener(question3Listener);
			RequestBuilder rb = new RequestBuilder();
			RedefineProfileRequest epa = new RedefineProfileRequest(rb, AppState.sessionId);
			profileTask = new AuthTask(this, Messages.getMessage(76), true,
					"RequestEditProfileflag");
			profileTask.requestBody = epa.buildRedefineProfilePayload();
			profileTask.execute();
		} catch (Exception ex) {
			DisplayUtils.showMessageDialog(this, Messages.getMessage(2),
					dismissListener);

		}

	}

	/**
	 * Builds one label per option, made of the questionLabel prefix and the option's label, so
	 * options "Pet" and "City" become "01- Pet" and "02- City". If an entry fails, the loop stops,
	 * and that entry and every later one stay null in the returned array.
	 */
	public CharSequence[] toCharSequenceArray(ArrayList<KeyValueLabel> options) {
		CharSequence[] questionValues;
		try {			
			questionValues = new CharSequence[options.size()];
		} catch (Exception ex) {
			return null;
		}
		for (int i = 0; i < questionValues.length; i++) {
			try {
				questionValues[i] = questionLabel(i)
						+ options.get(i).label;
			} catch (Exception ex) {
				// keep the entries built so far
				break;
			}
		}
		return questionValues;
	}

	/**
	 * Turns a zero-based index into a one-based number, padded to two digits for 1 to 9. Index 0
	 * gives "01- ", and index 11 falls to the default and gives "12- ".
	 */
	public String questionLabel(int index) {
		String result;
		switch(index+1){
		
		case 0:
			result = "00" + separator ;
				break;
		case 1:
			result = "01" + separator ;
			break;
		case 2: result = "02" + separator ;
				break;
		case 3:
			result = "03" + separator ;
			break;
		case 4:
			result = "04" + separator ;
			break;
		case 5:
			result = "05" + separator ;
			break;
		case 6:
			result = "06" + separator ;
			break;
		case 7:
			result = "07" + separator ;
			break;
		case 8:
			result = "08" + separator ;
			break;
		case 9:
			result = "09" + separator ;
			break;
		default:
			result = (index+1) + separator ;
			break;
			
		}
		
		return result;	
	}

	/**
	 * Maps a selected position in list 0, 1 or 2 to that option's value, which saveProfile sends
	 * as the answer key. Any other questionNumber, or a lookup that throws, leaves the result as
	 * an empty string.
	 */
	public String getAnswer(int index, int questionNumber) {
		String result = "";
		try {
			switch (questionNumber) {
			case 0:
				result = ((KeyValueLabel) questionData.first.get(index)).value;
				break;
			case 1:
				result = ((KeyValueLabel) questionData.second.get(index)).value;
				break;
			case 2:
				result = ((KeyValueLabel) questionData.third.get(index)).value;
				break;
			}
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * On "S", shows the questions and puts each list's first label on its button. It then moves
	 * each selection to the entry whose value equals the user's stored choice; if nothing matches,
	 * the selection stays at 0. "R" shows the message with dismissListener, "T" with exitListener,
	 * and any other status shows nothing.
	 */
	public void handleProfileResponse(String result) {
		try {
			ResponseStatus errorInfo = new ResponseStatus();
			GroupRecord data = new GroupRecord(errorInfo, result);
			if (!errorInfo.hasError) {
				if (errorInfo.status.equals("S")) {
					questionsContainer.setVisibility(View.VISIBLE);
					// Reset before matching, so a list with no stored choice points at its first
					// entry, which is the label already shown.
					selectedIndex1 = 0;
					selectedIndex2 = 0;
					selectedIndex3 = 0;

					questionData = data;
					question1Items = toCharSequenceArray(data.first);
					if (question1Items.length > 0)
						question1Spinner.setText(question1Items[0]);

					question2Items = toCharSequenceArray(data.second);
					if (question2Items.length > 0)
						question2Spinner.setText(question2Items[0]);

					question3Items = toCharSequenceArray(data.third);
					if (question3Items.length > 0)
						question3Spinner.setText(question3Items[0]);

					// preselect the questions already chosen by the user
					for (int i = 0; i < data.first.size(); i++) {
						if (data.firstChosen
								.equals(((KeyValueLabel) data.first.get(i)).value)) {
							selectedIndex1 = i;
							question1Spinner.setText(question1Items[i]
									.toString());
							break;
						}
					}
					for (int i = 0; i < data.second.size(); i++) {
						if (data.secondChosen
								.equals(((KeyValueLabel) data.second.get(i)).value)) {
							selectedIndex2 = i;
							question2Spinner.setText(question2Items[i]
									.toString());
							break;
						}
					}
					for (int i = 0; i < data.third.size(); i++) {
						if (data.thirdChosen
								.equals(((KeyValueLabel) data.third.get(i)).value)) {
							selectedIndex3 = i;
							question3Spinner.setText(question3Items[i]
									.toString());
							break;
						}
					}
				} else if (errorInfo.status.equals("R"))
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							dismissListener);
				else if (errorInfo.status.equals("T")) {
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							exitListener);

				}
			} else {
				// Error
				DisplayUtils.showMessageDialog(this, errorInfo.errorMessage,
						dismissListener);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Unlike the profile handler, a status other than "S", "R" or "T" falls back to generic
	 * message 2.
	 */
	public void handleSaveResponse(String result) {

		try {
			ResponseStatus errorInfo = new ResponseStatus();
			new ProfileMessageParser(errorInfo, result);
			if (!errorInfo.hasError) {
				if (errorInfo.status.equals("S")) {
					DisplayUtils.showMessageDialog(this,
							Messages.getMessage(16), this.dismissListener);
				} else {
					if (errorInfo.status.equals("R"))
						DisplayUtils.showMessageDialog(this, errorInfo.message,
								this.dismissListener);
					else if (errorInfo.status.equals("T"))
						DisplayUtils.showMessageDialog(this, errorInfo.message,
								this.exitListener);
					else
						DisplayUtils.showMessageDialog(this,
								Messages.getMessage(2), this.dismissListener);
				}
			} else {
				// Error
				DisplayUtils.showMessageDialog(this,
						errorInfo.errorMessage, this.dismissListener);
			}
		} catch (Exception ex) { 
			
		}
	}

	/**
	 * Only "S", "R" and "T" produce a message here; any other status shows nothing.
	 */
	public void handlePasswordResponse(String result) {
		try {
			ResponseStatus errorInfo = new ResponseStatus();
			new SimpleResponseParser(errorInfo,
					result);
			if (!errorInfo.hasError) {
				if (errorInfo.status.equals("S")) {
					MessageHelper.show(Messages.getMessage(61), this);

					DisplayUtils.showMessageDialog(this,
							Messages.getMessage(61), this.dismissListener);
					
				} else if (errorInfo.status.equals("R")) {
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							dismissListener);
					
				} else if (errorInfo.status.equals("T")) {
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							exitListener);
					
				}
			} else {
				DisplayUtils.showMessageDialog(this,
						errorInfo.errorMessage, this.dismissListener);
				
			}
		} catch (Exception ex) {
			
		}
	}

	/**
	 * Dispatches by the flag given to each AuthTask. A failure on the task itself is checked first
	 * and shows a fixed message, so the parsing handlers only see replies from tasks without
	 * error. The task field for a flag must already be assigned when its callback arrives.
	 */
	@Override
	public void onTaskResult(String result, String callbackFlag) {
		
		if (callbackFlag.equals("RequestEditProfileflag")) {
			if (profileTask.hasError)
				DisplayUtils.showMessageDialog(this, Messages.getMessage(18),
						this.dismissListener);
			else
				handleProfileResponse(result);
		}
		else if (callbackFlag.equals("Saveflag")) {
			if (saveTask.hasError) {
				DisplayUtils.showMessageDialog(this, Messages.getMessage(17),
						this.dismissListener);
			} else {
				handleSaveResponse(result);
			}
		} else if (callbackFlag.equals("ChangePassflag")) {
			if (passwordTask.hasError)
				MessageHelper.show(Messages.getMessage(17), this);
			else
				handlePasswordResponse(result);
		}

	}

	/**
	 * Checks run in order. If any answer is blank after trimming, message 23 is shown; otherwise,
	 * if any trimmed answer is shorter than 4 characters, message 56 is shown, so "abc" fails and
	 * "abcd" passes. The untrimmed text is sent, keyed by the value of the question currently
	 * selected.
	 */
	final void saveProfile() {
		try {
			if (answer1Text.getText().toString().trim().equals("")
					|| answer2Text.getText().toString().trim().equals("")
					|| answer3Text.getText().toString().trim().equals(""))
				MessageHelper.show(Messages.getMessage(23), this);
			else if (answer1Text.getText().toString().trim().length() < 4
					|| answer2Text.getText().toString().trim().length() < 4
					|| answer3Text.getText().toString().trim().length() < 4)
				MessageHelper.show(Messages.getMessage(56), this);
			else {
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				NameValuePair na1 = new NameValuePair();
				na1.value = answer1Text.getText().toString();
				na1.key = getAnswer(selectedIndex1, 0);
				NameValuePair na2 = new NameValuePair();
				na2.value = answer2Text.getText().toString();
				na2.key = getAnswer(selectedIndex2, 1);
				NameValuePair na3 = new NameValuePair();
				na3.value = answer3Text.getText().toString();
				na3.key = getAnswer(selectedIndex3, 2);
				params.add(na1);
				params.add(na2);
				params.add(na3);
				RequestBuilder rb = new RequestBuilder();
				
				UpdateProfile profile = new UpdateProfile(rb,AppState.sessionId, params);
				saveTask = new AuthTask(EditProfile.this, Messages.getMessage(15), true, "Saveflag");
				saveTask.requestBody = profile.send();
				saveTask.execute();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * After the default back handling, brings Menu forward; FLAG_ACTIVITY_REORDER_TO_FRONT reuses
	 * a Menu already in the task instead of starting another.
	 */
	@Override
	public void onBackPressed() {  
		super.onBackPressed();
		Intent menu = new Intent(this, Menu.class);
		menu.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.startActivity(menu);
		overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);	
	}

}
