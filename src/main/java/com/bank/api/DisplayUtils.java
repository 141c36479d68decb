/*
 * Static display helpers: they map location codes and yes/no flags to text, right-pad strings with
 * spaces, and show a one-button message dialog that cannot be cancelled.
 */
package com.bank.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DisplayUtils
{
     /**
      * Only "0", "1" and "2" have names; any other key gives an empty string, and a null key
      * throws from equals.
      */
     public static String locationName(String key)
     {
           String locationName = null;
   		   if (key.equals("0")) {
   				locationName = "Wall ATM";
   		   }
   		   else if (key.equals("1")) {
   				locationName = "In Lobby";
   		   }
   		   else if (key.equals("2")) {
   				locationName = "Drive Thru";
   		   }
           else {
   				locationName = "";
           }
   		return locationName;
     }
     
     /**
      * Pads with spaces up to n characters and never truncates. For example, "ab" with n 5 gives
      * "ab" plus three spaces, while a string of length n or more comes back unchanged.
      */
     public static String padRight(String s, int n)
     {
          StringBuffer sb = new StringBuffer(s);
          int len = s.length();
        	if( len < n) {
                 for( int i=0;i<n-len;i++) sb.append(' ');
        	}
        	return sb.toString();
     }
     
     /**
      * The single button takes its label from message 6 and runs okListener; setCancelable(false)
      * after show keeps back presses from dismissing the dialog.
      */
     public static void showMessageDialog(Activity activity, String message, DialogInterface.OnClickListener okListener){
	     AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(Messages.getMessage(6), okListener);
        alertDialog.show();
       alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);  
       alertDialog.setCancelable(false); 		        		
     }
     
     /**
      * Only "1" yields Yes; "0" and every other value yield No, and null throws. cardFlagText and
      * statusFlagText below behave the same way.
      */
     public static String boolFlagText(String flag){
     	if (flag.equals("0"))
     		return "No";
     	else if (flag.equals("1"))
     		return "Yes";
     	else
     		return "No";
     }

	 public static String cardFlagText(String flag){
		 if (flag.equals("0"))
			 return "No";
		 else if (flag.equals("1"))
			 return "Yes";
		 else
			 return "No";
	 }

	 public static String statusFlagText(String flag){
		 if (flag.equals("0"))
			 return "No";
		 else if (flag.equals("1"))
			 return "Yes";
		 else
			 return "No";
	 }
}
