/*
 * Treats a back stack of zero or one entries as top level.
 */
package com.jalvator.model;

public class DrawerModel extends BaseActivityModel {

    public boolean isTopLevel(int backStackSize) {
        return backStackSize <= 1;
    }
}
