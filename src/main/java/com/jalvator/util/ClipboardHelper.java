package com.jalvator.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalvator.JalvatorApp;

public final class ClipboardHelper {

    /**
     * Updated even when writing to the system clipboard failed. It reflects the last requested
     * copy, not the actual clipboard contents.
     */
    public static String lastText;

    /**
     * Copy String to Android device clipboard
     *
     * @param label of clipped data
     * @param data  string data to be copied
     */
    public static void copyToClipboard(final String label, final String data) {
        ClipData clip = ClipData.newPlainText(label, data);

        try {
            // getSystemService can return null, and the resulting NullPointerException is caught
            // below.
            ClipboardManager clipboard = getClipboardManager();
            clipboard.setPrimaryClip(clip);
        } catch (NullPointerException e) {
            // Ignored so that the caller can go on even if the clipboard fails.
        }

        ClipboardHelper.lastText = data;
    }

    public static ClipboardManager getClipboardManager() {
        return (ClipboardManager) JalvatorApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
