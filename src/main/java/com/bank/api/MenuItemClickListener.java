/*
 * Acts on a tap in the Menu list by reading the tag that MenuAdapter stored on the row. "More
 * Services" moves to the next page. Any other tag is looked up with AppState.findMenuItem, and the
 * item's target chooses between a logout confirmation, the ChangePass screen, or an authorisation
 * request for the item's code sent through an AuthTask tagged "AuthFlag".
 */
package com.bank.api;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
  final Menu menu;

  MenuItemClickListener(Menu menu) {
    this.menu = menu;
  }

  @Override
  public void onItemClick(AdapterView adapter, View view, int position, long id)
  {
    String itemTag = view.getTag().toString();
    TextView tx = ((TextView)view.findViewById(R.id.MenuDescTextView));
    String itemText = tx.getText().toString();

    if (itemTag != null) {
      if (itemTag.equals("More Services"))
      {
        try {
          // pageIndex is advanced before showPage, and any exception from showPage is swallowed,
          // so the index stays advanced.
          menu.pageIndex++;
          menu.showPage();
        } catch(Exception e) {}
      }
      else {
        // The found entry is kept on menu.selectedItem. Its target picks the branch below, and a
        // null target does nothing.
        menu.selectedItem = AppState.findMenuItem(itemTag);

        if (menu.selectedItem.target != null) {
          if (menu.selectedItem.target.equals("com.bcn.logout")) {
            AlertDialog.Builder dlgAlert1 = new AlertDialog.Builder(menu);
            dlgAlert1.setMessage("Are you sure you want to log out?");
            // The positive button is labelled "No" and runs the cancel listener; the negative
            // button is "Yes" and runs the confirm listener.
            dlgAlert1.setPositiveButton("No", menu.cancelLogoutListener);
            dlgAlert1.setNegativeButton("Yes", menu.confirmLogoutListener);
            dlgAlert1.show();
          }
          else if (menu.selectedItem.target.equals("com.bcn.ChangePass")) {
            Intent i = new Intent(menu, ChangePass.class);
            i.putExtra("loggedin", "loggedin");
            menu.startActivity(i);
            menu.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
          } else {
            // The progress text is "Loading " followed by the row's visible label.
            menu.authTask = new AuthTask(menu, "Loading " + itemText, true, "AuthFlag");
            RequestBuilder rb = new RequestBuilder();
            // The request carries the session id and the selected item's code.
            GetAuthRequest gar = new GetAuthRequest(rb, AppState.sessionId, menu.selectedItem.code);
            menu.authTask.requestBody = gar.buildGetAuthPayload();
            menu.authTask.execute();
          }
        }
      }
    }
  }
}
