/*
 * Changes the user's password, then continues either to profile definition or to a GetAuth
 * request, depending on the status extra. savePassword validates the three fields and sends the
 * change request. Its result, and the result of the GetAuth request that may follow, come back
 * through onTaskResult, which routes by tag to handleChangePassResponse or handleAuthResponse.
 * Back either brings Menu forward or logs out, depending on the loggedin extra.
 */
package com.bank.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.turnkeysystems.bcn.R;

public class ChangePass extends Activity implements TaskResultCallback {
		 	
	 
	 LinearLayout scrollPasswordLayout;
	 Button passwordSaveButton;
	 EditText oldPasswordField, newPasswordField, confirmPasswordField;

     
	 
	 /**
	  * onCreate sets this and status to an empty string when the extra is missing, so the equals
	  * calls in onBackPressed and handleChangePassResponse never see null.
	  */
	 String loggedInFlag;
	 /**
	  * Set only when the GetAuth reply has status T.
	  */
	 boolean passwordChanged;
	 /**
	  * Both response handlers declare a local status that hides this field; in those methods
	  * this.status is the intent value and status is the server's reply status.
	  */
	 String status="";
	
	String separator = "- ";
	int savedIndex1 = -999;
	int savedIndex2 = -999;
	int savedIndex3 = -999;
         
     /**
      * errorDialogListener is used for the S outcome of handleAuthResponse and for change-request
      * parse errors when status isn't A.
      */
     View.OnClickListener saveClickListener = new ChangePassClickListener(this);
     DialogInterface.OnClickListener authDialogListener = new ChangePassMenuListener(this);
     DialogInterface.OnClickListener errorDialogListener = new ChangePassDoneListener(this);
     DialogInterface.OnClickListener logoutDialogListener = new ChangePassLogoutListener(this);
     
     /**
      * All three fields are trimmed, so whitespace-only input counts as empty. The new password
      * and its confirmation must match exactly, case included, so "Abc1" and "aBC1" differ; both
      * are then sent as typed.
      */
     final void savePassword() {
		
                 
                  String newPasswordText = newPasswordField.getText().toString().trim();
                 String newPasswordVerified = confirmPasswordField.getText().toString().trim();
                 String currentPasswordText = oldPasswordField.getText().toString().trim();
   		         try
   		         {
                         // Any empty field shows message 59 before the match is tested, so input
                         // that is both empty and mismatched reports only message 59.
                         if( currentPasswordText.equals("") || newPasswordText.equals("") || newPasswordVerified.equals(""))
   		                 {
                            
   		                	  	MessageHelper.show (Messages.getMessage(59), this);
   		                 
   		                 }
   		                 else if( ! newPasswordText.equals(newPasswordVerified))
                                    {
                                 MessageHelper.show (Messages.getMessage(60), this);
                                    }
                                else {
                                   
                                 	RequestBuilder rb = new RequestBuilder();
                                     // Arguments are passed as new, current, confirmation.
                                     ChangePassRequest cp = new ChangePassRequest(rb,AppState.sessionId,newPasswordText, currentPasswordText, newPasswordVerified);
                                 	// Stored in changePassTask because onTaskResult reads its
                                 	// hasError when the ChangePassflag result arrives.
                                 	changePassTask = new AuthTask(this, Messages.getMessage (15), true, "ChangePassflag");
                                 	changePassTask.requestBody = cp.buildChangePassPayload();
                                 	changePassTask.execute();
                                     
                                 }

   		        
                 }
   		            catch(Exception e)
   		        {
   		            
   		        }
   	
        
       }

     AuthTask changePassTask;
    
	 /**
	  * StatusRecord parses the reply into respObj. S shows message 61 with errorDialogListener, R
	  * shows the server message with logoutDialogListener, T sets passwordChanged before showing
	  * the server message, and any other status or a parse error shows message 2 with
	  * authDialogListener.
	  */
	 private void handleAuthResponse(String resp) {
		 
		 try {
	            ResponseStatus respObj = new ResponseStatus();
	            StatusRecord statusParser = new StatusRecord(respObj,resp);
	
	            if( ! respObj.hasError)
	            {
	            	String status = respObj.status;
	            	if( status.equals("S") )
		                {
	   		        		             			
			      		    DisplayUtils.showMessageDialog (this,Messages.getMessage(61), errorDialogListener);
	                }
	            	else if( status.equals("R") )
	                {
		                  DisplayUtils.showMessageDialog (this,respObj.message, logoutDialogListener);
	                }
		            else if( status.equals("T") )
		                {
		            		                
		                passwordChanged = true;
		            	DisplayUtils.showMessageDialog (this,respObj.message, authDialogListener);
		                 }
	                else
	                    {
	                
	                    DisplayUtils.showMessageDialog (this,Messages.getMessage(2), authDialogListener);
	                	
	                    }
	            }  
	
	            else
	            {
	                DisplayUtils.showMessageDialog (this,Messages.getMessage(2), authDialogListener);
	               	
	            }
	        } 
	        catch(Exception e)
	        	{ 
	        		
	        	} 
	    }
		
