/*
 * Pairs permission names with grant results. Both arrays are stored by reference exactly as
 * passed, so later changes by the caller show through.
 */
package com.jalvator.event;

public class PermissionResultEvent {

    public String[] permissions;
    public int[] grantResults;

    public PermissionResultEvent(String[] permissions, int[] grantResults) {
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
