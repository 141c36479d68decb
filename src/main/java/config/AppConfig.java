/*
 * Loads the "com.bcn.config" resource bundle once when the class initializes and exposes five
 * settings as public static strings. A missing bundle or key throws during class initialization.
 */
package config;

import java.util.ResourceBundle;

public class AppConfig {
    private static final ResourceBundle bundle = ResourceBundle.getBundle("com.bcn.config");
    public static String dbName = String.valueOf(bundle.getString("dbname"));
    public static String dbPath = String.valueOf(bundle.getString("dbpath"));
    public static String url = String.valueOf(bundle.getString("url"));
    public static String feedsUrl = String.valueOf(bundle.getString("feedsUrl"));
    public static String websiteUrl = String.valueOf(bundle.getString("websiteUrl"));
}
