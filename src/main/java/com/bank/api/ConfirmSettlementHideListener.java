/*
 * Dialog handler that brings the card settlement preparation screen back to the front without a
 * custom transition, then hides the confirmation screen's submission area.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class ConfirmSettlementHideListener implements DialogInterface.OnClickListener{
	final confirmCardsSetllmentActivity activity;
	ConfirmSettlementHideListener(confirmCardsSetllmentActivity ctx){
		activity = ctx;
	}
	@Override
    public void onClick(DialogInterface dialog, int which)
    {             
         Intent nextIntent = new Intent(activity, prepareCardSettlement.class);
         nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
         // The hiding below runs after startActivity and applies to the confirmation screen, which
         // stays in the task behind the reordered one.
         activity.startActivity(nextIntent);
         // GONE hides the submission area and frees its layout space.
         activity.submissionContainer.setVisibility(View.GONE);
    }
}
