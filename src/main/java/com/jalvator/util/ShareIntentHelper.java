package com.jalvator.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.MailTo;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.event.ShowShareDialogEvent;

import java.util.List;

/**
 * Builds share intents and share URLs for the supported share targets
 */
public final class ShareIntentHelper {

    public static boolean isMailtoUrl(String url) {
        // Null and empty urls are rejected before startsWith, and the prefix check is case
        // sensitive.
        return !TextUtils.isEmpty(url) && url.startsWith("mailto:");
    }

    /**
     * Unknown types return an empty string.
     */
    public static String getSharePackage(int type) {
        switch (type) {
            case 2: {
                return "com.google.android.gm";
            }
            case 3: {
                return "com.facebook.katana";
            }
            case 4: {
                return "jp.naver.line.android";
            }
            case 5: {
                return "https://twitter.com/intent/tweet?text=";
            }
            default: {
                return "";
            }
        }
    }

    public static Intent resolveSharePackage(Context context, Intent shareIntent, String keywordToLookForInFront) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(shareIntent, 0);
        // When no activity matches, the intent is returned without a package, so the system
        // chooses the handler.
        if (!ArrayHelper.isCollectionEmpty(list)) {
            for (ResolveInfo resolveInfo : list) {
                // Only the installed names are lowercased, so the keyword must already be
                // lowercase to match; the first match wins.
                if (resolveInfo.activityInfo.packageName.toLowerCase().contains(keywordToLookForInFront) ||
                        resolveInfo.activityInfo.name.toLowerCase().contains(keywordToLookForInFront)) {
                    // The passed intent is changed in place, which is why createShareIntent can
                    // ignore the return value.
                    shareIntent.setPackage(resolveInfo.activityInfo.packageName);
                    break;
                }
            }
        }
        return shareIntent;
    }

    public static Intent buildLineIntent(String url) {
        String text = "";
        try {
            // text after the first '?'
            text = url.split("\\?")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent lineIntent = new Intent(Intent.ACTION_VIEW);

        lineIntent.setData(Uri.parse("line://msg/text/" + text));
        lineIntent.setPackage("jp.naver.line.android");
        return lineIntent;
    }

    public static Intent buildEmailIntent(String url) {
        // This call sits outside the try, and MailTo.parse throws ParseException for a url not
        // starting with mailto:, so that exception reaches the caller.
        MailTo mailTo = MailTo.parse(url);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        String text = "";
        try {
            // substring(7) drops the seven characters of "mailto:": "mailto:?body=hi" leaves
            // "?body=hi", whose body parameter is "hi". A failure here only leaves EXTRA_TEXT
            // unset.
            Uri uri = Uri.parse(url.substring(7));
            text = uri.getQueryParameter("body");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The subject comes from MailTo, parsed from the same url.
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailTo.getSubject());
        emailIntent.setPackage("com.google.android.gm");
        return emailIntent;
    }

    public static Intent createShareIntent(Context context, ModelSharer modelSharer, ShowShareDialogEvent event) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, modelSharer.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, modelSharer.getMessage());

        // The subject and text set above carry into every branch except code 4 and the fallback,
        // both of which build new intents.
        if (event.getRequestCode() == 1) {
            // With no default SMS app the package stays unset, and any text/plain handler may
            // respond.
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            if (!TextUtils.isEmpty(defaultSmsPackageName)) {
                intent.setPackage(defaultSmsPackageName);
            }
            intent.setType("text/plain");
        } else if (event.getRequestCode() == 2) {
            // No package is set for email, so any app handling message/rfc822 can take it.
            intent.setType("message/rfc822");
        } else if (event.getRequestCode() == 3) {
            intent.setType("text/plain");
            resolveSharePackage(context, intent, "facebook");
        } else if (event.getRequestCode() == 4) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("line://msg/text/" + Uri.encode(modelSharer.getMessage())));
            resolveSharePackage(context, intent, "line");
        } else if (event.getRequestCode() == 5) {
            intent.setType("text/plain");
            resolveSharePackage(context, intent, "twitter");
        } else {
            // Rebuilds the intent, choosing email or plain text from the share type (2 is email), then
            // wraps it in a chooser.
            intent = new Intent(Intent.ACTION_SEND);
            final String type = event.getRequestCode() == 2 ? "message/rfc822" : "text/plain";
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_SUBJECT, modelSharer.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, modelSharer.getMessage());

            //Sharechooser
            intent = Intent.createChooser(intent, JalvatorApp.getInstance().getString(2131953350));
        }

        return intent;
    }

    /**
     * The message is URL-encoded, and unknown types return an empty string.
     */
    public static String getShareUrl(int type, ModelSharer modelSharer) {
        switch (type) {
            case 3: {
                return "https://www.facebook.com/sharer/sharer.php?quote=" + Uri.encode(modelSharer.getMessage());
            }
            case 4: {
                return  "https://social-plugins.line.me/lineit/share?url=" + modelSharer.getLink() + "&text=" + Uri.encode(modelSharer.getMessage());
            }
            case 5: {
                return "https://twitter.com/intent/tweet?text=" + Uri.encode(modelSharer.getMessage());
            }
            default: {
                return "";
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, which is
            // reported as false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean isLineShareUrl(String url) {
        // Accepts both the http and https forms of the same prefix.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://line.me/R/msg/text") || url.startsWith("https://line.me/R/msg/text"));
    }

}
