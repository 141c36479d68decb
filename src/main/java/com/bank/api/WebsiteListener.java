/*
 * Click handler for a MainScreen view. With ACTION_VIEW the system picks the handling app, and
 * startActivity throws ActivityNotFoundException if none can open the URI.
 */
package com.bank.api;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import config.AppConfig;

/**
 * Opens the bank's website, whose address is the websiteUrl setting, in the browser.
 */
class WebsiteListener implements View.OnClickListener {
	final MainScreen activity;

	WebsiteListener(MainScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.websiteUrl)));
	}
}
