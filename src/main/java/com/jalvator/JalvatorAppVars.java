package com.jalvator;

/**
 * Created lazily on the first getInstance call. Its fields are public, so they can be written
 * without the setters.
 */
public final class JalvatorAppVars {

    public static JalvatorAppVars instance;

    //Global Variables that persist across app
    public boolean flagEnabled = false;
    /**
     * The session starts active, with the flag disabled.
     */
    public boolean sessionActive = true;

    /**
     * Null until set. JalvatorApp clears it after more than 30 minutes in the background.
     */
    public String screenName;
    /**
     * Counters start at 0. JalvatorApp.resetVars sets them back to 0 when an activity stops while
     * the app is in the background.
     */
    public int pageCount = 0;
    public int itemCount = 0;
    public int errorCount = 0;
    public int retryCount = 0;
    /**
     * Experiment variant of the app (0, 1 or 2) that picks the store id for variant-dependent
     * sources. 0 until set.
     */
    public int appVariant = 0;

    public static JalvatorAppVars getInstance() {
        if (instance == null) {
            instance = new JalvatorAppVars();
        }

        return instance;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getAppVariant() {
        return appVariant;
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    public void resetItemCount() {
        itemCount = 0;
    }

    public void resetPageCount() {
        pageCount = 0;
    }

    public void resetErrorCount() {
        errorCount = 0;
    }
    public void resetRetryCount() {
        retryCount = 0;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setFlagEnabled(boolean flagEnabled) {
        this.flagEnabled = flagEnabled;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
