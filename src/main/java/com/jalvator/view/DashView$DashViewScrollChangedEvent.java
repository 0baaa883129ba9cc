package com.jalvator.view;

import com.github.ksoichiro.android.observablescrollview.Scrollable;

/**
 * Carries a scroll position and the scrollable it came from; BaseListView.refreshAdapter posts one
 * on RxEventBus after refreshing an ObservableListView.
 */
public class DashView$DashViewScrollChangedEvent {
    public DashView$DashViewScrollChangedEvent(int scrollY, Scrollable scrollable) {
        this.scrollY = scrollY;
        this.scrollable = scrollable;
    }

    public Scrollable scrollable;
    public int scrollY;

    public int getScrollY() {
        return scrollY;
    }

    public Scrollable getScrollable() {
        return scrollable;
    }
}
