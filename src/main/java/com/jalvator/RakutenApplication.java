package com.jalvator;

/**
 * Both hooks are called from JalvatorApp.onCreate and do nothing here.
 */
public final class RakutenApplication extends JalvatorApp {

    @Override
    public void initBuildVariant() {}

    @Override
    public void initAppExtras() {}

}
