/*
 * Holds the signed-in member's profile, tokens, balances and consent flags, and mirrors them to
 * SharedPreferences, whose stored UserId and Token decide whether anyone is logged in. A server
 * Member becomes an account through fromMember, which keeps the stored auth type and creation time
 * and saves the result; loadFromPreferences and loadAccountCopy read it back. fetchUserDetails
 * starts a FetchMemberDetailsTask when logged in and otherwise posts a failure event.
 * notifyUserFetched passes a fetched account to analytics and state managers and then posts a
 * success event. clearSession tears down caches, databases, cookies, tracking and consent state on
 * logout.
 */
package com.jalvator.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.jalvator.JalvatorApp;
import com.jalvator.JalvatorAppVars;
import com.jalvator.activity.AuthActivity;
import com.jalvator.api.JalvatorApis;
import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.api.TenantManager;
import com.jalvator.api.responses.AccountSummary;
import com.jalvator.api.responses.Member;
import com.jalvator.cache.MemberDetailsCacheManager;
import com.jalvator.cache.ModelCacheManager;
import com.jalvator.cache.TrafficDataCacheManager;
import com.jalvator.database.DatabaseHelper;
import com.jalvator.enums.AttestationStatus;
import com.jalvator.event.RestartStoreSyncIfApplicableEvent;
import com.jalvator.model.SearchTrayManager;
import com.jalvator.task.FetchMemberDetailsTask;
import com.jalvator.task.FetchReferAFriendInfoTask;
import com.jalvator.util.AmplitudeHelper;
import com.jalvator.util.AppboyHelper;
import com.jalvator.util.CCPAHelper;
import com.jalvator.util.CrashlyticsHelper;
import com.jalvator.util.DateFormatter;
import com.jalvator.util.OnBoardingMissionHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SegmentManager;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.SharedPreferencesSecureHelper;
import com.jalvator.util.StoreSyncServiceHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.SubscriptionHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.VaultSharedPreferenceHelper;
import com.jalvator.util.managers.ButtonManager;
import com.jalvator.util.managers.DisplayStateManager;
import com.jalvator.util.managers.FavoriteApiManager;
import com.jalvator.util.managers.UserStateManager;
import com.jalvator.util.messaging.RebatesMessagingHelper;
import com.valvilio.tech.mobile.analytics.AnalyticsManager;
import com.twotoasters.servos.util.otto.BusProvider;

import java.util.Set;

import timber.log.Timber;

public class UserAccount {
    /**
     * Used by resetConsentState and as the fallback when loadFromPreferences finds no stored
     * attestation value.
     */
    public static final AttestationStatus defaultAttestationStatus = AttestationStatus.UNKNOWN;

    /**
     * Posted on BusProvider by clearSession, and only when a logged-in session was actually
     * cleared.
     */
    public static class UserLoggedOutEvent {}

    /**
     * Posted on BusProvider, while the success event goes to RxEventBus, so listeners for both
     * outcomes must subscribe to both buses.
     */
    public static class FetchUserDetailsFailedEvent {
        public final AuthActivity.AuthMode mode;

        public FetchUserDetailsFailedEvent(final AuthActivity.AuthMode mode) {
            this.mode = mode;
        }

    }

    public static class FetchUserDetailsSucceededEvent {
        public final AuthActivity.AuthMode mode;

        /**
         * Stays null when the single-argument constructor is used; the other constructors fill it.
         */
        public UserAccount account;
        public boolean wasUserTargetSetChanged;

        public FetchUserDetailsSucceededEvent(final AuthActivity.AuthMode mode) {
            this.mode = mode;
        }

        public FetchUserDetailsSucceededEvent(UserAccount account, AuthActivity.AuthMode mode) {
            this(mode);
            this.account = account;
        }

        /**
         * For example, notifyUserFetched(account, SIGNUP, true) builds this with
         * wasUserTargetSetChanged true; without a third argument it is false.
         */
        public FetchUserDetailsSucceededEvent(UserAccount updatedAccount, AuthActivity.AuthMode mode, boolean wasTargetSetChanged) {
            this(updatedAccount, mode);
            wasUserTargetSetChanged = wasTargetSetChanged;
        }

        public AuthActivity.AuthMode getMode() {
            return mode;
        }

        public boolean getFlag() {
            return wasUserTargetSetChanged;
        }
    }

    public static boolean isSignup(final AuthActivity.AuthMode mode) {
        return mode == AuthActivity.AuthMode.SIGNUP;
    }

