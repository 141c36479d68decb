/*
 * Downloads a JSON array from one URL and turns each object into a FeedItem tied to the owning
 * BcnWidget. The URL is parsed once in the constructor; fetchFeedItems opens the stream, buffers
 * the whole body, then parses it, returning whatever items were built before any failure.
 */
package com.bank.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WidgetFeedFetcher {
    final BcnWidget owner;
    private URL feedUrl;

    public WidgetFeedFetcher(BcnWidget widget, String feedUrl) {
        owner = widget;
        try {
            this.feedUrl = new URL(feedUrl);
        } catch (MalformedURLException e) {
            // A malformed address fails construction immediately, wrapped in an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    public InputStream openFeedStream() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            // Connection failures surface as an unchecked exception, which fetchFeedItems catches,
            // so it returns an empty list.
            throw new RuntimeException();
        }
    }

    public List fetchFeedItems() {
        List arrayList = new ArrayList();
        try {
            String line;
            BufferedReader reader = new BufferedReader(new InputStreamReader(openFeedStream()));
            StringBuilder body = new StringBuilder();
            try {
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    body.append(line + "\n");
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            reader.close();
            String payload = body.toString();
            JSONArray items = new JSONArray(payload);
            // Each element must be an object with Description, Link and Title strings; if the
            // third of three lacks Link, getString throws and the first two are returned.
            for (int index = 0; index < items.length(); index++) {
                FeedItem feedItem = new FeedItem(owner);
                JSONObject entry = items.getJSONObject(index);
                feedItem.description = entry.getString("Description");
                feedItem.link = entry.getString("Link");
                feedItem.title = entry.getString("Title");
                arrayList.add(feedItem);
            }
            return arrayList;
        } catch (Exception e) {
            // ignore
        }
        return arrayList;
    }
}
