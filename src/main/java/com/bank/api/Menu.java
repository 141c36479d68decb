/*
 * Shows the services the server returns for the session, six per page, and runs an authorization
 * request before opening a chosen entry. onCreate asks for the services using AppState.sessionId.
 * The reply fills menuNames and menuLabels, and showPage cuts the current page out of them for
 * MenuAdapter. Replies from the three AuthTasks come back through onTaskResult by flag. An auth
 * reply opens the entry's target class, shows the EditProfile choice, or hands over to ChallengeQ.
 * Back moves to the previous page, or on the first page asks whether to log out.
 */
package com.bank.api;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

import java.util.ArrayList;

public class Menu extends ListActivity implements TaskResultCallback {
    /**
     * 0 is the first page. Any value above 0 shows every entry from index pageSize to the end.
     */
    int pageIndex = 0;
    LinearLayout menuContainer;
    ListView listView;
    /**
     * handleAuthResponse reads target and code from this, so it must be set before an auth reply
     * arrives.
     */
    MenuEntry selectedItem;
    boolean listInitialized = false;
    /**
     * handleMenuResponse puts its extra items at fixed indices 4 and 5, which places them on the
     * first page only while this stays 6.
     */
    int pageSize = 6;
    String[] menuNames;
    String[] menuLabels;
    String[] pageNames;
    String[] pageLabels;
    MenuAdapter menuAdapter;
    AuthTask menuTask;
    AuthTask authTask;
    AuthTask logoutTask;
    DialogInterface.OnClickListener errorListener = new MenuToMainListener(this);
    DialogInterface.OnClickListener cancelLogoutListener = new NoOpDialogListener(this);
    DialogInterface.OnClickListener confirmLogoutListener = new MenuLogoutListener(this);
    DialogInterface.OnClickListener editProfileListener = new EditProfileListener(this);
    DialogInterface.OnClickListener changePasswordListener = new ChangePassListener(this);

    /**
     * Copies the current page out of menuNames and menuLabels. Any exception is only logged, leaving
     * the previous page on screen.
     */
    final void showPage() {
        try {
            if (pageIndex == 0) {
                if (menuNames.length > pageSize) {
                    pageNames = new String[pageSize];
                    pageLabels = new String[pageSize];
                    for (int i = 0; i < pageSize; i++) {
                        pageNames[i] = menuNames[i];
                        pageLabels[i]= menuLabels[i];
                    }
                }
                else {
                    pageNames = menuNames;
                    pageLabels = menuLabels;
                }
            }
            else {
                // Example: 9 entries give a second page of 9 − 6 = 3 entries, taken from indices 6
                // to 8.
                int newSize = menuNames.length - pageSize;
                pageNames = new String[newSize];
                pageLabels = new String[newSize];
                int count = 0;
                for (int i = pageSize; i < menuNames.length; i++) {
                    pageNames[count] = menuNames[i];
                    pageLabels[count] = menuLabels[i];
                    count++;
                }
            }
            // The item click listener is attached only once; later pages just swap the adapter on
            // the same ListView.
            if (!listInitialized) {
                menuAdapter = new MenuAdapter(this, this, R.layout.menuitem, pageNames);
                setListAdapter(menuAdapter);
                listView = getListView();
                listView.setOnItemClickListener(new MenuItemClickListener(this));
                listInitialized = true;
            }
            else{
                menuAdapter = new MenuAdapter(this, this, R.layout.menuitem, pageNames);
                setListAdapter(menuAdapter);
            }
        }
        catch (Exception ex) {
            Log.d("ERRRRRRRRRR", ex.toString());
        }
    }