    /**
     * Expects args as [UserAccount, AuthMode] with an optional Boolean third element; with fewer
     * than two elements nothing happens. A wrong element type fails with a ClassCastException.
     */
    public static void notifyUserFetched(Object... args) {
        if (args != null && args.length >= 2) {
            UserAccount account = (UserAccount) args[0];
            final AuthActivity.AuthMode mode = (AuthActivity.AuthMode) args[1];
            boolean wasTargetSetChanged = false;
            if(args.length > 2) {
                wasTargetSetChanged = (boolean) args[2];
            }
            SegmentManager.INSTANCE.identify(isSignup(mode), account.status);
            // Paid total is paid plus pending, so paid 0 and pending 1.5 still gives 1.5, which is
            // above zero and takes the first branch.
            if(account.getPaidTotal() > 0) {
                UserStateManager.getInstance().saveUserState(2);
                SharedPreferencesHelper.saveUserBuyerState(true);
            } else {
                UserStateManager.getInstance().saveUserState(1);
            }
            CrashlyticsHelper.getInstance().setUserId(account);
            // A NONE mode only refreshes the Amplitude user id when an upgrade flag is pending,
            // and that flag is cleared here so it fires once.
            if (mode != AuthActivity.AuthMode.NONE || SharedPreferencesHelper.isUserUpgrading()) {
                AmplitudeHelper.setUserIdFromAccount();
                SharedPreferencesHelper.saveUserUpgrading(false);
            }
            // Only a changed status type is stored and pushed to DisplayStateManager; an unchanged
            // value skips both calls.
            if (account.rakutenStatusType != SharedPreferencesHelper.getRakutenPreviousStatusType()) {
                SharedPreferencesHelper.setRakutenPreviousStatusType(account.rakutenStatusType);
                DisplayStateManager.INSTANCE.updateStatusType(account.rakutenStatusType);
            }

            FetchReferAFriendInfoTask task = new FetchReferAFriendInfoTask();
            task.start();

            String eid = account.getEasyId();
            AnalyticsManager analyticsManager = AnalyticsManager.getInstanceOrReport();
            // The analytics user id is set only when the account carries an easy id and the
            // analytics instance is available.
            if (eid != null && analyticsManager != null) {
                analyticsManager.setUserId(eid);
            }

            // Posted last, so subscribers see an event only after the identity, state and status
            // updates above have run.
            RxEventBus.post(new FetchUserDetailsSucceededEvent(account, mode, wasTargetSetChanged));
        }
    }

    /**
     * Builds an account from server data and persists it at once, overwriting the stored account.
     */
    public static UserAccount fromMember(Member member) {
        int authType = 0;
        long createdTimeStamp = 0;
        // Must be read before saveToPreferences below, which replaces the stored values it copies.
        UserAccount existingUser = UserAccount.getInstance().loadAccountCopy();
        if (existingUser != null) {
            authType = existingUser.getAuthType();
            createdTimeStamp = existingUser.getCreatedDateMillis();
        }
        UserAccount account = new UserAccount(member);
        // This overwrites the auth type the constructor took from the Member: it becomes the
        // stored value, or 0 when nobody was logged in.
        account.setAuthType(authType);
        // The created time is kept only when one could be derived; 0 means there was none, and the
        // constructor's createdDate string is then left as it is.
        if (createdTimeStamp > 0) {
            account.setCreatedDateTimestamp(createdTimeStamp);
        }
        // Fields the Member constructor does not set, such as status, rakutenStatusType and
        // isAmexUser, are written with their defaults here.
        account.saveToPreferences();
        return account;
    }

    public UserAccount() {

    }

    public static UserAccount instance;

    /**
     * Lazily creates one shared instance on first call; the field is public, so callers may also
     * replace it directly.
     */
    public static UserAccount getInstance() {
        if (instance == null) {
            instance = new UserAccount();
        }

        return instance;
    }

