/*
 * Static helpers for an in-app WebView that sort URLs by host and path against domains read from
 * EndpointManager, pull ids and parameters out of them, build new URLs, and turn some URLs into
 * app actions. handleWebViewUrl and handleDeepLinkUrl are the routing entry points. They return
 * true when they consumed a URL, acting by posting events on RxEventBus, reloading the WebView, or
 * starting a coupon fetch. The class keeps no state of its own and reads only singletons such as
 * EndpointManager, UserAccount and CookieManager. Most predicates and extractors catch any
 * exception and fall back to false, null or an empty string.
 */
package com.jalvator.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.EndpointManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.event.AuthenticatedWrapperEvent;
import com.jalvator.event.LaunchBrowseMobilePaymentIntentEvent;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.fragment.MyJalvatorDetailsFragment;
import com.jalvator.fragment.profile.ProfilePageFragment;
import com.jalvator.presenter.WebViewPresenter;
import com.jalvator.task.FetchCouponDetailsByIdTask;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public final class WebUtils {

	public static boolean openStoreDetails(@Nullable String slug, @Nullable String offerId) {
		// Looks up the store by slug; nothing is posted when no store matches, so a false result
		// means no navigation happened.
		StoreModel store = StoreModelManager.findStoreBySlug(slug, false);
		if (store != null) {
			RxEventBus.post(new WebViewPresenter.LaunchStoreDetailsEvent(store, offerId));
			return true;
		}
		return false;
	}

	public static boolean handleWebViewUrl(@Nullable WebView webView, String url) {
		boolean handled = false;
		if (!TextUtils.isEmpty(url) && webView != null) {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			// The Giftting check runs first, so a Giftting URL on any scheme is reloaded with the
			// missing parameters. The rebuilt URI carries all three parameters, so it no longer
			// matches here and the reload cannot repeat.
			if (WebUtils.isGifttingUrlMissingParams(uri)) {
				uri = addDefaultQueryParams(uri);
				webView.loadUrl(uri.toString());
				handled = true;
			} else if (WebUtils.isNotHttpUrl(url)) {
				if (AndroidUtils.isAppSchemeUrl(url)
						&& host != null
						&& host.equals("kr")) {
					String resultUrl = DeepLinkingHelper.getResultParameter(uri);
					// The embedded result URL is loaded only when it is http or https, yet the
					// app-scheme URL still counts as handled, so a bad result value is silently
					// dropped.
					if (isHttpOrHttpsUrl(resultUrl)) {
						webView.loadUrl(resultUrl);
					}
					handled = true;
				} else if (MobilePaymentIntentHelper.INSTANCE.shouldOpenExternally(url)) {
					RxEventBus.post(new LaunchBrowseMobilePaymentIntentEvent(url));
					handled = true;
				}
			}
		}
		return handled;
	}

	public static boolean handleDeepLinkUrl(@Nullable WebView webView, @NonNull String url) {
		if (!TextUtils.isEmpty(url) && webView != null) {
			String scheme = "";
			// Every branch below runs only when the URL starts with this scheme prefix. The checks
			// run in a fixed order: login or signup, then the member dashboard, then a numeric
			// coupon id, then a store slug.
			if (!TextUtils.isEmpty(scheme) && url.startsWith(scheme)) {
				Uri uri = Uri.parse(url);
				List<String> pathSegments = uri.getPathSegments();
				String lastPathSegment = uri.getLastPathSegment();
				if (!ArrayHelper.isCollectionEmpty(pathSegments) && !TextUtils.isEmpty(lastPathSegment)) {
					boolean isLogin = "login".equals(lastPathSegment);
					boolean isSignUp = "signup".equals(lastPathSegment);
					if (isLogin || isSignUp) {
						String target = uri.getQueryParameter("target");
						RxEventBus.post(new AuthenticatedWrapperEvent(new WebViewPresenter.AuthenticateAndReloadUrlEvent(target), 0));
						return true;
					}

					String pageDashboard = "dashboard";
					if (pageDashboard.equals(lastPathSegment) && url.endsWith(String.format("%s/%s", "member", pageDashboard))) {
						RxEventBus.post(new LaunchFragmentEvent(ProfilePageFragment.class, 0));
						return true;
					}

					String channelId = uri.getQueryParameter("channelId");
					try {
						long couponId = Long.parseLong(lastPathSegment);
						// A parsed id of zero or below, such as "-5", is neither a coupon nor a
						// slug and ends in false.
						if (couponId > 0) {
							return handleCouponUrl(couponId, pathSegments, channelId);
						}
					} catch (NumberFormatException e) {
						Timber.e(e);
						// A last segment that is not a number is treated as a store slug, and
						// channelId is passed as the offer id.
						return openStoreDetails(lastPathSegment, channelId);
					}
				}
			}
		}
		return false;
	}

	public static boolean isRebatesUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String navigationValue = uri.getQueryParameter("navigation");
			// The host must equal the rebates domain exactly. A URL with no navigation parameter
			// passes, and only the value "hidden" excludes it.
			return EndpointManager.getInstance().getRebatesDomain().equals(host) && !"hidden".equals(navigationValue);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Adds the card_yn, env and app_id query parameters that are missing from the given URI.
	 */
	public static Uri addDefaultQueryParams(Uri uri) {
		// Only missing keys are appended and existing values are kept. A key present with an empty
		// value, as in "card_yn=", yields "" rather than null, so it is left as it is.
		Uri.Builder uriBuilder = uri.buildUpon();
		if (uri.getQueryParameter("card_yn") == null) {
			uriBuilder.appendQueryParameter("card_yn", "Y");
		}
		if (uri.getQueryParameter("env") == null) {
			uriBuilder.appendQueryParameter("env", "1");
		}
		if (uri.getQueryParameter("app_id") == null) {
			uriBuilder.appendQueryParameter("app_id", JalvatorApp.getInstance().getPackageName());
		}
		return uriBuilder.build();
	}

	public static String fixLeadingSlash(@Nullable String baseUrl, String relativeUrl) {
		if (relativeUrl.length() > 1 && relativeUrl.startsWith("/") && baseUrl != null && baseUrl.endsWith("/")) {
			return relativeUrl.substring(1);
		} else if (relativeUrl.length() > 1 && !relativeUrl.startsWith("/") && (baseUrl == null || !baseUrl.endsWith("/"))) {
			return "/" + relativeUrl;
		} else {
			return relativeUrl;
		}
	}

	public static String buildLoginUrl(@NonNull String targetUrl) {
		// The three parameters are appended even if the target already has them, which can produce
		// duplicate keys. The login hint is the email from a copy of the stored account.
		return Uri.parse(targetUrl).buildUpon()
				.appendQueryParameter("r10_force_account", "always")
				.appendQueryParameter("prompt", "login")
				.appendQueryParameter("login_hint", UserAccount.getInstance().loadAccountCopy().getEmail())
				.build().toString();
	}

	public static String ensureHttpScheme(String url) {
		String prefixHttps = "https://";
		String prefixHttp = "http://";
		return !url.startsWith(prefixHttps) && !url.startsWith(prefixHttp) ? prefixHttp + url : url;
	}

	public static boolean isOmniLoginUrl(String url) {
		try {
			// This is a substring test against the value returned by isOmniLoginDomain, so the
			// domain may appear anywhere in the URL, including the query.
			return url.contains(EndpointManager.getInstance().isOmniLoginDomain());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String extractCampaignId(String url) {
		try {
			Pattern pattern = Pattern.compile(".*\\/campaign\\/([a-zA-Z0-9-]+)(\\/?).*");
			Matcher matcher = pattern.matcher(url);
			if (matcher.matches()) {
				return matcher.group(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String buildEventUrl(String pathSuffix) {
		return "https://" + EndpointManager.getInstance().getRebatesDomain() + "/event/" + pathSuffix;
	}

	public static String getCookieValue(@NonNull String url, @NonNull String cookieName) {
		String cookieValue = null;
		String cookieString = CookieManager.getInstance().getCookie(url);
		if (cookieString != null) {
			// Cookies are split on ";" and each one on the first "=" only, with names trimmed. For
			// "a=1; b=x=y", asking for "b" returns "x=y". The first matching name wins, and null
			// is returned when none matches.
			String[] cookies = cookieString.split(";");
			int cookiesLength = cookies.length;
			for (int i = 0; i < cookiesLength; ++i) {
				String[] cookieParts = cookies[i].split("=", 2);
				if (cookieParts.length == 2) {
					String name = cookieParts[0].trim();
					if (name.equals(cookieName)) {
						return cookieParts[1].trim();
					}
				}
			}
		}
		return cookieValue;
	}

	public static String extractCouponId(String url) {
		String couponId = null;
		try {
			// Only rebates-domain shopping URLs are read. Everything after "/coupon/" is returned,
			// so "/shopping/coupon/9/x" yields "9/x". A missing path throws, and the catch turns
			// that into null.
			if (isShoppingUrl(url)) {
				Uri uri = Uri.parse(url);
				String path = uri.getPath();
				if (path.contains("/coupon/")) {
					couponId = path.substring(path.indexOf("/coupon/") + "/coupon/".length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return couponId;
	}

	public static String getQueryParameter(String url, String key) {
		try {
			Uri uri = Uri.parse(url);
			return uri.getQueryParameter(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings({"unused", "nullness"})
	public static String getWvStoreId(String url) {
		try {
			return Uri.parse(url).getQueryParameter("wvStoreId");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String extractStoreId(String url) {
		String storeId = null;
		try {
			// Like extractCouponId, this returns the whole remainder after "/store/", including
			// any later segments, and returns null for non-shopping URLs.
			if (isShoppingUrl(url)) {
				Uri uri = Uri.parse(url);
				String path = uri.getPath();
				if (path.contains("/store/")) {
					storeId = path.substring(path.indexOf("/store/") + "/store/".length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storeId;
	}

	@SuppressWarnings("unused")
	public static String getPathWithoutSlash(String url) {
		try {
			Uri uri = Uri.parse(url);
			String path = uri.getPath();
			if (path != null) {
				// Drops the first character, so "/a/b" becomes "a/b". An empty path throws here
				// and the method returns "".
				return path.substring(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static LaunchFragmentEvent buildDetailsLaunchEvent(@Nullable String targetUrl) {
		try {
			Uri uri = Uri.parse(targetUrl);
			String path = uri.getPath();
			if (TextUtils.isEmpty(path)) {
				return null;
			}

			LaunchFragmentEvent launchFragmentEvent;
			Bundle args = new Bundle();
			// Paths are matched by prefix. Pending points and history each get their own mode and
			// title, and any other path, including "/member/trips", falls to TRACKING.
			if (path.startsWith("/member/pendingpoint")) {
				args.putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.PENDING);
				launchFragmentEvent = new LaunchFragmentEvent(MyJalvatorDetailsFragment.class, args, R.string.my_jalvator_details_pending_point_title);
			} else if (path.startsWith("/member/history")) {
				args.putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.HISTORY);
				launchFragmentEvent = new LaunchFragmentEvent(MyJalvatorDetailsFragment.class, args, R.string.my_jalvator_details_history_title);
			} else {
				args.putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.TRACKING);
				launchFragmentEvent = new LaunchFragmentEvent(MyJalvatorDetailsFragment.class, args, R.string.my_jalvator_details_tracking_title);
			}

			launchFragmentEvent.setAnimationType(1);
			// The details screen is not added to the back stack. A null return from this method
			// means the target had no path or could not be parsed.
			launchFragmentEvent.setAddToBackStack(false);
			return launchFragmentEvent;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isHttpOrHttpsUrl(@Nullable String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		// The scheme comparison ignores case, unlike the prefix tests in isNotHttpUrl and
		// ensureHttpScheme.
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	public static boolean isNotHttpUrl(@Nullable String url) {
		return !url.startsWith("http://")
				&& !url.startsWith("https://")
				&& !url.startsWith("javascript:");
	}

	public static boolean isOmniMobileUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String path = uri.getPath();
			return EndpointManager.getInstance().getRebatesDomain().equals(host)
					&& !TextUtils.isEmpty(path) && path.startsWith("/omni/mobile");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isRakutenLoginUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String path = uri.getPath();
			return EndpointManager.getInstance().getRebatesDomain().equals(host)
					&& !TextUtils.isEmpty(path) && path.startsWith("/rakuten/login");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isRakutenSsoUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String path = uri.getPath();
			// This check uses a different domain getter from the rebates checks, and it accepts
			// either the authorize or the register path.
			return EndpointManager.getInstance().getRakutenOminiDomain().equals(host) && !TextUtils.isEmpty(path)
					&& (path.startsWith("/sso/authorize") || path.startsWith("/sso/register"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isEventUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String path = uri.getPath();
			return EndpointManager.getInstance().getRebatesDomain().equals(host)
					&& !TextUtils.isEmpty(path) && path.startsWith("/event");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isPoikatsuUrl(String url) {
		try {
			// Only the path is checked, with no host test. A URL without a path throws here and
			// yields false.
			return Uri.parse(url).getPath().startsWith("/poikatsu");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isShoppingUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String path = uri.getPath();
			return EndpointManager.getInstance().getRebatesDomain().equals(host)
					&& !TextUtils.isEmpty(path) && path.startsWith("/shopping");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isRebatesHost(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			return EndpointManager.getInstance().getRebatesDomain().equals(host);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isMemberUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String path = uri.getPath();
			// These three prefixes cover the paths that buildDetailsLaunchEvent sorts into its
			// pending, history and tracking modes.
			return EndpointManager.getInstance().getRebatesDomain().equals(host)
					&& !TextUtils.isEmpty(path)
					&& (path.startsWith("/member/pendingpoint")
					|| path.startsWith("/member/history")
					|| path.startsWith("/member/trips"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isMemberVerifyUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String path = uri.getPath();
			return EndpointManager.getInstance().getRebatesDomain().equals(host) && !TextUtils.isEmpty(path) && path.startsWith("/member/verify");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isGifttingUrlMissingParams(Uri uri) {
		String host = uri.getHost();
		// The host test is a substring match. The URL counts as missing parameters when any one of
		// the three keys that addDefaultQueryParams fills in is absent.
		return host != null
				&& host.contains("giftting.co.kr")
				&& (uri.getQueryParameter("card_yn") == null || uri.getQueryParameter("env") == null || uri.getQueryParameter("app_id") == null);
	}

	public static boolean handleCouponUrl(long couponId, List<String> pathSegments, @Nullable String channelId) {
		// The coupon fetch starts only when some path segment equals "coupon" exactly. The method
		// returns true once the task has started, without waiting for its result.
		for (String pathSegment : pathSegments) {
			if ("coupon".equals(pathSegment)) {
				FetchCouponDetailsByIdTask task = new FetchCouponDetailsByIdTask(couponId, channelId, new HashMap<>(), null);
				task.start();
				return true;
			}
		}
		return false;
	}
}
