/*
 * Runs the app's start screen. On a tablet-sized display it shows only a dialog; otherwise it
 * copies the bundled database if needed, records a location, and wires the four buttons. Network
 * requests run as AuthTask objects whose replies come back through onTaskResult and are dispatched
 * by flag string. One chain checks the version: loadDatabase, handleDbResponse, an optional silent
 * download, then fetchKey and handleMainResponse before Login opens. The other checks the header:
 * handleHeaderResponse, an optional visible download, then the branch or ATM screen. Location
 * state sits in static fields shared by refreshLocation, findLastLocation and onResume, and
 * coordinates go to AppState as fixed-width text.
 */
package com.bank.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.turnkeysystems.bcn.R;

public class MainScreen extends Activity implements TaskResultCallback {

    /**
     * onTaskResult reads hasError and errorMessage from these fields, so each must still hold the
     * task whose flag is being handled. Starting a new request of the same kind overwrites the
     * field.
     */
    AuthTask loadDbTask;
    AuthTask downloadTask;
    AuthTask headerTask;
    AuthTask getKeyTask;
    AuthTask silentDownloadTask;
    /**
     * These two flags choose which locator screen a header or download result opens. Branch wins
     * when both are true, and when neither is set no screen opens on success.
     */
    boolean hasBranchAccess = false;
    boolean hasAtmAccess = false;
    /**
     * loadDatabase opens this dialog and only the key reply dismisses it, so it stays up through
     * the version check and any silent download. loadDatabase must have run before a key reply
     * arrives, because the dismissal reads this field.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays -1 until a version or header reply with status S stores its amount. It is compared
     * with the local database version by exact float equality.
     */
    float serverVersion = -1;
    PackageInfo packageInfo;
    /**
     * This is the width of the coordinate text that onResume builds. refreshLocation and
     * loadDatabase use the literal 11, so the two widths must stay equal.
     */
    static int accuracyDigits = 11;
    private String deviceId;
    /**
     * onCreate assigns this before its first refreshLocation call. The static location methods
     * read it directly, so they need onCreate to have run first.
     */
    public static LocationManager locationManager;
    /**
     * These hold what refreshLocation last saw. findLastLocation picks providers from them without
     * asking the LocationManager again.
     */
    static boolean gpsEnabled;
    static boolean networkEnabled;
    Location location;
    private static String bestProvider;
    /**
     * The one listener refreshLocation and findLastLocation register, so each removeUpdates drops
     * the registration made before.
     */
    static LocationUpdateListener updateListener = new LocationUpdateListener();

    /**
     * Passed as the Ok handler to the tablet dialogs in both onCreate and onResume.
     */
    DialogInterface.OnClickListener tabletDialogListener = new ExitClickListener(this);
    View.OnClickListener bankLoginListener = new InitClickListener(this);
    View.OnClickListener branchLocatorListener = new AltHeaderFlagListener(this);
    View.OnClickListener atmLocatorListener = new HeaderFlagListener(this);
    View.OnClickListener websiteListener = new WebsiteListener(this);

    /**
     * Handles the reply to fetchKey. On status "S" it stores the reply's kind as AppState.userName
     * and its value as AppState.sessionId, which Menu later sends with its service request. Any
     * exception shows the generic failure message.
     */
    public void handleMainResponse(String responseText) {
        try {
            ResponseStatus respStatus = new ResponseStatus();
            // respStatus is handed to the parser and only read afterwards, so its hasError, status
            // and message come from parsing responseText.
            CodeRecord codeRecord = new CodeRecord(respStatus, responseText);
            if (!respStatus.hasError) {
                if (respStatus.status.equals("S")) {
                    AppState.userName = codeRecord.kind;
                    AppState.sessionId = codeRecord.value;
                    Intent log = new Intent(this, Login.class);
                    startActivity(log);
                    overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
                } else if (respStatus.status.equals("R")) {
                    MessageHelper.show(respStatus.message, this);
                } else {
                    MessageHelper.show(Messages.getMessage(2), this);
                }
            } else {
                MessageHelper.show(Messages.getMessage(2), this);
            }
        } catch (Exception e) {
            MessageHelper.show(Messages.getMessage(2), this);
        }
    }