    /**
     * Copies a server Member into fields without saving anything; fromMember is the path that also
     * persists the result.
     */
    public UserAccount(final Member server) {
        this.userId = server.getUserId();
        // The token arrives URL-encoded and is stored decoded; getReferralTokenFormatted encodes
        // the referral token again for output.
        this.token = StringHelper.urlDecode(server.getUserToken());
        this.guid = server.getGuid();
        this.targetSet = server.getTargetSet();
        this.firstName = server.getFirstName();
        this.lastName = server.getLastName();
        this.email = server.getEmailAddress();
        this.isBuyer = server.isBuyer();
        this.promotionGroups = server.getPromotionGroupsSet();
        this.createdDate = server.getCreatedDate();
        this.nextPaymentDate = server.getNextPayment();
        // A non-empty custom referral token is used as is; otherwise the plain referral token is
        // URL-decoded.
        this.referralToken = TextUtils.isEmpty(server.getCustomReferralToken()) ?
                StringHelper.urlDecode(server.getReferralToken()) : server.getCustomReferralToken();
        this.shortUrl = server.getShortUrl();
        if (server.getAttributes() != null) {
            rakutenRank = server.getAttributes().getRakutenRank();
            // Both point values share one try, so if the second parse fails both fall back to 0,
            // even when the first succeeded.
            try {
                this.rakutenAvailablePoints = Float.parseFloat(server.getAttributes().getRakutenAvailablePoints());
                this.rakutenLimitedTimePoints = Float.parseFloat(server.getAttributes().getRakutenLimitedTimePoints());
            } catch (Exception e) {
                this.rakutenAvailablePoints = 0.0f;
                this.rakutenLimitedTimePoints = 0.0f;
            }
            this.easyId = server.getAttributes().getEasyId();
        }
        // Without a summary, amounts stay 0 and currency codes stay null.
        final AccountSummary accountSummary = server.getAccountSummary();
        if (accountSummary != null) {
            this.paidAmount = accountSummary.getPaidAmount();
            this.paidAmountCurrencyCode = accountSummary.getPaidAmountCurrencyCode();
            this.pendingAmount = accountSummary.getPendingAmount();
            this.pendingAmountCurrencyCode = accountSummary.getPendingAmountCurrencyCode();
            this.payableAmount = accountSummary.getPayableAmount();
            this.payableAmountCurrencyCode = accountSummary.getPayableAmountCurrencyCode();
        }
        this.authType = server.getAuthType();
    }

    /**
     * Reads the stored preferences rather than this object's fields, so an unsaved instance does
     * not count as logged in.
     */
    public boolean isLoggedIn() {
        final SharedPreferences prefs = SharedPreferencesHelper.getPreferences();
        final long userId = prefs.getLong("UserId", 0);
        final String token = prefs.getString("Token", null);
        return (userId != 0 && !TextUtils.isEmpty(token));
    }

    /**
     * The key names here must match those written by saveToPreferences and the setters, or values
     * will silently load as defaults.
     */
    public void loadFromPreferences() {
        final SharedPreferences prefs = SharedPreferencesHelper.getPreferences();

        token = prefs.getString("Token", null);
        userId = prefs.getLong("UserId", 0);
        guid = prefs.getString("GUId", null);
        bypassToken = prefs.getString("USER_BYPASSTOKEN", null);
        targetSet = prefs.getString("TargetSet", null);
        unbrandedTcb = prefs.getBoolean("USER_UNBRANDED_TCB", false);
        // When no email is stored, the email held in MemberDetailsCacheManager is used instead.
        email = prefs.getString("UserEmail", MemberDetailsCacheManager.getInstance().getDetails());
        firstName = prefs.getString("FirstName", null);
        lastName = prefs.getString("LastName", null);
        isBuyer = prefs.getBoolean("USER_IS_BUYER", false);
        rakutenRank = prefs.getString("UserRakutenRank", null);
        rakutenAvailablePoints = prefs.getFloat("UserRakutenAvailablePoints", 0f);
        rakutenLimitedTimePoints = prefs.getFloat("UserRakutenLimitedTimePoints", 0f);
        promotionGroups = prefs.getStringSet("USER_PROMOTIONS_GROUP", null);
        createdDate = prefs.getString("CreatedDate", null);
        createdDateTimestamp = prefs.getLong("USER_CREATED_DATE_TIMESTAMP", 0);
        nextPaymentDate = prefs.getString("NextPaymentDate", null);
        nextPaymentDateTimestamp = prefs.getLong("USER_NEXT_PAYMENT_DATE_TIMESTAMP", 0);
        shortUrl = prefs.getString("USER_SHORT_URL", null);
        referralToken = prefs.getString("ReferralToken", null);
        hasPaymentAddress = prefs.getBoolean("USER_HAS_PAYMENT_ADDRESS", false);
        paidAmount = prefs.getFloat("PaidAmount", 0.0f);
        paidAmountCurrencyCode = prefs.getString("PaidAmountCurrencyCode", null);
        pendingAmount = prefs.getFloat("PendingAmount", 0.0f);
        pendingAmountCurrencyCode = prefs.getString("PendingAmountCurrencyCode", null);
        payableAmount = prefs.getFloat("PayableAmount", 0.0f);
        payableAmountCurrencyCode = prefs.getString("PayableAmountCurrencyCode", null);
        branchReferralUrl = prefs.getString("BranchReferralUrl", null);
        facebookBranchReferralUrl = prefs.getString("FacebookBranchReferralUrl", null);
        smsBranchReferralUrl = prefs.getString("SmsBranchReferralUrl", null);
        emailBranchReferralUrl = prefs.getString("EmailBranchReferralUrl", null);
        authType = prefs.getInt("USER_AUTH_TYPE", 0);
        isAmexUser = prefs.getBoolean("USER_IS_AMEX_USER", false);
        rakutenStatusType = prefs.getInt("RakutenStatusType", 0);
        status = prefs.getString("UserStatus", null);
        // Missing values fall back to defaultAttestationStatus.
        attestationStatus = AttestationStatus.fromValue(prefs.getString("UserAttestationStatus", defaultAttestationStatus.getValue()));
        doNotShareActive = prefs.getBoolean("UserIsDoNotShareActive", false);
        hardDeleteRequested = prefs.getBoolean("UserIsHardDeleteRequested", false);
        // The easy id is stored encrypted; readEasyId decrypts it.
        easyId = readEasyId(prefs);
        // doNotShareEverActive is only ever raised here, never cleared, so it remembers any
        // earlier opt-out held by this instance.
        if (doNotShareActive) {
            doNotShareEverActive = true;
        }
    }

