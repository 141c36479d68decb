/*
 * A home-screen widget that rotates news items. onUpdate stores the context, resets the index,
 * sets each widget instance's launcher button to open SplashScreen, and starts a FeedLoadTask.
 * onReceive starts the same task for broadcasts with the action "update". showNextNews flips the
 * view, shows the current item's description, shows a website button only for long descriptions,
 * pushes the views to every instance, moves currentIndex forward and posts WidgetRefreshRunnable
 * while items remain. It needs context and newsItems to be set already. If they are not, its catch
 * silently ends the cycle.
 */
package com.bank.api;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.turnkeysystems.bcn.R;

import java.util.List;

public class BcnWidget extends AppWidgetProvider {

    List newsItems;
    int currentIndex;
    private Context context;
    private String currentUrl;

    public void showNextNews() {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(BcnWidget.this.context);
            RemoteViews updateViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_layout);

            // Each call moves the ViewFlipper on by one child.
            updateViews.showNext(R.id.widgetViewFlipper);

            FeedItem item = (FeedItem) newsItems.get(currentIndex);
            currentUrl = item.link;
            updateViews.setTextViewText(R.id.NewsFeedtxt, item.description);
            updateViews.setViewVisibility(R.id.websiteBtn, View.GONE);

            if (currentUrl != null) {
                try {
                    String description = item.description;
                    // Only descriptions longer than 150 characters get the link button. A
                    // 200-character item shows it; a 100-character item keeps it hidden.
                    if (description.length() > 150) {

                        Uri uri = Uri.parse(currentUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);


                        // Android requires an explicit mutability flag on PendingIntents. The
                        // layout id serves as the request code.
                        updateViews.setOnClickPendingIntent(
                                R.id.websiteBtn,
                                PendingIntent.getActivity(
                                        BcnWidget.this.context,
                                        R.layout.widget_layout,
                                        intent,
                                        PendingIntent.FLAG_IMMUTABLE));

                        updateViews.setViewVisibility(R.id.websiteBtn, View.VISIBLE);

                    }
                } catch (Exception e) {
                    updateViews.setViewVisibility(R.id.websiteBtn, View.GONE);

                }
            }


            // Updates every instance of this provider at once through its ComponentName.
            manager.updateAppWidget(new ComponentName(this.context, BcnWidget.class), updateViews);
            this.currentIndex += 1;
            // Posts the next step after 7000 ms only while items not yet shown remain. After the
            // last item nothing is posted.
            if (this.currentIndex < this.newsItems.size()) {

                new Handler().postDelayed(new WidgetRefreshRunnable(this), 7000L);
            }
        } catch (Exception e) {
            //do nothing
        }
    }


    /**
     * super.onReceive still dispatches the standard widget broadcasts, such as update requests, to
     * onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("update")) {
            new FeedLoadTask(this).execute(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.currentIndex = 0;
        this.context = context;

        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            Intent intent = new Intent(context, SplashScreen.class);
            // The same intent with request code 0 gives every instance one shared PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);


            RemoteViews customwidget = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            customwidget.setOnClickPendingIntent(R.id.widgetAppLauncher, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, customwidget);
        }

        new FeedLoadTask(this).execute(context);
    }
}
