package com.jalvator.view;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * Base class for dialogs that the developer wants to separate from the activities container
 */
public abstract class BaseDialogView<T extends Dialog> {

    /** Dialog reference **/
    public WeakReference<T> dialogRef;

    /**
     * An additional handler for any custom function implemented by the developer
     **/
    public Handler handler;

    /**
     * Releases the hard references to views held in fields of this class
     */
    public void release() {
        clearViewFields();
    }

    /**
     * Clear all the views fields
     */
    public final void clearViewFields() {
        // Only fields declared by the runtime class are cleared; superclass fields and non-View
        // fields keep their values.
        final Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                // Needed to read and null out private fields.
                field.setAccessible(true);
                final Object viewObject = field.get(this);
                if (viewObject instanceof View) {
                    field.set(this, null);
                }
            }
            catch (IllegalAccessException e) {
                // A failure on one field is logged, and the loop continues with the next.
                Timber.e(e, "Error setting hard view field reference to null");
            }
        }
    }

    /**
     * Dismiss the dialog
     */
    public void dismiss() {
        if(isDialogAlive()) {
            // Re-read because the weak referent may be collected between the alive check and this
            // call.
            final Dialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * @return true, if the referenced dialog is alive ; otherwise return false
     */
    public boolean isDialogAlive(){
        return dialogRef != null && dialogRef.get() != null;
    }

    /**
     * Override to support any dialog cleanup
     */
    public void close(){
        dismiss();
    }

    /**
     * Override to set any specific actions
     */
    public void onShow() {}

    /**
     * Override to set any specific actions
     */
    public void onHide() {}

    /**
     * Override to perform extra setup steps; creates the handler
     */
    public void init(){
        createHandler();
    }

    /**
     * Sets the dialog reference
     * @param dialog the dialog reference to set
     */
    public void setDialog(@NonNull T dialog) {
        // Held weakly, so dismiss becomes a no-op once the dialog has been collected.
        this.dialogRef = new WeakReference<>(dialog);
    }

    /**
     * Creates the handler, if developer needs to perform an action with the created handler
     */
    public void createHandler() {
        // Handler() binds to the calling thread's looper, so init must run on a thread that has
        // one, typically the main thread.
        handler = new Handler();
    }
}