    /**
     * Every AuthTask reports here and is routed by its request flag string. Each flag must
     * match the last argument given to that task's constructor.
     */
    @Override
    public void onTaskResult(String result, String requestFlag) {
        if (requestFlag.equals("getKeyFlag")) {
            // This dismisses the dialog from loadDatabase at the end of the version-check chain.
            // An error on the key task shows the task's own message and skips parsing.
            if (this.progressDialog.isShowing())
                this.progressDialog.dismiss();
            if (getKeyTask.hasError) {
                MessageHelper.show(getKeyTask.errorMessage, this);
            } else {
                this.handleMainResponse(result);
            }
        } else if (requestFlag.equals("headerflag")) {
            // A failed header request falls back to local data. If the copied database file
            // exists, it opens the branch screen when hasBranchAccess is set, otherwise the ATM
            // screen when hasAtmAccess is set.
            if (headerTask.hasError) {
                DatabaseCopyHelper localHelper = new DatabaseCopyHelper(this);
                if (hasBranchAccess) {
                    if (localHelper.databaseFileExists()) {
                        this.openBranchScreen();
                    } else {
                        MessageHelper.show(Messages.getMessage(2), this);
                    }
                } else if (hasAtmAccess) {
                    if (localHelper.databaseFileExists()) {
                        this.openAtmScreen();
                    } else {
                        MessageHelper.show(Messages.getMessage(2), this);
                    }
                } else if (hasBranchAccess) {
                    if (localHelper.databaseFileExists()) {
                        this.openBranchScreen();
                    } else {
                        MessageHelper.show(Messages.getMessage(2), this);
                    }
                } else if (hasAtmAccess) {
                    if (localHelper.databaseFileExists()) {
                        this.openAtmScreen();
                    } else {
                        MessageHelper.show(Messages.getMessage(2), this);
                    }
                }
            } else {
                this.handleHeaderResponse(result);
            }
        } else if (requestFlag.equals("loadDBflag")) {
            // A failed version check does not block login: it skips any download and requests the
            // key directly.
            if (loadDbTask.hasError) {
                this.fetchKey();
            } else {
                this.handleDbResponse(result);
            }
        } else if (requestFlag.equals("downloadflag")) {
            // A failed visible download uses whatever database is already on the device, the same
            // way a failed header request does.
            if (downloadTask.hasError) {
                DatabaseCopyHelper localHelper = new DatabaseCopyHelper(this);
                if (hasBranchAccess) {
                    if (localHelper.databaseFileExists()) {
                        this.openBranchScreen();
                    } else {
                        MessageHelper.show(Messages.getMessage(2), this);
                    }
                } else if (hasAtmAccess) {
                    if (localHelper.databaseFileExists()) {
                        this.openAtmScreen();
                    } else {
                        MessageHelper.show(Messages.getMessage(2), this);
                    }
                } else if (hasBranchAccess) {
                    if (localHelper.databaseFileExists()) {
                        this.openBranchScreen();
                    } else {
                        MessageHelper.show(Messages.getMessage(2), this);
                    }
                } else if (hasAtmAccess) {
                    if (localHelper.databaseFileExists()) {
                        this.openAtmScreen();
                    } else {
                        MessageHelper.show(Messages.getMessage(2), this);
                    }
                }
            } else {
                this.handleDownloadResponse(result);
            }
        } else if (requestFlag.equals("silentDownloadFlag")) {
            // A failed silent download is ignored and login continues with the key request.
            if (silentDownloadTask.hasError) {
                this.fetchKey();
            } else {
                this.handleSilentDownloadResponse(result);
            }
        }
    }

