/*
 * Renders a challenge (a question, a captcha image, or both) and, after a successful Auth result,
 * finishes whichever operation opened the screen. onCreate reads the intent extras that pick that
 * operation and renders the first challenge from the Result extra. Results of AuthTask requests
 * come back through onTaskResult, which routes each one by tag to a handler. processNextStep sends
 * a cheque-book order, a card confirmation or a transfer confirmation, or opens the target
 * activity or Menu, and each follow-up reply ends in a dialog. The extras orderChqs, orderTrans,
 * cardSettlement and targetActivity are checked in a fixed priority order, and that order differs
 * between processNextStep and onBackPressed.
 */
package com.bank.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

public class ChallengeQ extends Activity implements TaskResultCallback {
	
	 /**
	  * Both are cleared every time showChallenge renders a challenge, and one of them is hidden
	  * when the challenge lacks the matching part.
	  */
	 EditText  challengeAnswer,captchaAnswer;
	 
	 private TextView challengeQLabel, challengeQText, captchaLabel;
	 private ImageView captchaImage;
     private Button  submitButton;
     private View separatorView;
     
     
     /**
      * There is one field per request kind, and onTaskResult reads the field that matches the tag
      * to check hasError, so a task must be stored here before it runs.
      */
     AuthTask authTask, authenticatingTask, orderCheckTask, confirmTranTask, logoutTask,cardsSaveTask;

	 int counter=0;
     boolean isReady, cardSettlement;
     /**
      * onCreate overwrites each of these with intent extras, and a missing extra gives null rather
      * than the empty default; the null checks in processNextStep and onBackPressed depend on
      * that.
      */
     String targetActivity="", key="", orderChqs="", orderTrans="", plainAmount="",fromCurrency="";
     /**
      * Each listener gets this activity; successDialogListener ends finished operations,
      * defaultDialogListener handles T statuses and parse failures, retryDialogListener handles an
      * R status after Auth, and authDialogListener handles task errors on Auth and authenticating.
      */
     View.OnClickListener submitClickListener = new ChallengeSubmitListener (this);
     DialogInterface.OnClickListener retryDialogListener = new ChallengeRetryListener (this);
     DialogInterface.OnClickListener defaultDialogListener = new ChallengeHomeListener (this);
     DialogInterface.OnClickListener successDialogListener = new ChallengeMenuListener (this);
     DialogInterface.OnClickListener authDialogListener = new ChallengeLogoutListener(this);

