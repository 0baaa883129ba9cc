// Stand-in for the Appboy SDK (not served by any registry): the served Braze SDK's HTML in-app message action listener under its Appboy name.
package com.appboy.ui.inappmessage.listeners;

public interface IHtmlInAppMessageActionListener extends com.braze.ui.inappmessage.listeners.IHtmlInAppMessageActionListener {
}