    /**
     * A fix from findLastLocation replaces the field location, which onResume also fills. The
     * screen opens only if location holds a fix. An exception from the location calls shows the
     * same message as a missing fix.
     */
    public void openBranchScreen() {
        try {
            Location found = findLastLocation();
            if (found != null) {
                location = found;
            }
            if (location != null) {
                Intent locator = new Intent(this, BranchByProvince.class);
                startActivity(locator);
                overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
            } else {
                MessageHelper.show(Messages.getMessage(1), this);
            }
        } catch (Exception e) {
            MessageHelper.show(Messages.getMessage(1), this);
        }
    }

    /**
     * Checks which providers are enabled, re-registers updateListener, and returns a cached fix or
     * null. Along the way it refreshes gpsEnabled, networkEnabled and bestProvider, and writes
     * AppState's coordinates and their 11-character text. An exception is caught, so any fix found
     * before the failure is still returned.
     */
    public static Location refreshLocation() {
        Criteria locationCriteria = new Criteria();
        locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        Location myLocation = null;
        try {
            // With false as the second argument, getBestProvider also considers disabled
            // providers.
            MainScreen.bestProvider = MainScreen.locationManager.getBestProvider(locationCriteria, false);
            MainScreen.gpsEnabled = MainScreen.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            MainScreen.networkEnabled = MainScreen.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            LocationUpdateListener lul = MainScreen.updateListener;
            MainScreen.locationManager.removeUpdates(lul);
            // When the network provider is enabled it is used. Updates are requested every 10 *
            // 1000 = 10,000 ms or 10 m, and the cached network fix is returned at once rather than
            // waiting for a callback.
            if (MainScreen.networkEnabled) {
                MainScreen.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10 * 1000, 10, lul);
                myLocation = MainScreen.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else {
                boolean GPSLocationObtained = false;
                if (MainScreen.gpsEnabled || GPSLocationObtained == false) {
                    MainScreen.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10 * 1000, 10, lul);
                    myLocation = MainScreen.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                } else if (!MainScreen.networkEnabled && !MainScreen.gpsEnabled) {
                    MainScreen.locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 10 * 1000, 10, lul);
                    myLocation = MainScreen.locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                } else
                    myLocation = null;
            }
            // If the chosen provider has no cached fix, the passive provider's cache is tried, and
            // the passive provider is registered too.
            if (myLocation == null) {
                MainScreen.locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 10 * 1000, 10, lul);
                myLocation = MainScreen.locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                // With no fix at all, both texts become padRight of an empty string at width 11.
                // AppState.longitude and AppState.latitude keep their earlier values.
                if (myLocation == null) {
                    AppState.latitudeText = "";
                    AppState.latitudeText = DisplayUtils.padRight(AppState.latitudeText, 11);
                    AppState.longitudeText = "";
                    AppState.longitudeText = DisplayUtils.padRight(AppState.longitudeText, 11);
                } else {
                    // The longitude and the latitude are each stored as
                    // text cut to exactly 11 characters; for example, -73.98565431234 becomes
                    // -73.9856543. padRight must return at least 11 characters, or substring
                    // throws.
                    AppState.longitude = myLocation.getLongitude();
                    AppState.latitude = myLocation.getLatitude();
                    AppState.longitudeText = DisplayUtils.padRight(String.valueOf(AppState.longitude), 11);
                    AppState.longitudeText = (AppState.longitudeText).substring(0, 11);
                    AppState.latitudeText = DisplayUtils.padRight(String.valueOf(AppState.latitude), 11);
                    AppState.latitudeText = (AppState.latitudeText).substring(0, 11);
                }
            } else {
                // This is the same 11-character formatting, applied to a fix from the provider
                // chosen first.
                AppState.longitude = myLocation.getLongitude();
                AppState.latitude = myLocation.getLatitude();
                AppState.longitudeText = DisplayUtils.padRight(String.valueOf(AppState.longitude), 11);
                AppState.longitudeText = (AppState.longitudeText).substring(0, 11);
                AppState.latitudeText = DisplayUtils.padRight(String.valueOf(AppState.latitude), 11);
                AppState.latitudeText = (AppState.latitudeText).substring(0, 11);
            }
            if ((AppState.latitudeText).equals(null) || (AppState.longitudeText).equals(null)) {
                AppState.latitudeText = "";
                AppState.latitudeText = DisplayUtils.padRight(AppState.latitudeText, 11);
                AppState.longitudeText = "";
                AppState.longitudeText = DisplayUtils.padRight(AppState.longitudeText, 11);
            }
        } catch (Exception ex) {
            // A failure such as a SecurityException when location permission is missing clears
            // bestProvider. Coordinate text written before the failure stays as it was.
            MainScreen.bestProvider = null;
        }
        return myLocation;
    }

    /**
     * Returns a cached fix without waiting, choosing providers from the gpsEnabled and
     * networkEnabled values that the last refreshLocation stored. For a single enabled provider it
     * re-registers updateListener at a slower rate of 1 * 60 * 1000 = 60,000 ms or 10 m. It
     * catches nothing, so openBranchScreen and openAtmScreen call it inside try.
     */
    public static Location findLastLocation() {
        Location myLocation = null;
        LocationUpdateListener lul = updateListener;
        locationManager.removeUpdates(lul);
        // With both providers off, only the passive cache is read, and no listener stays
        // registered after the removal above.
        if (!gpsEnabled && !networkEnabled) {
            myLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } else if (gpsEnabled && !networkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1 * 60 * 1000, 10f, lul);
            myLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (myLocation == null) {
                myLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        } else if (!gpsEnabled && networkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1 * 60 * 1000, 10f, lul);
            myLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (myLocation == null) {
                myLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        } else if (gpsEnabled && networkEnabled) {
            // With both providers on, only the passive cache is read and no listener is
            // registered.
            boolean found = false;
            if (!found) {
                myLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (myLocation == null) {
                    myLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
            } else if (gpsEnabled && networkEnabled && found) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1 * 60 * 1000, 10f, lul);
                myLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (myLocation == null) {
                    myLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
            }
        }
        return myLocation;
    }

    /**
     * Reads the telephony device ID, pads it to 15 characters and stores it as AppState.userCode.
     * getDeviceId needs phone-state permission and can return null, so what is stored then depends
     * on how padRight handles null.
     */
    public void loadDeviceId() {
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        deviceId = DisplayUtils.padRight(deviceId, 15);
        AppState.userCode = deviceId;
    }

    /**
     * Sends GetKey with AppState.deviceId, which onCreate sets to the app's versionName, and the
     * reply comes back under getKeyFlag. Every path of the version-check chain ends here.
     */
    private void fetchKey() {
        getKeyTask = new AuthTask(this, Messages.getMessage(0), false, "getKeyFlag");
        RequestBuilder request = new RequestBuilder();
        GetKey get = new GetKey(request, AppState.deviceId);
        getKeyTask.requestBody = get.send();
        getKeyTask.execute();
    }

    /**
     * Works like openBranchScreen but opens ListOfAtms. It shares the location field and shows the
     * same message 1 when there is no fix.
     */
    public void openAtmScreen() {
        try {
            Location found = findLastLocation();
            if (found != null) {
                location = found;
            }
            if (location != null) {
                Intent main = new Intent(this, ListOfAtms.class);
                startActivity(main);
                overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
            } else {
                MessageHelper.show(Messages.getMessage(1), this);
            }
        } catch (Exception e) {
            MessageHelper.show(Messages.getMessage(1), this);
        }
    }

    /**
     * Starts the version-check chain. It opens an indeterminate progress dialog, blanks both
     * coordinate texts to width 11, and sends GetVersion under loadDBflag.
     */
    final void loadDatabase() {
        this.progressDialog = ProgressDialog.show(this, null, Messages.getMessage(0), true);
        AppState.latitudeText = "";
        AppState.latitudeText = DisplayUtils.padRight(AppState.latitudeText, 11);
        AppState.longitudeText = "";
        AppState.longitudeText = DisplayUtils.padRight(AppState.longitudeText, 11);
        loadDbTask = new AuthTask(this, Messages.getMessage(0), false, "loadDBflag");
        RequestBuilder request = new RequestBuilder();
        GetVersion get = new GetVersion(request);
        loadDbTask.requestBody = get.send();
        loadDbTask.execute();
    }

    /**
     * Compares the server database version with the local one. If they match, it goes straight to
     * the key. If they differ, it downloads the database without a visible progress dialog (false
     * flag). A missing local file, a non-"S" status, an error or an exception also goes to the key.
     */
    private void handleDbResponse(String responseText) {
        ResponseStatus respStatus = new ResponseStatus();
        AmountRecord amountRecord = new AmountRecord(respStatus, responseText);
        if (!respStatus.hasError) {
            if (respStatus.status.equals("S")) {
                serverVersion = amountRecord.amount;
                DatabaseCopyHelper localHelper = new DatabaseCopyHelper(this);
                try {
                    if (localHelper.databaseFileExists()) {
                        BranchDatabase db = new BranchDatabase(this);
                        float localVersion = db.getDbVersion();
                        db.close();
                        // For example, server 3.0 and local 3.0 go straight to the key, while
                        // local 2.0 starts the silent download first.
                        if (localVersion == serverVersion) {
                            this.fetchKey();
                        } else {
                            silentDownloadTask = new AuthTask(this, Messages.getMessage(3), false, "silentDownloadFlag");
                            RequestBuilder request = new RequestBuilder();
                            Download post = new Download(request);
                            silentDownloadTask.requestBody = post.send();
                            silentDownloadTask.execute();
                        }
                    } else {
                        this.fetchKey();
                    }
                } catch (Exception e) {
                    this.fetchKey();
                }
            } else {
                this.fetchKey();
            }
        } else {
            this.fetchKey();
        }
    }

    /**
     * Imports a visibly downloaded data set into the local database, then opens the locator screen
     * chosen by the access flags. A failed import shows the generic message and opens nothing. If
     * the database does not exist, it skips the import and opens the screen anyway, and an
     * exception there shows its own message.
     */
    private void handleDownloadResponse(String responseText) {
        ResponseStatus respStatus = new ResponseStatus();
        InvoiceRecord invoiceRecord = new InvoiceRecord(respStatus, responseText);
        if (!respStatus.hasError) {
            if (respStatus.status.equals("S")) {
                BranchDatabase db = new BranchDatabase(this);
                if (db.databaseExists()) {
                    // importData gets the rate, branch-ATM, branch and ATM parts of the reply in
                    // that order, and returns whether the import succeeded.
                    boolean imported = db.importData(invoiceRecord.rate, invoiceRecord.branchAtms, invoiceRecord.branches, invoiceRecord.atms);
                    db.close();
                    if (imported == false) {
                        MessageHelper.show(Messages.getMessage(2), this);
                    } else {
                        if (hasBranchAccess) {
                            this.openBranchScreen();
                        } else if (hasAtmAccess) {
                            this.openAtmScreen();
                        }
                    }
                } else {
                    try {
                        if (hasBranchAccess) {
                            this.openBranchScreen();
                        } else if (hasAtmAccess) {
                            this.openAtmScreen();
                        }
                    } catch (Exception e) {
                        MessageHelper.show(e.getMessage(), this);
                    }
                }
            } else {
                MessageHelper.show(Messages.getMessage(2), this);
            }
        } else {
            MessageHelper.show(Messages.getMessage(2), this);
        }
    }

    /**
     * Imports the silently downloaded data only when the reply has status S and the database
     * exists. It ignores importData's result and any exception, then always calls fetchKey, so a
     * failed update never blocks login.
     */
    private void handleSilentDownloadResponse(String responseText) {
        try {
            ResponseStatus respStatus = new ResponseStatus();
            InvoiceRecord invoiceRecord = new InvoiceRecord(respStatus, responseText);
            if (!respStatus.hasError) {
                if (respStatus.status.equals("S")) {
                    BranchDatabase db = new BranchDatabase(this);
                    if (db.databaseExists()) {
                        db.importData(invoiceRecord.rate, invoiceRecord.branchAtms, invoiceRecord.branches, invoiceRecord.atms);
                        db.close();
                    }
                }
            }
        } catch (Exception e) {
        }
        this.fetchKey();
    }

    /**
     * Compares the server version in a header reply with the local database version. A match opens
     * the locator screen directly; a mismatch starts a visible download under downloadflag. A
     * missing local file shows the generic message and starts nothing. An exception, status R, any
     * other status, or a parse error still opens the screen from local data.
     */
    private void handleHeaderResponse(String responseText) {
        ResponseStatus respStatus = new ResponseStatus();
        AmountRecord amountRecord = new AmountRecord(respStatus, responseText);
        if (!respStatus.hasError) {
            if (respStatus.status.equals("S")) {
                serverVersion = amountRecord.amount;
                DatabaseCopyHelper localHelper = new DatabaseCopyHelper(this);
                try {
                    if (localHelper.databaseFileExists()) {
                        BranchDatabase db = new BranchDatabase(this);
                        float localVersion = db.getDbVersion();
                        db.close();
                        if (localVersion == serverVersion) {
                            if (hasBranchAccess) {
                                this.openBranchScreen();
                            } else if (hasAtmAccess) {
                                this.openAtmScreen();
                            }
                        } else {
                            // Unlike the silent download in handleDbResponse, this task is created
                            // with true, and its reply goes to handleDownloadResponse.
                            downloadTask = new AuthTask(this, Messages.getMessage(3), true, "downloadflag");
                            RequestBuilder request = new RequestBuilder();
                            Download post = new Download(request);
                            downloadTask.requestBody = post.send();
                            downloadTask.execute();
                        }
                    } else {
                        // Without a local file there is nothing to compare, so this path ends with
                        // the generic message and does not download.
                        MessageHelper.show(Messages.getMessage(2), this);
                    }
                } catch (Exception e) {
                    if (hasBranchAccess) {
                        this.openBranchScreen();
                    } else if (hasAtmAccess) {
                        this.openAtmScreen();
                    }
                }
            } else if (respStatus.status.equals("R")) {
                if (hasBranchAccess) {
                    this.openBranchScreen();
                } else if (hasAtmAccess) {
                    this.openAtmScreen();
                }
            } else {
                if (hasBranchAccess) {
                    this.openBranchScreen();
                } else if (hasAtmAccess) {
                    this.openAtmScreen();
                }
            }
        } else {
            if (hasBranchAccess) {
                this.openBranchScreen();
            } else if (hasAtmAccess) {
                this.openAtmScreen();
            }
        }
    }

    /**
     * Estimates the screen diagonal from pixel counts over physical dpi. For example, 1080×1920 at
     * 420 dpi each way gives sqrt(2.571² + 4.571²) ≈ 5.24 inches, which is not a tablet. Only
     * diagonals strictly between 6.5 and 14.0 inches count as tablets.
     */
    public boolean isTablet() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // widthPixels is an int and xdpi a float, so the division is done in float and keeps its
        // fraction.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        Log.d("debug", "Screen inches : " + screenInches);
        if (screenInches > 6.5 && screenInches < 14.0) {
            return true;
        }
        return false;
    }

    /**
     * Before finishing, this stores the class's simple name under last_activity with a synchronous
     * commit and sets the first-time flag to false.
     */
    @Override
    public void onBackPressed() {
        String sName = this.getClass().getSimpleName();
        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_activity", sName);
        editor.commit();
        AppPreferences mPref = new AppPreferences(this);
        mPref.setFirstTime(false);
        this.finish();
        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }

    /**
     * On a tablet-sized display only the dialog appears, and no database, location or button setup
     * runs. Otherwise the app's version name becomes AppState.deviceId, the menu items are
     * initialised, the bundled database is copied if absent, and location is read before the
     * buttons get their listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.isTablet()) {
            this.setContentView(R.layout.tablet);
            AlertDialog.Builder b = new AlertDialog.Builder(MainScreen.this);
            b.setMessage("This application is not supported on tablet devices.");
            b.setPositiveButton("Ok", tabletDialogListener);
            b.show();
        } else {
            // requestWindowFeature must come before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_main);
            PackageManager mManager = this.getPackageManager();
            try {
                packageInfo = mManager.getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }
            AppState.deviceId = packageInfo.versionName;
            getWindowManager().getDefaultDisplay();
            AppState.initMenuItems();
            try {
                DatabaseCopyHelper localHelper = new DatabaseCopyHelper(this);
                if (!localHelper.databaseFileExists()) {
                    // A failed copy is ignored. The screens check databaseFileExists before
                    // relying on the file.
                    try {
                        localHelper.copyDatabaseFromAssets();
                    } catch (Exception e) {
                    }
                }
                // locationManager must be set before refreshLocation reads it. An exception
                // anywhere in this block leaves the remaining buttons without listeners.
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                refreshLocation();
                Button bankLoginButton = (Button) findViewById(R.id.BankLogin);
                bankLoginButton.setOnClickListener(bankLoginListener);
                Button branchLocatorButton = (Button) findViewById(R.id.BranchLocator);
                branchLocatorButton.setOnClickListener(branchLocatorListener);
                Button atmLocatorButton = (Button) findViewById(R.id.ATMLocator);
                atmLocatorButton.setOnClickListener(atmLocatorListener);
                Button websiteButton = (Button) findViewById(R.id.Website);
                websiteButton.setOnClickListener(websiteListener);
            } catch (Exception e2) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        final AppPreferences mPref = new AppPreferences(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tablet check runs again on every resume, so the dialog reappears each time the
        // activity comes back.
        if (this.isTablet()) {
            this.setContentView(R.layout.tablet);
            AlertDialog.Builder b = new AlertDialog.Builder(MainScreen.this);
            b.setMessage("The application is not supported on tablet devices yet");
            b.setPositiveButton("Ok", tabletDialogListener);
            b.show();
        } else {
            Location fresh = refreshLocation();
            // refreshLocation's fix, when there is one, replaces the field location. The field is
            // filled from the passive cache only while it is null. Once it is set, each resume
            // rebuilds the 11-character strings from that stored fix.
            if (fresh != null) {
                location = fresh;
            }
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            } else {
                AppState.longitude = location.getLongitude();
                AppState.latitude = location.getLatitude();
                AppState.longitudeText = DisplayUtils.padRight(String.valueOf(AppState.longitude), MainScreen.accuracyDigits);
                AppState.longitudeText = (AppState.longitudeText).substring(0, MainScreen.accuracyDigits);
                AppState.latitudeText = DisplayUtils.padRight(String.valueOf(AppState.latitude), MainScreen.accuracyDigits);
                AppState.latitudeText = (AppState.latitudeText).substring(0, MainScreen.accuracyDigits);
                if ((AppState.latitudeText).equals(null) || (AppState.longitudeText).equals(null)) {
                    AppState.latitudeText = "";
                    AppState.latitudeText = DisplayUtils.padRight("0.000000000", MainScreen.accuracyDigits);
                    AppState.longitudeText = "";
                    AppState.longitudeText = DisplayUtils.padRight("0.000000000", MainScreen.accuracyDigits);
                }
            }
        }
    }
}