    /**
     * The RemarkRecord constructor gets baseResponse and the raw reply, and the branches then read
     * hasError, status and message from baseResponse. Status S shows message 87 and any other
     * status shows the server's message, all with successDialogListener. When a parse error is
     * reported, a T status still shows the server message with defaultDialogListener, and anything
     * else falls back to message 2. Exceptions are swallowed, so no dialog appears.
     */
    private void handleCardsSaveResult(String result) {
        try {
            ResponseStatus baseResponse = new ResponseStatus();
            RemarkRecord orderSaveResponseParser = new RemarkRecord(baseResponse, result);
            if (!baseResponse.hasError) {
                String status = baseResponse.status;
                if (status.equals("S")) {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(87), this.successDialogListener);
                } else if (status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, this.successDialogListener);
                } else {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, this.successDialogListener);
                }
            } else if (baseResponse.status.equals("T")) {
                DisplayUtils.showMessageDialog(this, baseResponse.message, defaultDialogListener);
            } else {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), defaultDialogListener);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Has the same shape as handleCardsSaveResult, applied to the transfer confirmation reply,
     * except that S shows message 40.
     */
    private void handleConfirmTranResult(String result) {
        try {
            ResponseStatus baseResponse = new ResponseStatus();
            RemarkRecord orderSaveResponseParser = new RemarkRecord(baseResponse, result);
            if (!baseResponse.hasError) {
                String status = baseResponse.status;
                if (status.equals("S")) {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(40), this.successDialogListener);
                } else if (status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, this.successDialogListener);
                } else {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, this.successDialogListener);
                }
            } else if (baseResponse.status.equals("T")) {
                DisplayUtils.showMessageDialog(this, baseResponse.message, defaultDialogListener);
            } else {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), defaultDialogListener);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Here T is tested inside the no-error branch and is the only outcome routed to
     * defaultDialogListener. S shows message 35, R shows the server message, and any other status
     * or a parse error shows message 2, all with successDialogListener.
     */
    private void handleOrderCheckResult(String result) {
        try {
            ResponseStatus baseResponse = new ResponseStatus();
            StatusMessageParser statusParser = new StatusMessageParser(baseResponse, result);
            if (!baseResponse.hasError) {
                String status = baseResponse.status;
                if (status.equals("S")) {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(35), this.successDialogListener);
                } else if (status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, this.successDialogListener);
                } else if (baseResponse.status.equals("T")) {

                    DisplayUtils.showMessageDialog(this, baseResponse.message, defaultDialogListener);
                } else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.successDialogListener);
                }
            } else {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), this.successDialogListener);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * On S, showChallenge parses the same reply again to render the new challenge. X, T, R and N
     * show the server message, and any other status or a parse error shows message 2, all with
     * defaultDialogListener.
     */
    public void handleChallengeResponse(String result) {
        try {
            ResponseStatus baseResponse = new ResponseStatus();
            StatusRecord statusParser = new StatusRecord(baseResponse, result);
            if (!baseResponse.hasError) {
                String status = baseResponse.status;
                if (status.equals("S")) {
                    showChallenge(result);
                } else if (status.equals("X")) {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, defaultDialogListener);
                } else if (status.equals("T")) {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, defaultDialogListener);
                } else if (status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, defaultDialogListener);
                } else if (status.equals("N")) {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, defaultDialogListener);
                } else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), defaultDialogListener);
                }
            } else {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), defaultDialogListener);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The answer fields are cleared even when the reply matches none of the layouts. kind and flag
     * choose what is shown: 1 and 1 set both the question and the captcha, 1 and 0 show only the
     * captcha, and 0 and 1 show only the question. Any other pair, such as 0 and 0, leaves the
     * views as they were.
     */
    public void showChallenge(String result) {
        try {
            challengeAnswer.setText("");
            captchaAnswer.setText("");
            ResponseStatus baseResponse = new ResponseStatus();
            StatusRecord statusParser = new StatusRecord(baseResponse, result);

            if (statusParser.kind.equals("1") && statusParser.flag.equals("1")) {
                challengeQText.setText(statusParser.description);
                // remainder carries the captcha as Base64. BitmapFactory returns null for bytes it
                // can't decode, which leaves the image empty.
                byte[] decode = Base64.decode(statusParser.remainder, Base64.DEFAULT);
                captchaImage.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
            }
            if (statusParser.kind.equals("1") && statusParser.flag.equals("0")) {

                byte[] decode2 = Base64.decode(statusParser.remainder, Base64.DEFAULT);
                captchaImage.setImageBitmap(BitmapFactory.decodeByteArray(decode2, 0, decode2.length));
                challengeQLabel.setVisibility(View.INVISIBLE);
                challengeQText.setVisibility(View.INVISIBLE);
                challengeAnswer.setVisibility(View.INVISIBLE);
                separatorView = findViewById(R.id.View2);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) captchaLabel.getLayoutParams();
                // Adds a BELOW rule on View2 to the captcha label's existing params, and the rules
                // it already has stay in place.
                rl.addRule(RelativeLayout.BELOW, R.id.View2);
                captchaLabel.setLayoutParams(rl);

            }
            // For a question-only challenge the captcha views are hidden and the image is not
            // touched.
            if (statusParser.kind.equals("0") && statusParser.flag.equals("1")) {
                challengeQText.setText(statusParser.description);
                captchaLabel.setVisibility(View.INVISIBLE);
                captchaImage.setVisibility(View.INVISIBLE);
                captchaAnswer.setVisibility(View.INVISIBLE);

            }
        } catch (Exception unused2) {
        }
    }

    /**
     * Each branch checks the task stored for its tag before parsing, so a failed request never
     * reaches a handler. An Auth failure shows the task's error and an authenticating failure
     * shows message 13, both with authDialogListener; order, confirm and card-save failures show
     * the task's error with successDialogListener.
     */
    @Override
    public void onTaskResult(String result, String tag) {
        if (tag.equals("Auth")) {
            if (this.authTask.hasError) {

                DisplayUtils.showMessageDialog(this, authTask.errorMessage, authDialogListener);
                return;
            }
            processNextStep(result);

        } else if (tag.equals("authenticating")) {
            if (this.authenticatingTask.hasError) {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(13), authDialogListener);
                return;
            }
            handleChallengeResponse(result);

        } else if (tag.equals("OrderCheckFlag")) {
            if (this.orderCheckTask.hasError) {
                DisplayUtils.showMessageDialog(this, orderCheckTask.errorMessage, this.successDialogListener);
                return;
            }
            handleOrderCheckResult(result);

        } else if (tag.equals("ConfirmTran")) {
            if (this.confirmTranTask.hasError) {
                DisplayUtils.showMessageDialog(this, confirmTranTask.errorMessage, this.successDialogListener);
                return;
            }
            handleConfirmTranResult(result);

        } else if (tag.equals("LogoutFlag")) {
            // Logout returns to MainScreen whether or not the request failed. CLEAR_TOP
            // finishes the activities above MainScreen.
            if (this.logoutTask.hasError) {
                Intent intent = new Intent(this, MainScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
                finish();
                return;
            }
            Intent intent2 = new Intent(this, MainScreen.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
            finish();

        } else if (tag.equals("CardsSaveFlag")) {
            if (cardsSaveTask.hasError) {
                DisplayUtils.showMessageDialog(this, cardsSaveTask.errorMessage, successDialogListener);
            } else {
                handleCardsSaveResult(result);
            }
        }
    }
    /**
     * On S exactly one follow-up runs, chosen in this order: a set orderChqs sends a cheque-book
     * order, cardSettlement sends a card confirmation, a set orderTrans sends a transfer
     * confirmation, a null targetActivity opens Menu, and otherwise targetActivity is loaded by
     * class name. R shows the server message with retryDialogListener, other statuses use
     * defaultDialogListener, and a parse error shows message 2.
     */
    public void processNextStep(String result) {
        Class<?> cls = null;
        try {
            ResponseStatus baseResponse = new ResponseStatus();
            MessageParser baseResponseParser = new MessageParser(baseResponse, result);
            if (!baseResponse.hasError) {
                String status = baseResponse.status;
                if (status.equals("S")) {
                    if (orderChqs != null) {
                        orderCheckTask = new AuthTask(this, Messages.getMessage(34), true, "OrderCheckFlag");
                        RequestBuilder requestBuilder = new RequestBuilder();
                        // The string is split on '-' and parts 1 to 4 are sent, so index 0 is
                        // skipped: 'x-a-b-c-d' sends a, b, c and d. Fewer than five parts throws,
                        // the outer catch swallows it, and no request or dialog follows.
                        String[] breakdownChqs = this.orderChqs.split("-");
                        OrderChequeBook orderSubmitCall = new OrderChequeBook(requestBuilder, AppState.sessionId, breakdownChqs[1], breakdownChqs[2], breakdownChqs[3], breakdownChqs[4]);
                        orderCheckTask.requestBody = orderSubmitCall.send();
                        orderCheckTask.execute(new String[0]);
                    } else if (this.cardSettlement) {
                        cardsSaveTask = new AuthTask(this, Messages.getMessage(86), true, "CardsSaveFlag");
                        RequestBuilder requestBuilder = new RequestBuilder();
                        // The string is split on '_' and needs at least twelve parts; parts 0 to
                        // 10 go in order, then two empty strings, then part 11. A null orderTrans
                        // or fewer parts ends silently in the outer catch.
                        String[] breakdownParts = this.orderTrans.split("_");
                        ConfirmCardTrx transferOrderRequestBuilder = new ConfirmCardTrx(requestBuilder,
                                breakdownParts[0], breakdownParts[1], breakdownParts[2], breakdownParts[3],
                                breakdownParts[4], breakdownParts[5], breakdownParts[6], breakdownParts[7],
                                breakdownParts[8], breakdownParts[9], breakdownParts[10],
                                "", "", breakdownParts[11]
                        );                    cardsSaveTask.requestBody = transferOrderRequestBuilder.send();
                    cardsSaveTask.execute(new String[0]);
                } else if (this.orderTrans != null) {
                        this.confirmTranTask = new AuthTask(this, Messages.getMessage(39), true, "ConfirmTran");
                        RequestBuilder requestBuilder = new RequestBuilder();
                        // Uses the same split as the card case, but all twelve parts, 0 to 11, go
                        // to ConfirmTrans in order with no empty fillers.
                        String[] breakdownParts = this.orderTrans.split("_");
                        ConfirmTrans transferOrderRequestBuilder = new ConfirmTrans(requestBuilder, breakdownParts[0],
                                breakdownParts[1], breakdownParts[2], breakdownParts[3], breakdownParts[4], breakdownParts[5],
                                breakdownParts[6], breakdownParts[7], breakdownParts[8], breakdownParts[9], breakdownParts[10],
                                breakdownParts[11]);

                        this.confirmTranTask.requestBody = transferOrderRequestBuilder.send();
                        this.confirmTranTask.execute(new String[0]);
                    } else if (this.targetActivity == null) {
                        // Menu is started without finishing this activity, so this activity stays
                        // on the back stack.
                        startActivity(new Intent(this, Menu.class));
                    } else {

                        try {
                            // Needs a fully qualified class name; if the class can't be found, cls
                            // stays null, no activity starts, and no message is shown.
                            cls = Class.forName(this.targetActivity);

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (cls != null) {
                            startActivity(new Intent(this, cls));
                        }

                    }
                } else if (status.equals("R")) {

                    DisplayUtils.showMessageDialog(this, baseResponse.message, retryDialogListener);
                } else if (status.equals("T")) {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, defaultDialogListener);
                } else {
                    DisplayUtils.showMessageDialog(this, baseResponse.message, defaultDialogListener);
                }
            } else {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), defaultDialogListener);
            }
        } catch (Exception unused) {
        }
    }
			
			
	
	
	  @Override
	  public boolean dispatchTouchEvent(MotionEvent event) {
	    // super runs first so the touched view still receives the event; any ACTION_DOWN then
	    // hides the soft keyboard of the focused view, if one has focus.
	    boolean ret = super.dispatchTouchEvent( event );
	    if(event.getAction() == MotionEvent.ACTION_DOWN && getWindow().getCurrentFocus() != null){
	       InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
	       imm.hideSoftInputFromWindow( getWindow().getCurrentFocus().getWindowToken(), 0 );
	    }
	    return ret;
	  }
	  
	  /**
	   * Checks the same extras as processNextStep in a different order: targetActivity comes
	   * first, so any non-null target just goes back with the fade animation. Only when no target,
	   * card settlement, cheque order or transfer is set does back send a Logout request, whose
	   * LogoutFlag result returns to MainScreen.
	   */
	  @Override
	   public void onBackPressed() {
		  
		if(targetActivity!=null){
				
		   	 super.onBackPressed();
		     this.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		     
		}
		else if(cardSettlement){
	     super.onBackPressed();
	     	} 
		else if(orderChqs!=null){
   	 		super.onBackPressed();
	     	this.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	     	} 
		else if(orderTrans!=null){
	   	 		super.onBackPressed();
		     	} 
		else{
		// log out
		logoutTask = new AuthTask(this, Messages.getMessage (53), true,"LogoutFlag");
		RequestBuilder rb = new RequestBuilder();
    	Logout request = new Logout(rb, AppState.sessionId);
    	logoutTask.requestBody = request.send();
    	logoutTask.execute();
		}
	   			     		
	   }
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.challenge);

		try
		{
			isReady = false;
		        
			challengeQLabel = (TextView) findViewById(R.id.ChallengeQlabel);
			challengeQText = (TextView) findViewById(R.id.ChallengeQ);
			challengeAnswer = (EditText) findViewById(R.id.ChallengeA);
		    captchaLabel = (TextView) findViewById(R.id.CaptchaLabel);
		    captchaImage = (ImageView) findViewById(R.id.CaptchaImage);
			captchaAnswer = (EditText) findViewById(R.id.CaptchaA);
		    
			submitButton = (Button) findViewById(R.id.Submit);
			submitButton.setOnClickListener(submitClickListener);
		    
			Intent lastIntent = getIntent();
		    String result = lastIntent.getStringExtra("Result");
		    targetActivity = lastIntent.getStringExtra("Activity");
		    key = lastIntent.getStringExtra("Key");
		    orderChqs = lastIntent.getStringExtra("requestedByOrderChqs");
			orderTrans = lastIntent.getStringExtra("requestedByOrderTrans");
			plainAmount = lastIntent.getStringExtra("PlainAmount");
			fromCurrency = lastIntent.getStringExtra("FromCurrency");
			cardSettlement = lastIntent.getBooleanExtra("iscardSettlement", false);

			// Each matching condition overwrites key in turn, so the last one wins: with both
			// orderTrans and cardSettlement set, key ends as confirmCardTrx.
			if(orderChqs!=null){
				key= "orderchqbk";
			}
			if(orderTrans!=null){
				key= "confirmtrans";
			}
			if(cardSettlement){
				key= "confirmCardTrx";
			}
			// The first challenge comes with the intent and needs no request; later ones arrive
			// through the authenticating result.
			showChallenge(result);
		} catch(Exception e) { }
	}
}
