package com.jalvator.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jalvator.R

object PermissionHelper {

    /**
     * Returns whether all the given permissions returned in {@link Activity#onRequestPermissionsResult(int, String[], int[])} are granted.
     *
     * @param permissionsChecked The permissions to filter the given grantedPermissions and grantResults by.
     * @param grantedPermissions The given grantedPermissions object from {@link Activity#onRequestPermissionsResult(int, String[], int[])}.
     * @param grantResults       The given grantedPermissions result object from {@link Activity#onRequestPermissionsResult(int, String[], int[])}.
     * @return whether all the given permissions returned in {@link Activity#onRequestPermissionsResult(int, String[], int[])} are granted.
     */
    fun allPermissionsGranted(permissionsChecked: Array<String>, grantedPermissions: Array<String>?, grantResults: IntArray?): Boolean {
        // An empty permissionsChecked returns true.
        for (permission in permissionsChecked) {
            if (!isPermissionGranted(permission, grantedPermissions, grantResults)) {
                return false
            }
        }
        return true
    }


    /**
     * Checks the given permissions and requests them all if any is missing,
     * first showing the explanation message when one is given
     */
    fun checkAndRequestPermissions(activity: Activity, explanationMessage: String?, vararg permissions: String): Boolean {

        // Stops at the first missing permission but requests the whole list, including permissions
        // already granted. Returns true only when every permission is granted.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {

                //If message is valid show alert and then request permission in callback
                if (!TextUtils.isEmpty(explanationMessage)) {
                    val alertDialog = AlertDialog.Builder(activity)
                    alertDialog.setMessage(explanationMessage)
                    alertDialog.setPositiveButton(R.string.label_button_OK, null)
                    // The request waits until the dialog is dismissed, whether by OK or by
                    // cancelling. 255 is the request code passed back to
                    // onRequestPermissionsResult.
                    alertDialog.setOnDismissListener { ActivityCompat.requestPermissions(activity, permissions, 255) }
                    alertDialog.show()
                } else {
                    //Request the permission
                    ActivityCompat.requestPermissions(activity, permissions, 255)
                }

                return false
            }
        }
        return true
    }


    /**
     * Returns whether all the given permissions are granted; false when there is no context.
     */
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        // A null context always gives false. A context with no permissions given gives true.
        var hasAllPermissions = false

        if (context != null) {
            hasAllPermissions = true
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return hasAllPermissions
    }

    /**
     * Returns whether the given permission returned in  onRequestPermissionsResult(java.lang.String...) is granted.
     *
     * @param permission         The permission to check for in the given grantedPermissions and grantResults.
     * @param grantedPermissions The given grantedPermissions object from onRequestPermissionsResult(java.lang.String...).
     * @param grantResults       The given grantedPermissions result object from onRequestPermissionsResult(java.lang.String...).
     * @return whether the given permission returned in  onRequestPermissionsResult(java.lang.String...) is granted.
     */
    fun isPermissionGranted(permission: String, grantedPermissions: Array<String>?, grantResults: IntArray?): Boolean {

        //Ensure we have a valid list to check against
        if (grantedPermissions != null && grantResults != null && grantedPermissions.size == grantResults.size) {
            // Null arrays, or arrays of different lengths, count as not granted, so names and
            // results can be paired by index.
            val size = grantedPermissions.size

            for (i in 0 until size) {
                // The first matching entry decides, and a permission absent from the results
                // counts as not granted.
                if (permission == grantedPermissions[i]) {
                    return if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        true
                    } else false
                }
            }
        }
        return false
    }

    //util methods for class
    val storagePermissions: Array<String>
        get() = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}