	AuthTask authTask;
	/**
	 * On S the path depends on this.status: A opens DefineProfile1, passes A on as the Status
	 * extra and leaves this activity running, and any other value sends GetAuth under tag
	 * AuthFlag. R shows the server message through MessageHelper rather than a dialog, T shows it
	 * with authDialogListener, and any other status shows nothing. A parse error shows the server
	 * message with authDialogListener for A and errorDialogListener otherwise.
	 */
	public void handleChangePassResponse(String resp) 
	{
		try
		{
            ResponseStatus respObj = new ResponseStatus();
            SimpleResponseParser mp = new SimpleResponseParser(respObj,resp);
	    	
            if( ! respObj.hasError)
            {      
                
                String status = respObj.status;
        		      		
                if( status.equals("S") )
                {
                	if(this.status.equals("A")) {
                		Intent j = new Intent(ChangePass.this,DefineProfile1.class);
                        j.putExtra("Status", this.status);
    				    startActivity(j);
                	}
                	else
                	{
	                    authTask = new AuthTask(this,Messages.getMessage (15),true,"AuthFlag");
	        			RequestBuilder rb = new RequestBuilder();
	      			    GetAuthRequest request = new GetAuthRequest(rb, AppState.sessionId);
	      			    authTask.requestBody = request.buildGetAuthPayload();
	      			    authTask.execute();
                	}                                                                                  
                    				   				         				
                }
                else if( status.equals("R") )
                	{  
                		if(this.status.equals("A")) {
                		 MessageHelper.show (respObj.message, this);
                		}
                		else { 
	
	                		 MessageHelper.show (respObj.message, this);
	                		 
	                		}
		                                                              		                          
                	 
                	}
                else if( status.equals("T") )
            	{  
                	DisplayUtils.showMessageDialog (this, respObj.message, authDialogListener);
            	}
                               		             		
            } 
            else
            { 
            	 if(this.status.equals("A")) {
            		DisplayUtils.showMessageDialog (this, respObj.message, authDialogListener);
            	 	}
                        else {
                            DisplayUtils.showMessageDialog (this, respObj.message, errorDialogListener);
                        }                                         	                           		
                                           	                 
           	} // else error 
		
            

		}
		catch(Exception e)
		{	
			
		}	
	}

	

	AuthTask logoutTask;
	/**
	 * A failed change or auth request shows the task's error with logoutDialogListener. LogoutFlag
	 * opens MainScreen without checking logoutTask for an error, so logging out always leaves this
	 * screen.
	 */
	@Override
	public void onTaskResult(String resp, String taskName) {
		
		if(taskName.equals("ChangePassflag")) {
			
            if(changePassTask.hasError){
            	
            		DisplayUtils.showMessageDialog(this, changePassTask.errorMessage,logoutDialogListener);
            	
			}
			else {
				 
	            handleChangePassResponse(resp);
				 
				}
			
			
		 }
		
		 else if(taskName.equals("AuthFlag")  ) {
			
            if(authTask.hasError){
            	
            	DisplayUtils.showMessageDialog(this, authTask.errorMessage,logoutDialogListener);
			}
			else {
				 
	             handleAuthResponse(resp);
				 
				}
			
			
        
		 }
		else if (taskName.equals("LogoutFlag")) {
			Intent intent = new Intent(ChangePass.this, MainScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);	
			finish();
		}
	}
		
    @Override
    public boolean dispatchTouchEvent ( MotionEvent ev )
    {
            // super runs first so the touched view still receives the event; any ACTION_DOWN then
            // hides the soft keyboard of the focused view, if one has focus.
            boolean ret = super.dispatchTouchEvent( ev );
            if ( ev.getAction() == MotionEvent.ACTION_DOWN && getWindow().getCurrentFocus() != null )
            {
                    InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
                    imm.hideSoftInputFromWindow( getWindow().getCurrentFocus().getWindowToken(), 0 );
            }

            return ret;
    }
	
	 /**
	  * When loggedin is set, Menu comes forward with REORDER_TO_FRONT, which moves an existing
	  * Menu instance in the task to the top instead of creating a new one; this activity is not
	  * finished. Otherwise a Logout request is sent, and its result leads to MainScreen.
	  */
	 @Override
     public void onBackPressed() {
		 if(loggedInFlag.equals("loggedin"))
		 {
	     	  Intent menuPage = new Intent(this,Menu.class);;
	     	  menuPage.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	     	  startActivity(menuPage);
	    	 overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	    	 	    	 
	    	  
		 }
		 else
		 {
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
		setContentView( R.layout.changepass );
		
		Intent lastIntent = getIntent();
		loggedInFlag = lastIntent.getStringExtra("loggedin");
		loggedInFlag = (loggedInFlag ==null)?"":loggedInFlag;
		
		status = lastIntent.getStringExtra("status");
		 status = (status == null)?"":status;
		 
		 try
		 {
			passwordSaveButton = (Button)findViewById(R.id.passwordsavebtn );
			passwordSaveButton.setOnClickListener(saveClickListener);
			
			scrollPasswordLayout = (LinearLayout)findViewById(R.id.scrollpassword);
			oldPasswordField = 	(EditText) findViewById(R.id.oldpasstxt );
			newPasswordField = 	(EditText) findViewById(R.id.newpasstxt );
			confirmPasswordField = (EditText) findViewById(R.id.confirmpasstxt );
			
		}
		 catch(Exception e)
		 {
			
		 }
	} 
		
}
