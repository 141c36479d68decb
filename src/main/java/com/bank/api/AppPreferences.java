/*
 * Wraps one private SharedPreferences file and a single editor created in the constructor;
 * setFirstTime writes synchronously with commit, and both readers default to true when their key
 * was never stored.
 */
package com.bank.api;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	public SharedPreferences.Editor editor;
	public SharedPreferences prefs;

	public AppPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.bobbanking.preferences", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public void setFirstTime(boolean flag) {
		this.editor.putBoolean("firstTime", flag);
		this.editor.commit();
	}

	public boolean isNotificationEnabled() {
		return this.prefs.getBoolean("NotificationId", true);
	}

	public boolean isFirstTime() {
		return this.prefs.getBoolean("firstTime", true);
	}
}
