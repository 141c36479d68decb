/*
 * Holds one feed entry's title, link and description, tied to its BcnWidget.
 */
package com.bank.api;

class FeedItem {
    public String title;
    public String link;
    public String description;

    final BcnWidget owner;

    FeedItem(BcnWidget widget) {
        owner = widget;
    }
}
