/*
 * Checks the cheque order form before asking for authorisation. An account must be chosen and the
 * quantity field must not be empty; only then is an authorisation request for the "orderchqbk"
 * code sent through an AuthTask tagged "AuthFlag".
 */
package com.bank.api;

import android.view.View;

    class OrderChecksSubmitListener implements View.OnClickListener {
      final OrderChecks owner;
      
       OrderChecksSubmitListener(OrderChecks owner) {
         this.owner = owner;
        }
    
        @Override
        public void onClick(View v) {
    
          // The account is checked first, so when both inputs are missing only the account message
          // appears.
          if (owner.hasAccountSelected()) {
            String qtxt = owner.chequeCountField.getText().toString();
            if (qtxt.equals("")) {
              MessageHelper.show(Messages.getMessage(69), owner);
            }
            else {
              owner.authTask = new AuthTask(owner, Messages.getMessage(34), true, "AuthFlag");
              RequestBuilder rb = new RequestBuilder();
              GetAuthRequest gar = new GetAuthRequest(rb, AppState.sessionId, "orderchqbk");
              owner.authTask.requestBody = gar.buildGetAuthPayload();
              owner.authTask.execute();
            }
          }
          else {
            MessageHelper.show(Messages.getMessage(57), owner);
          }
        }
      }
