/*
 * Hosts a web page in a fragment. onCreate switches the keyboard to resize mode and reads the
 * arguments, and a missing url throws there. onActivityCreated builds the presenter through
 * initPresenter, which for rebates hosts enables local storage, adds the auto-login token and
 * hidden navigation, then writes the extra tracking params into the URL before loading it.
 * Argument values are cached lazily by getUrl, getArgumentTitle and shouldOpenLinksInBrowser.
 * onDestroyView stops the presenter, unbinds its views and restores pan mode.
 */
package com.jalvator.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvator.R;
import com.jalvator.enums.ScreenName;
import com.jalvator.model.WebViewModel;
import com.jalvator.presenter.WebViewPresenter;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.MobileWebHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.WebUtils;
import com.jalvator.util.rebates.RebatesMobileWebHelper;
import com.jalvator.view.WebViewView;

import java.util.ArrayList;
import java.util.HashMap;

public class WebViewFragment extends JalvatorFragment
{
    /**
     * url and title are cached from the arguments by getUrl and getArgumentTitle on first use;
     * null means not read yet.
     */
    public String url;
    public String title;
    /**
     * Boxed so that null can mean not yet read; shouldOpenLinksInBrowser fills it on first call.
     */
    public Boolean openLinksInBrowser;
    /**
     * Always set by readArguments, then unboxed by isTrackingEnabled and isSwipeRefreshEnabled, so
     * those two must run after onCreate.
     */
    public Boolean useDefaultToolbarLogo;

    public HashMap<String, String> extraParams;

    public boolean enableLocalStorage;
    public boolean enableChatbotSupport;

    /**
     * source comes from the arguments, selects screenName and goes into the model's TrackingData.
     * currentScreenSource names the screen the page was opened from, for My Account tracking.
     */
    public int source;
    public int currentScreenSource;
    public String screenName;

    public WebViewPresenter presenter;

    public static WebViewFragment newInstance(String url)
    {
        return newInstanceWithTitle(url, null);
    }


    public static WebViewFragment newInstanceWithTitle(String url, String title)
    {
        WebViewFragment fragment = new WebViewFragment();

        Bundle arguments = new Bundle();
        // The URL is normalised before it is stored, so later reads get the scheme-adjusted form.
        arguments.putString("url", WebUtils.ensureHttpScheme(url));
        arguments.putString("title", title);
        fragment.setArguments(arguments);

        return fragment;
    }


    @Override
    public boolean shouldApplyActionBarStyle()
    {
        return true;
    }


