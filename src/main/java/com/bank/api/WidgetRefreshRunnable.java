/*
 * Runnable whose run calls showNextNews on its owning BcnWidget.
 */
package com.bank.api;

class WidgetRefreshRunnable implements Runnable {
    final BcnWidget owner;

    WidgetRefreshRunnable(BcnWidget widget) {
        owner = widget;
    }

    public void run() {
        owner.showNextNews();
    }
}