    /**
     * Returns a new instance filled from preferences, or null when isLoggedIn is false; changes to
     * the copy are not saved until its saveToPreferences runs.
     */
    public UserAccount loadAccountCopy() {
        UserAccount account = null;
        if (isLoggedIn()) {
            account = new UserAccount();
            account.loadFromPreferences();
        }

        return account;
    }

    /**
     * Passes true, so logout wipes the whole database rather than only the user content tables.
     */
    public void logout() {
       clearSession(true);
    }

    public void signOut() {
        logout();
    }

    /**
     * The signed-in account as stored, or null when logged out; the same as loadAccountCopy.
     */
    public UserAccount getAccount() {
        return loadAccountCopy();
    }

    public UserAccount getCurrentAccount() {
        return loadAccountCopy();
    }

    public UserAccount getCurrentUserAccount() {
        return loadAccountCopy();
    }

    public UserAccount getLoggedInAccount() {
        return loadAccountCopy();
    }

    public UserAccount getUser() {
        return loadAccountCopy();
    }

    public UserAccount getUserProfile() {
        return loadAccountCopy();
    }

    /**
     * Re-reads this instance's fields from the stored account.
     */
    public void refreshUserAccount() {
        loadFromPreferences();
    }

    /**
     * Does all session teardown only when logged in; VaultSharedPreferenceHelper is cleared in
     * every case.
     */
    public void clearSession(boolean clearDatabase) {
        if (isLoggedIn()) {
            TrackingHelper.getInstance().trackCompleteLogOut();
            StoreSyncServiceHelper.interruptSync();
            // Read before clearUserSession, so the restart decision further down reflects the
            // target set held before logout.
            boolean wasStoreSyncSaved = getTargetSetPreference() != null;
            MemberDetailsCacheManager.getInstance().clearDetails();
            SharedPreferencesHelper.clearUserSession();
            AnalyticsManager analyticsManager = AnalyticsManager.getInstanceOrReport();
            if (analyticsManager != null) {
                analyticsManager.logout();
            }
            // Resets this object's consent fields and CCPAHelper; nothing here writes those fields
            // to preferences.
            resetConsentState();
            SearchTrayManager.INSTANCE.clearStoreList();
            SearchTrayManager.INSTANCE.setDirty(true);
            DisplayStateManager.INSTANCE.reset();
            // true clears every table through clearAll, false clears only the user content tables.
            if (!clearDatabase) {
                DatabaseHelper.INSTANCE.clearUserContentTables();
            } else {
                DatabaseHelper.INSTANCE.clearAll();
            }
            ModelCacheManager.clearAllCaches();
            Context context = JalvatorApp.getInstance().getApplicationContext();
            AppboyHelper.resetUser(context);
            AppboyHelper.flush();
            RebatesMessagingHelper.clear();
            // Passing null means no callback is run when the cookie removal finishes.
            CookieManager.getInstance().removeAllCookies(null);
            JalvatorApis.clearCache();
            JalvatorUpdatedApis.clearCache();
            ButtonManager.INSTANCE.clearData();
            // Store sync is flagged to restart, and the restart event posted, only if a target set
            // existed before logout.
            if (wasStoreSyncSaved) {
                SharedPreferencesHelper.saveRestartStoreSync(true);
                RxEventBus.post(new RestartStoreSyncIfApplicableEvent());
            }
            UserStateManager.getInstance().clearUserState();
            JalvatorAppVars.getInstance().setFlagEnabled(false);
            FavoriteApiManager.setLastUpdateTime(0);
            BusProvider.post(new UserLoggedOutEvent());
            SubscriptionHelper.resetPushSettings();
            SegmentManager.INSTANCE.reset();
            AmplitudeHelper.resetUser();
            // Runs after resetUser so the Amplitude id is set again from the now cleared account.
            AmplitudeHelper.setUserIdFromAccount();
            TrafficDataCacheManager.INSTANCE.clearTrackingData();
            OnBoardingMissionHelper.Companion.clearMissionData();
        }
        VaultSharedPreferenceHelper.clearStoredValues();
    }

