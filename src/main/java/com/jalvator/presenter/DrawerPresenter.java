/*
 * Connects the navigation drawer model and view. It forwards configuration changes, menu
 * selections and sync requests to the view, enables the drawer indicator only for top-level
 * positions, and ties start and stop to resume and pause.
 */
package com.jalvator.presenter;

import android.content.res.Configuration;
import android.view.MenuItem;

import com.jalvator.model.DrawerModel;
import com.jalvator.util.RxEventBus;
import com.jalvator.view.DrawerView;

import rx.functions.Action1;

public class DrawerPresenter extends BaseActivityPresenter
{
    public final DrawerModel drawerModel;
    public final DrawerView drawerView;

    public DrawerPresenter(DrawerModel model, DrawerView view)
    {
        super(model, view);
        this.drawerModel = model;
        this.drawerView = view;
    }

    @Override
    public void subscribeToEvents()
    {
        super.subscribeToEvents();
        // This Rx subscription ignores every event; it only joins the subscriptions set.
        subscriptions.addAll(RxEventBus.observeEvents().subscribe(new Action1<Object>()
        {
            @Override
            public void call(Object event)
            {
            }
        }));
    }

    public void onConfigurationChanged(Configuration configuration)
    {
        drawerView.onConfigurationChanged(configuration);
    }

    public boolean onMenuItemSelected(MenuItem menuItem)
    {
        // Returns the view's answer, so the caller learns whether the drawer consumed the menu
        // item.
        return drawerView.onOptionsItemSelected(menuItem);
    }

    public void onPause()
    {
        stop();
    }

    public void refreshDrawer()
    {
        drawerView.syncState();
    }

    public void selectItem(int position)
    {
        drawerView.setIndicatorEnabled(drawerModel.isTopLevel(position));
    }

    public void onResume()
    {
        start();
    }
}
