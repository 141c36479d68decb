/*
 * Maps numeric message codes to user-facing text, choosing the English or Arabic table from
 * AppState.language on every call. Callers throughout the app pass fixed indexes, so each entry's
 * position is part of its contract with them. The English table holds 91 entries, codes 0 to 90,
 * each marked by its trailing comment. getMessage never throws: any failure during the lookup
 * falls back to one fixed text.
 */
package com.bank.api;

/**
 * Messages are looked up by position; the parsers use 55 for generic failure text. Duplicate texts
 * hold their own indexes, so entries may only be appended, never inserted or removed.
 */
public class Messages{
	
	//private string resources
	private static String[] messages = {"Loading", //0				
		"Unable to pinpoint current location or Location Services are currently disabled.", //1
		"Unable to perform operation at this time.", //2
		"Loading", //3
		"Database does not exist.", //4
		"Error Downloading Data", //5
		"Ok",//6
		"Session Timed Out.", //7
		"Authentication Failed",//8
		"Login Successful",//9
		"Authenticating",//10
		"Authentication Failed",//11
		"Maximum Authentication Attempts Exceeded. Please try again later",//12
		"Authenticating Request Failed",//13
		"Loading",//14
		"Saving Profile",//15
		"Profile Successfully Updated.",//16
		"Saving Profile Failed. Please Try Again Later",//17
		"Loading Profile Failed. Please Try Again Later",//18
		"You are currently logged in from another device. Please try again later",//19
		"Login Failed",//20
		"Submitting Request Failed",//21
		"Unable to perform operation at this time.",//22
		"All fields should be entered.",//23 
		"Loading Account List",//24
		"You have exceeded the number of allowed log in attempts",//25
		"Loading Account Transactions", //26
		"Loading Rates",//27
		"Loading Presented Checks",//28
		"Loading Menu",//29
		"Issued Checks",//30
		"Rates",//31
		"Account List",//32
		"Loading Order Checkbook",//33
		"Ordering Checkbook(s)",//34
		"Checkbook(s) Ordered Successfully",//35
		"Order Checks",//36
		"Transfer Data",//37
		"Loading Money Transfers",//38
		"Processing Transfer",//39
		"Transfer Successfully Processed.",//40
		"Transfer failed, Please try again",//41
		"Insufficient Funds",//42
		"Transfer Amount Should Be Valid And Greater Than Zero.",//43
		"You have selected identical accounts. Please select valid accounts.",//44
		"You have selected identical accounts. Please select valid accounts.",//45
		"From Account and To Account should be entered.",//46
		"From Account and To Account should be entered.",//47
		"All fields should be entered.",//48
		"All fields should be entered.",//49
		"Please Select From Account",//50
		"Please Select To Account",//51
		"Exceeded Limit",//52
		"Logging out",//53
		"Yes",//54
		"Unable to process request at this time",//55
		"The answer fields must contain at least 4 characters.",//56
		"Please Select Account",//57
		"There is only one account registered to your name.Transfers can not be processed",//58
		"All fields should be entered.",//59 
		"Please make sure the new password and confirm fields match.",//60
		"Password Successfully Changed.",//61
		"No Issued Cheques Available",//62
		"Transfer request can not be processed at this time",//63
		"Please Enter A Valid Amount",//64
		"No Account Transactions Available.",//65
		"No Accounts Available",//66
		"No Accounts Transactions Available.",//67
		"No Accounts Available.",//68
		"Please Enter A Valid Number of Checkbooks",//69
		"Not Enough Accounts To Process Transfer",//70
		"Please Wait...",//71
		"Empty Account List",//72
		"No Accounts Available",//73
		"No Accounts Available",//74
		"Unable to pinpoint current location or Location Services are currently disabled.",//75
		"Loading",//76
		"Loading Bills/Loans Schedule",//77
		"Loading All Schedules",//78
		"Loading Bills/Loans ",//79
		"Statement is Successfully ordered",//80
		"Loading Order Statement",//81
		"Credit Card Settlement",//82
		"Loading Credit Cards",//83
		"No Credit Cards Available",//84
		"Loading Card's Settlement",//85
		"Processing Settlement",//86
		"Card Settled Successfully",//87
		"Processing Settlement",//88
		"Settlement Amount Should Be Valid And Greater Than Zero.",//89
		"Change Password"//90
	};
	
	/**
	 * The Arabic table has one entry, so any code above 0 throws on lookup and returns the
	 * out-of-range text.
	 */
	private static String[] arabicMessages = {""};
	
	/**
	 * A code outside the table, a negative code or an unset language returns "Message Out Of Range
	 * Error". A language other than en or ar returns an empty string.
	 */
	public static String getMessage(int code){
		
		// Default kept whenever the lookup throws. Example: with language "en", getMessage(6)
		// returns "Ok", while getMessage(91) or getMessage(-1) throws
		// ArrayIndexOutOfBoundsException inside the try and returns this text.
		String result = "Message Out Of Range Error";
				
		// The language is read on each call, so a change to AppState.language takes effect on the
		// next lookup. The comparison is exact and case-sensitive, so "EN" falls through to the
		// empty-string branch.
		try{
			// The catch covers the array bounds and a null language alike.
			result = (AppState.language.equals("en")) ? messages[code] : (AppState.language.equals("ar")) ? arabicMessages[code] : "";
		} catch(Exception e){}
				
		return result;
	}
	
}