    /**
     * True when a user id is stored but the cached email is empty or missing, so the email has to
     * be fetched again.
     */
    public boolean needsEmailRefresh(){
        final SharedPreferences prefs = SharedPreferencesHelper.getPreferences();
        final long mUserId = prefs.getLong("UserId", 0);
        return (mUserId != 0 && TextUtils.isEmpty(MemberDetailsCacheManager.getInstance()
                .getDetails()));
    }

    /**
     * doNotShareEverActive is untouched, because setDoNotShareActive(false) never lowers it.
     */
    public final void resetConsentState() {
        setAttestationStatus(defaultAttestationStatus);
        setDoNotShareActive(false);
        setHardDeleteRequested(false);
        CCPAHelper.INSTANCE.resetConsent();
    }

    /**
     * Does nothing without a stored target set; otherwise sets the restart flag and posts the
     * event after 5000 ms.
     */
    public void restartStoreSyncDelayed() {
        if (getTargetSetPreference() != null) {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    SharedPreferencesHelper.saveRestartStoreSync(true);
                    RxEventBus.post(new RestartStoreSyncIfApplicableEvent());
                }
            }, 5000L);
        }
    }

    /**
     * Reads the stored flag, not the unbrandedTcb field, so an unsaved change to the field is not
     * reflected.
     */
    public boolean isUnbrandedTcb() {
        return SharedPreferencesHelper.getPreferences().getBoolean("USER_UNBRANDED_TCB", false);
    }

    /**
     * Matches exactly 200, 500 or 1000; for example 500 returns true and 1500 returns false.
     */
    public boolean hasStandardRakutenStatus() {
        return rakutenStatusType == 200 || rakutenStatusType == 500 || rakutenStatusType == 1000;
    }

    /**
     * Widens the standard set with 1500 and 2000, so 1500 is premium but not standard.
     */
    public boolean isPremiumRakutenStatus() {
        return hasStandardRakutenStatus() || rakutenStatusType == 1500 || rakutenStatusType == 2000;
    }

    /**
     * Email goes to MemberDetailsCacheManager first, which loadFromPreferences and
     * needsEmailRefresh fall back on.
     */
    public boolean saveToPreferences() {
        MemberDetailsCacheManager.getInstance().setDetails(email);
        // commit writes synchronously and returns whether it succeeded; the branch referral URLs
        // are not written here but by their own setters.
        return SharedPreferencesHelper.getPreferences().edit()
                .putString("Token", token)
                .putLong("UserId", userId)
                .putString("GUId", guid)
                .putString("USER_BYPASSTOKEN", bypassToken)
                .putString("TargetSet", targetSet)
                .putBoolean("USER_UNBRANDED_TCB", unbrandedTcb)
                .putString("UserEmail", email)
                .putString("FirstName", firstName)
                .putString("LastName", lastName)
                .putBoolean("USER_IS_BUYER", isBuyer)
                .putString("UserRakutenRank", rakutenRank)
                .putFloat("UserRakutenAvailablePoints", rakutenAvailablePoints)
                .putFloat("UserRakutenLimitedTimePoints", rakutenLimitedTimePoints)
                .putStringSet("USER_PROMOTIONS_GROUP", promotionGroups)
                .putString("CreatedDate", createdDate)
                .putLong("USER_CREATED_DATE_TIMESTAMP", createdDateTimestamp)
                .putString("NextPaymentDate", nextPaymentDate)
                .putLong("USER_NEXT_PAYMENT_DATE_TIMESTAMP", nextPaymentDateTimestamp)
                .putString("USER_SHORT_URL", shortUrl)
                .putString("ReferralToken", referralToken)
                .putFloat("PaidAmount", paidAmount)
                .putString("PaidAmountCurrencyCode", paidAmountCurrencyCode)
                .putFloat("PendingAmount", pendingAmount)
                .putString("PendingAmountCurrencyCode", pendingAmountCurrencyCode)
                .putFloat("PayableAmount", payableAmount)
                .putString("PayableAmountCurrencyCode", payableAmountCurrencyCode)
                .putBoolean("USER_HAS_PAYMENT_ADDRESS", hasPaymentAddress)
                .putInt("USER_AUTH_TYPE", authType)
                .putBoolean("USER_IS_AMEX_USER", isAmexUser)
                .putInt("RakutenStatusType", rakutenStatusType)
                .putString("UserStatus", status)
                .putString("UserAttestationStatus", attestationStatus.getValue())
                .putBoolean("UserIsDoNotShareActive", doNotShareActive)
                .putBoolean("UserIsHardDeleteRequested", hardDeleteRequested)
                .putString("UserEasyId", SharedPreferencesSecureHelper.INSTANCE.encrypt(easyId))
                .commit();
    }

    public void fetchUserDetailsDefault() { fetchUserDetails(AuthActivity.AuthMode.NONE); }

    /**
     * args[0] must be an AuthMode; args[1], when present, is the target-set-changed flag passed on
     * to the task.
     */
    public void fetchUserDetails(Object... args) {
        final AuthActivity.AuthMode mode = (AuthActivity.AuthMode) args[0];
        boolean wasUserTargetSetChanged = false;
        if (args.length >= 2) {
            wasUserTargetSetChanged = (boolean) args[1];
        }
        if (isLoggedIn()) {
            FetchMemberDetailsTask task = new FetchMemberDetailsTask();
            task.run(mode, wasUserTargetSetChanged);
            // The app flag is switched on right after the task's run call returns, in the
            // logged-in branch only.
            JalvatorAppVars.getInstance().setFlagEnabled(true);
        } else {
            Timber.d("*** User not logged in. fetchUserDetails aborted.");
            onFetchFailed(mode);
        }
    }

    /**
     * Marks the user state as 1 before posting the failure event with the mode it was called for.
     */
    public void onFetchFailed(AuthActivity.AuthMode mode) {
        UserStateManager.getInstance().saveUserState(1);
        BusProvider.post(new FetchUserDetailsFailedEvent(mode));
    }

    /**
     * Returns null when nothing is stored under UserEasyId; otherwise the decrypted value.
     */
    public final String readEasyId(SharedPreferences prefs) {
        final String value = prefs.getString("UserEasyId", null);
        if (value != null) {
            return SharedPreferencesSecureHelper.INSTANCE.decrypt(value);
        }
        return null;
    }

    public String getReferralToken() {
        return referralToken;
    }

    /**
     * Builds the country code, an underscore and the stored user id; for country code "US" and id
     * 42 the result is "US_42", and null when logged out.
     */
    public String getTenantUserId() {
        if (isLoggedIn()) {
            final String userId = String.valueOf(getUserIdPreference());
            if (!TextUtils.isEmpty(userId)) {
                final String countryCode = TenantManager.getInstance().getCountryCode();
                return countryCode + "_" + userId;
            }
        }
        return null;
    }

    /**
     * A stored millisecond timestamp wins; otherwise nextPaymentDate is read as seconds and
     * multiplied by 1000, so "90" becomes 90000 ms.
     */
    public String getNextPaymentDateFormatted(final String format) {
        if (nextPaymentDateTimestamp > 0L) {
            return DateFormatter.formatDate(nextPaymentDateTimestamp, format);
        } else if (!TextUtils.isEmpty(nextPaymentDate)) {
            try {
                // A non-numeric string is logged as a warning and the method returns null.
                return DateFormatter.formatDate(Long.parseLong(nextPaymentDate) * 1000, format);
            } catch (NumberFormatException e) {
                Timber.w(e, "NumberFormatException with getNextPaymentDate(): " + e.getMessage());
            }
        }

        return null;
    }

    public String getPlaceholder() {
        return null;
    }

    /**
     * Last name first, then first name, with a space only when both are set.
     */
    public String getName() {
        return ((lastName == null ? "" : lastName) + " " + (firstName == null ? "" : firstName)).trim();
    }

    public String getEmail() {
        return email;
    }

    public String getReferralTokenFormatted() {
        return StringHelper.urlEncode(referralToken);
    }

    /**
     * Each of these setters updates the field and stores the value with apply, which updates
     * preferences in memory at once and writes to disk later.
     */
    public void setBranchReferralUrl(String url) {
        branchReferralUrl = url;
        SharedPreferencesHelper.getPreferences().edit()
                .putString("BranchReferralUrl", url).apply();
    }

    public void setFacebookBranchReferralUrl(String url) {
        facebookBranchReferralUrl = url;
        SharedPreferencesHelper.getPreferences().edit()
                .putString("FacebookBranchReferralUrl", url).apply();
    }

    public void setSmsBranchReferralUrl(String url) {
        smsBranchReferralUrl = url;
        SharedPreferencesHelper.getPreferences().edit()
                .putString("SmsBranchReferralUrl", url).apply();
    }

    public void setEmailBranchReferralUrl(String url) {
        emailBranchReferralUrl = url;
        SharedPreferencesHelper.getPreferences().edit()
                .putString("EmailBranchReferralUrl", url).apply();
    }

    /**
     * Public fields mirror the stored keys one to one; the preference getters further down read
     * the stored values, which can differ until saveToPreferences runs.
     */
    public String token;
    public long userId;
    public String guid;
    public String bypassToken;
    public String targetSet;
    public boolean unbrandedTcb;
    public String firstName;
    public String lastName;
    public String email;
    public boolean isBuyer;
    public float rakutenAvailablePoints;
    public float rakutenLimitedTimePoints;
    public String rakutenRank;
    public Set<String> promotionGroups;
    /**
     * Kept as a string of seconds; getCreatedDateMillis falls back to it when createdDateTimestamp
     * is 0.
     */
    public String createdDate;
    public String nextPaymentDate;
    /**
     * Millisecond values; 0 means unset, and both date readers then fall back to the string
     * fields.
     */
    public long createdDateTimestamp;
    public long nextPaymentDateTimestamp;
    public String referralToken;
    public String shortUrl;
    // Account summary
    public float paidAmount;
    public String paidAmountCurrencyCode;
    public float pendingAmount;
    public String pendingAmountCurrencyCode;
    public float payableAmount;
    public String payableAmountCurrencyCode;
    public boolean hasPaymentAddress;
    /**
     * Taken from the Member in the constructor, then replaced in fromMember by the stored value or
     * 0.
     */
    public int authType;
    // Branch referral URLs
    public String branchReferralUrl;
    public String facebookBranchReferralUrl;
    public String emailBranchReferralUrl;
    public String smsBranchReferralUrl;
    public boolean isAmexUser;
    public int rakutenStatusType;
    public String status;
    //GDPR/CCPA
    public AttestationStatus attestationStatus = AttestationStatus.fromValue(SharedPreferencesHelper.getPreferences().getString("UserAttestationStatus", ""));
    /**
     * Field initializers run in declaration order, so every new instance, even an empty one,
     * starts with the stored consent values, and doNotShareEverActive copies doNotShareActive
     * after it has been read.
     */
    public boolean doNotShareActive = SharedPreferencesHelper.getPreferences().getBoolean("UserIsDoNotShareActive", false);
    public boolean hardDeleteRequested = SharedPreferencesHelper.getPreferences().getBoolean("UserIsHardDeleteRequested", false);
    public boolean doNotShareEverActive = doNotShareActive;
    //User identity field
    public String easyId;
    // How the member last signed in
    public AuthActivity.AuthMode authMode;

    // Getters and setters

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGuid() {
        return guid;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public String getPaidAmountCurrencyCode() {
        return paidAmountCurrencyCode;
    }

    public float getPendingAmount() {
        return pendingAmount;
    }

    /**
     * Paid plus pending: paid 10 and pending 2 give 12.
     */
    public final float getPaidTotal() {
        return paidAmount + pendingAmount;
    }

    /**
     * Pending plus payable: pending 2 and payable 3 give 5, unlike getPaidTotal, which adds paid
     * instead.
     */
    public float getOutstandingAmount() {
        return pendingAmount + payableAmount;
    }

    public int getAuthType() {
        return authType;
    }

    public AttestationStatus getAttestationStatus() {
        return attestationStatus;
    }

    public void setAttestationStatus(AttestationStatus attestationStatus) {
        this.attestationStatus = attestationStatus;
    }

    public boolean wasDoNotShareActive() {
        return doNotShareEverActive;
    }

    /**
     * Setting true also sets doNotShareEverActive; setting false leaves it as it was.
     */
    public void setDoNotShareActive(boolean doNotShareActive) {
        this.doNotShareActive = doNotShareActive;
        if (doNotShareActive) {
            doNotShareEverActive = true;
        }
    }

    public void setHardDeleteRequested(boolean hardDeleteRequested) {
        this.hardDeleteRequested = hardDeleteRequested;
    }

    /**
     * Same rule as the next payment date: a stored millisecond timestamp wins, else createdDate is
     * read as seconds, so "1200" becomes 1200000, and an unparsable string gives 0.
     */
    public final long getCreatedDateMillis() {
        if (createdDateTimestamp > 0) {
            return createdDateTimestamp;
        } else if (!TextUtils.isEmpty(createdDate)) {
            try {
                return Long.valueOf(createdDate) * 1000;
            } catch (NumberFormatException e) {
                Timber.e(e, "Failed to parse date: " + createdDate);
            }
        }
        return 0L;
    }

    public final void setAuthType(int authType) {
        this.authType = authType;
    }

    public final void setCreatedDateTimestamp(final long createdDateTimestamp) {
        this.createdDateTimestamp = createdDateTimestamp;
    }

    /**
     * An id of zero or less removes the key, which makes isLoggedIn return false.
     */
    public void setUserIdPreference(final long userId) {
        final SharedPreferences.Editor editor = SharedPreferencesHelper.getPreferences().edit();
        if (userId <= 0) {
            editor.remove("UserId");
        } else {
            editor.putLong("UserId", userId);
        }
        editor.apply();
    }

    /**
     * A null or empty token removes the key, which also makes isLoggedIn return false.
     */
    public void setTokenPreference(final String token) {
        final SharedPreferences.Editor editor = SharedPreferencesHelper.getPreferences().edit();
        if (TextUtils.isEmpty(token)) {
            editor.remove("Token");
        } else {
            editor.putString("Token", token);
        }

        editor.apply();
    }

    public String getEasyId() {
        return easyId;
    }

    /**
     * These preference getters return the stored values with the same defaults loadFromPreferences
     * uses.
     */
    public String getGuidPreference() {
        return SharedPreferencesHelper.getPreferences().getString("GUId", null);
    }

    public long getUserIdPreference() {
        return SharedPreferencesHelper.getPreferences().getLong("UserId", 0);
    }

    public boolean isBuyerPreference() {
        return SharedPreferencesHelper.getPreferences().getBoolean("USER_IS_BUYER", false);
    }

    public float getPaidAmountPreference() {
        return SharedPreferencesHelper.getPreferences().getFloat("PaidAmount", 0.0f);
    }

    public float getPendingAmountPreference() {
        return SharedPreferencesHelper.getPreferences().getFloat("PendingAmount", 0.0f);
    }

    public String getTargetSetPreference() {
        return SharedPreferencesHelper.getPreferences().getString("TargetSet", null);
    }

    public String getTokenPreference() {
        return SharedPreferencesHelper.getPreferences().getString("Token", null);
    }

    /**
     * The stored token; requests are signed with it.
     */
    public String getSessionId() {
        return getTokenPreference();
    }

    public String getMemberGuid() {
        return getGuidPreference();
    }

    /**
     * A member who asked not to share their data is not tracked.
     */
    public boolean isTrackingOptedOut() {
        return doNotShareActive;
    }

    /**
     * Stores the token that signs the member in, as setTokenPreference.
     */
    public void setAuthToken(String token) {
        setTokenPreference(token);
    }

    /**
     * Sets only the in-memory field; setAuthToken is the variant that writes to preferences.
     */
    public void setSessionToken(String token) {
        setToken(token);
    }

    /**
     * Stores the member's id, as setUserIdPreference.
     */
    public void setAccountId(long id) {
        setUserIdPreference(id);
    }

    /**
     * Sets only the in-memory field; setAccountId is the variant that writes to preferences.
     */
    public void setMemberId(long id) {
        setUserId(id);
    }

    public void setAuthMode(AuthActivity.AuthMode authMode) {
        this.authMode = authMode;
    }

    public String getShortUrl() {
        return shortUrl;
    }

}
