/*
 * An event object that carries one url string, set in the constructor and read back through
 * getUrl.
 */
package com.jalvator.presenter.rebates;

public final class RedirectFromRAFLoginUrlEvent {

    public String url;

    public RedirectFromRAFLoginUrlEvent(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
