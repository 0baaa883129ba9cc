// Stand-in for the Appboy SDK (not served by any registry): the served Braze SDK's default HTML in-app message web view listener under its Appboy name.
package com.appboy.ui.inappmessage.listeners;

import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

public class AppboyInAppMessageWebViewClientListener extends DefaultInAppMessageWebViewClientListener {
}
