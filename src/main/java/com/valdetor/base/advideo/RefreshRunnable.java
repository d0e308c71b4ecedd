/*
 * Calls the page's xmActivityRefresh function in the bridge's WebView; showInterface schedules
 * this after a goBack.
 */
package com.valdetor.base.advideo;

final class RefreshRunnable implements Runnable {
    final AdVideoInterface adVideoInterface;

    RefreshRunnable(AdVideoInterface adVideoInterface) {
        this.adVideoInterface = adVideoInterface;
    }

    @Override
    public final void run(){
        adVideoInterface.webView.loadUrl("javascript:xmActivityRefresh()");
    }
}