    /**
     * Builds the entry list from the reply. codes become the names and descriptions become the
     * labels. descriptions is read at every index of codes, so it must be at least as long; otherwise
     * the exception is swallowed and no page appears.
     */
    private void handleMenuResponse(String responseText) {
        try {
            ResponseStatus status = new ResponseStatus();
            CodeDescriptionParser parser = new CodeDescriptionParser(status, responseText);
            if (!status.hasError) {
                if (status.status.equals("S")) {
                    ArrayList<String> names = new ArrayList<String>();
                    ArrayList<String> labels = new ArrayList<String>();
                    menuNames = new String[parser.codes.length];
                    menuLabels = new String[parser.descriptions.length];
                    for (int i = 0; i < parser.codes.length; i++)
                    {
                        names.add(parser.codes[i]);
                        labels.add(parser.descriptions[i]);
                    }
                    // With six or more services, More Services and Logout are inserted at indices
                    // 4 and 5. For example, 7 services become 9 entries: the first page shows
                    // services 0–3 plus the two items, and the second page shows services 4–6.
                    // With fewer services, Logout is appended at the end.
                    if (names.size() > (pageSize-1))
                    {
                        names.add(4, "More Services");
                        names.add(5, "Logout");
                        labels.add(4, "More Services");
                        labels.add(5, "Logout");
                    }
                    else {
                        names.add("Logout");
                        labels.add("Logout");
                    }
                    menuNames = new String[names.size()];
                    menuNames = names.toArray(menuNames);
                    menuLabels = new String[labels.size()];
                    menuLabels = labels.toArray(menuLabels);
                    pageIndex = 0;
                    this.showPage();
                }
                else if (status.status.equals("R")) {
                    // Statuses R and T both show the server's message in a dialog that uses
                    // errorListener.
                    DisplayUtils.showMessageDialog(this, status.message, errorListener);
                }
                else if (status.status.equals("T")) {
                    DisplayUtils.showMessageDialog(this, status.message, errorListener);
                }
                else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorListener);
                }
            }
            else {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorListener);
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Acts on the authorization reply for selectedItem. When kind and flag are both "0", it loads
     * selectedItem.target by class name and opens it, except that EditProfile shows a choice
     * between profile questions and a password change. Any other combination passes the raw reply,
     * the item's code and its target to ChallengeQ. An unknown class name only prints a stack
     * trace. Status R uses MessageHelper; T, other statuses and parse errors use the errorListener
     * dialog.
     */
    private void handleAuthResponse(String responseText) {
        try {
            ResponseStatus status = new ResponseStatus();
            StatusRecord loginResponse = new StatusRecord(status, responseText);
            if (!status.hasError) {
                if (status.status.equals("S")) {
                    if (loginResponse.kind.equals("0") && loginResponse.flag.equals("0")) {
                        if (selectedItem.target != null) {
                            java.lang.Class<?> targetClass = null;
                            try {
                                targetClass = Class.forName(selectedItem.target);
                            }
                            catch (ClassNotFoundException e1) {
                                e1.printStackTrace();
                            }
                            if (targetClass != null) {
                                if ("com.bank.api.EditProfile".equals(selectedItem.target)) {
                                    AlertDialog.Builder b = new AlertDialog.Builder(Menu.this);
                                    b.setPositiveButton("Update Profile Questions", editProfileListener);
                                    b.setNegativeButton("Change Current Password", changePasswordListener);
                                    b.show();
                                }
                                else {
                                    Intent nextScreen = new Intent(this, targetClass);
                                    startActivity(nextScreen);
                                    overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
                                }
                            }
                        }
                    }
                    else {
                        Intent nextScreen = new Intent(this, ChallengeQ.class);
                        nextScreen.putExtra("Result", responseText);
                        nextScreen.putExtra("Key", selectedItem.code);
                        nextScreen.putExtra("Activity", selectedItem.target);
                        startActivity(nextScreen);
                        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
                    }
                }
                else if (status.status.equals("R")) {
                    MessageHelper.show(status.message, this);
                }
                else if (status.status.equals("T")) {
                    DisplayUtils.showMessageDialog(this, status.message, errorListener);
                }
                else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorListener);
                }
            }
            else {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorListener);
            }
        }
        catch (Exception ex) {
        }
    }

    @Override
    public void onTaskResult(String result, String requestFlag) {
        // Menu and auth failures show the task's own error message in a dialog that uses
        // errorListener.
        if (requestFlag.equals("MenuFlag")) {
            if (menuTask.hasError) {
                DisplayUtils.showMessageDialog(this, menuTask.errorMessage, errorListener);
            } else {
                this.handleMenuResponse(result);
            }
        }
        else if (requestFlag.equals("AuthFlag")) {
            if (authTask.hasError) {
                DisplayUtils.showMessageDialog(this, authTask.errorMessage, errorListener);
            }
            else {
                this.handleAuthResponse(result);
            }
        }
        else if (requestFlag.equals("LogoutFlag"))
        {
            // Both outcomes of a logout request return to MainScreen with CLEAR_TOP, which drops
            // the activities above an existing MainScreen, and then finish this activity.
            if (logoutTask.hasError) {
                Intent main = new Intent(this, MainScreen.class);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
                this.finish();
            }
            else {
                Intent main = new Intent(this, MainScreen.class);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
                this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page Back asks to confirm logout. The positive button reads No, so
        // confirmLogoutListener sits on the negative Yes button. On later pages Back steps back
        // one page.
        if (pageIndex == 0) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setMessage("Are you sure you want to log out?");
            b.setPositiveButton("No", cancelLogoutListener);
            b.setNegativeButton("Yes", confirmLogoutListener);
            b.show();
        }
        else if (pageIndex > 0) {
            pageIndex--;
            this.showPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu);
        try {
            this.menuContainer = (LinearLayout) findViewById(R.id.MenuContainer);
            // Uses the sessionId stored by MainScreen's key reply. A failure while building or
            // starting the request is swallowed, and the list then stays empty.
            this.menuTask = new AuthTask(this, Messages.getMessage(29), true, "MenuFlag");
            RequestBuilder request = new RequestBuilder();
            GetServicesRequest get = new GetServicesRequest(request, AppState.sessionId);
            this.menuTask.requestBody = get.buildGetServicesPayload();
            this.menuTask.execute();
        }
        catch (Exception ex) {
        }
    }
}
