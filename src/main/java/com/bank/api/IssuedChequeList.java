/*
 * Fetches the user's issued cheques from the server when the screen opens and shows them in a
 * list. onCreate starts a request flagged "GetIssuedCheques", and onTaskResult passes a reply from
 * a task without error to handleChequesResponse. On success that handler stores the parsed items
 * in cheques and calls populateList to attach the adapter.
 */
package com.bank.api;

import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

public class IssuedChequeList extends ListActivity implements
		TaskResultCallback {

	CardSummary[] cheques;
	private ListView chequeListView;
	public LayoutInflater inflater;

	AuthTask chequesTask;
	DialogInterface.OnClickListener dismissListener = new IssuedChequeMenuDialogListener(
			this);

	DialogInterface.OnClickListener exitListener = new IssuedChequeMainDialogListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.issued_cheques_list);
		chequeListView = getListView();
		chequesTask = new AuthTask(this, Messages.getMessage(28), true,
				"GetIssuedCheques");
		RequestBuilder rb = new RequestBuilder();
		GetIssuedChqsRequest ichq = new GetIssuedChqsRequest(rb,
				AppState.sessionId);
		chequesTask.requestBody = ichq.buildGetIssuedChqsPayload();
		chequesTask.execute();
	}

	/**
	 * Must run after cheques is set, because the adapter is built over that array; inflater is
	 * assigned just before the adapter is created.
	 */
	public void populateList() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		IssuedChequeAdapter myChequesAdapter = new IssuedChequeAdapter(this,
				this, R.layout.chequegroup, cheques);
		setListAdapter(myChequesAdapter);
	}

	private void handleChequesResponse(String result) {
		try {
			ResponseStatus errorInfo = new ResponseStatus();
			EntryListRecord data = new EntryListRecord(errorInfo,
					result);

			if (!errorInfo.hasError) {
				if (errorInfo.status.equals("S")) {
					// A null or empty item array counts as having no cheques and shows message 62
					// instead of an empty list.
					if (data.items == null || data.items.length == 0) {
						DisplayUtils.showMessageDialog(this,
								Messages.getMessage(62), dismissListener);
					} else {
						// after the fetch
						cheques = data.items;
						populateList();
					}
				} else if (errorInfo.status.equals("R"))
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							dismissListener);
				else if (errorInfo.status.equals("T"))
					DisplayUtils.showMessageDialog(this, errorInfo.message,
							exitListener);
				else
					DisplayUtils.showMessageDialog(this,
							Messages.getMessage(2), dismissListener);
			} else {
				// Error
				DisplayUtils.showMessageDialog(this,
						errorInfo.errorMessage, dismissListener);
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onTaskResult(String result, String callbackFlag) {
		if (callbackFlag.equals("GetIssuedCheques")) {
			// A failed task shows its own error message; only a reply from a task without error is
			// parsed.
			if (chequesTask.hasError) {
				DisplayUtils.showMessageDialog(this,
						chequesTask.errorMessage, dismissListener);
			} else {
				handleChequesResponse(result);
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	}

}