    @Override
    public String getTitleText()
    {
        // Needs a presenter, so it is valid only after initPresenter. Returns the presenter's
        // current URL when it is non-empty, otherwise the argument title.
        if (presenter.getCurrentUrl() != null
            && !presenter.getCurrentUrl().isEmpty())
        {
            return presenter.getCurrentUrl();
        }

        return getArgumentTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Resize mode lets the page shrink while the keyboard is shown; onDestroyView switches
        // back to pan mode.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // initPresenter also loads the URL before start is called. configureActionBar reaches the
        // presenter through getTitleText, so it has to come after both.
        initPresenter(savedInstanceState);
        presenter.start();

        if (isTrackingEnabled()) {
            configureActionBar();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (presenter != null)
        {
            presenter.stop();
            presenter.unbindViews();
        }
    }


    @Override
    public boolean isTrackingEnabled()
    {
        // True when no default toolbar logo was requested, and in that case onActivityCreated
        // configures the action bar.
        return !useDefaultToolbarLogo;
    }

    @Override
    public boolean isSwipeRefreshEnabled()
    {
        return useDefaultToolbarLogo;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    public final void setSoftInputMode(int softInputMode)
    {
        try
        {
            // getActivity() can be null once the fragment is detached. The catch prints any such
            // failure and lets the lifecycle call finish.
            getActivity().getWindow().setSoftInputMode(softInputMode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void initPresenter(@SuppressWarnings("UnusedParameters") Bundle savedInstanceState)
    {
        if (presenter == null)
        {
            String finalUrl  = getUrl();
            // Only append hidden navigation and other parameters if in the Rebates environment
            if(WebUtils.isRebatesHost(finalUrl))
            {
                enableLocalStorage = true;
                // First, append the auto-login token
                try
                {
                    Uri.Builder uriBuilder = Uri.parse(finalUrl).buildUpon();
                    MobileWebHelper.appendAutoLoginToken(uriBuilder);
                    finalUrl = uriBuilder.toString();

                    // Then, if Rebates, append the hidden navigation
                    if(WebUtils.isRebatesUrl(finalUrl))
                    {
                        finalUrl = RebatesMobileWebHelper.appendHiddenNavigation(finalUrl);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

            // extraParams must be non-null here. Each key is visited once through a snapshot list
            // of keys, and null values are written as empty strings.
            if (finalUrl != null)
            {
                ArrayList<String> keys = new ArrayList<>(extraParams.keySet());
                for (int i = 0; i < keys.size(); i++)
                {
                    String key = keys.get(i);
                    String value = extraParams.get(key);
                    if (value == null)
                    {
                        value = "";
                    }

                    String replacedValue = RebatesMobileWebHelper.getQueryParamValue(finalUrl, key);
                    finalUrl = RebatesMobileWebHelper.withQueryParam(replacedValue, key, value);
                }
            }

            WebViewModel model = new WebViewModel(finalUrl, shouldOpenLinksInBrowser(), new TrackingData(source));
            presenter = new WebViewPresenter(model, new WebViewView(this, enableLocalStorage, enableChatbotSupport, extraParams));
        }
        // Runs on every call, even when the presenter already exists, so calling initPresenter
        // again reloads the URL.
        presenter.loadUrl();
    }

    public String getArgumentTitle()
    {
        // title is read again while it is null. newInstance(url) stores a null title, so getString
        // returns null and getTitleText can return null, which is the case configureActionBar
        // checks for.
        if (title == null)
        {
            Bundle args = getArguments();
            if (args != null && args.containsKey("title"))
            {
                title = args.getString("title");
            }
            else
            {
                title = "";
            }
        }

        return title;
    }

    public String getUrl()
    {
        if(url == null)
        {
            Bundle args = getArguments();
            if(args != null)
            {
                url = args.getString("url");
            }
        }

        return url;
    }

    public void readArguments()
    {
        Bundle args = getArguments();

        // A missing url is the only fatal argument; every other key has a default.
        if (args == null || !args.containsKey("url"))
        {
            throw new IllegalArgumentException("This fragment must have a url in its arguments.");
        }

        //configure local storage if that argument exists
        if (args.containsKey("EXTRA_ENABLE_LOCAL_STORAGE"))
        {
            enableLocalStorage = args.getBoolean("EXTRA_ENABLE_LOCAL_STORAGE");
        }

        //configure chatbot support if that argument exists
        if(args.containsKey("EXTRA_ENABLE_CHATBOT_SUPPORT"))
        {
            enableChatbotSupport = args.getBoolean("EXTRA_ENABLE_CHATBOT_SUPPORT");
        }

        //configure default toolbar logo
        if (args.containsKey("EXTRA_USE_DEFAULT_TOOLBAR_LOGO"))
        {
            useDefaultToolbarLogo = args.getBoolean("EXTRA_USE_DEFAULT_TOOLBAR_LOGO");
        }
        else
        {
            useDefaultToolbarLogo = false;
        }

        // Read external tracking args
        extraParams = RebatesCommonTrackingHelper.INSTANCE.getTrackingParams(args);

        // source must be set before screenName, and both before trackScreenAndSource, which reads
        // them.
        source = args.getInt("source", 0);
        screenName = ScreenName.Companion.getNameForSource(source);

        currentScreenSource = args.getInt("currentScreenSource", 0);

        trackScreenAndSource();
    }


    public final void configureActionBar()
    {
        // Only when no title is available does the bar switch to logo display with an up arrow,
        // for example when the page has no current URL and the argument title is null.
        if (getTitleText() == null)
        {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null)
            {
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null)
                {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                    actionBar.setDisplayUseLogoEnabled(true);
                }
            }
        }
    }

    public boolean shouldOpenLinksInBrowser()
    {
        // The argument is read once, so later changes to the arguments are not seen.
        if (openLinksInBrowser == null)
        {
            Bundle args = getArguments();

            if (args != null)
            {
                openLinksInBrowser = args.getBoolean("openLinksInBrowser", false);

            }
            else
            {
                openLinksInBrowser = false;
            }
        }

        return this.openLinksInBrowser;
    }

    public final void trackScreenView()
    {
        // Also fills the cached title as a side effect.
        title = getArgumentTitle();

        // Track the referral visit when opened on the refer-a-friend screen with a known source
        if (screenName.equals(ScreenName.REFER_A_FRIEND.getScreenName())
            && source != 0)
        {
            TrackingHelper.getInstance().trackVisitReferralActivity(screenName);
        }
    }

    public final void trackSourceChange()
    {
        // Track the My Account visit together with the screen it was opened from
        if (screenName.equals(ScreenName.MY_ACCOUNT.getScreenName())
                && currentScreenSource != 0)
        {
            // The name comes from currentScreenSource, so the tracked pair is this screen plus the
            // screen it was opened from.
            String sourceName = ScreenName.Companion.getNameForSource(currentScreenSource);
            TrackingHelper.getInstance().trackVisitMyAccountWithName(screenName, sourceName);
        }
    }

    /**
     * View tracking runs before source tracking. Both are reached from readArguments during
     * onCreate, once per creation.
     */
    public final void trackScreenAndSource()
    {
        trackScreenView();
        trackSourceChange();
    }
}
