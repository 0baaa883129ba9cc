/*
 * Describes a fragment to show: its class, an optional argument Bundle, an optional four-entry
 * animation array, a back-stack flag and a container id. It implements Parcelable, so it can cross
 * a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * Animations are set either directly as four resource ids or through a numbered preset in
 * setAnimationType; until one of these runs, the array stays null.
 */
package com.jalvator.event;

import com.jalvator.R;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class LaunchFragmentEvent implements Parcelable {
    /*===============================Members========================================================*/
    public final Class<?> fragmentClass;
    public Bundle args;
    public int[] animations;
    /**
     * Defaults to true, so a fragment goes on the back stack unless setAddToBackStack(false) is
     * called.
     */
    public boolean addToBackStack = true;
    /**
     * Stays 0 when a constructor passes no container or a 0.
     */
    public int containerId;

    /*==============================Instantiation=================================================*/
    public LaunchFragmentEvent(final Class<?> fragmentClass, final int containerId) {
        // Delegates with null args, so getArgs returns null until setArgs is called.
        this(fragmentClass, null, containerId);
    }

    public LaunchFragmentEvent(final Class<?> fragmentClass, final Bundle args) {
        // Delegates with a container id of 0, which leaves containerId at its default of 0.
        this(fragmentClass, args, 0);
    }

    public LaunchFragmentEvent(final Class<?> fragmentClass, final Bundle args, final int containerId) {
        this.fragmentClass = fragmentClass;
        this.args = args;
        // A 0 skips the assignment, and the int field's default is also 0, so either path gives
        // the same result.
        if (containerId != 0) {
            this.containerId = containerId;
        }
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: class, bundle, int
     * array, byte, int. Reordering either side would misread every later field.
     */
    public LaunchFragmentEvent(Parcel in) {
        fragmentClass = (Class<?>) in.readSerializable();
        args = in.readBundle();
        animations = in.createIntArray();
        // The boolean travels as a byte, with 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        addToBackStack = in.readByte() != 0;
        containerId = in.readInt();
    }

    /*=========================Getters =====================================================*/
    public Bundle getArgs() {
        return args;
    }

    public int[] getAnimations() {
        return animations;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    /*==========================================Setters==========================================================*/
    public void setArgs(final Bundle args) {
        this.args = args;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(fragmentClass);
        dest.writeBundle(args);
        dest.writeIntArray(animations);
        dest.writeByte((byte) (addToBackStack ? 1 : 0));
        dest.writeInt(containerId);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LaunchFragmentEvent> CREATOR = new Parcelable.Creator<LaunchFragmentEvent>() {
        @Override
        public LaunchFragmentEvent createFromParcel(Parcel in) {
            return new LaunchFragmentEvent(in);
        }

        @Override
        public LaunchFragmentEvent[] newArray(int size) {
            return new LaunchFragmentEvent[size];
        }
    };

    // Values are animation resource ids: enter, exit, pop enter, pop exit
    public void setAnimationType(int animationType) {
        // Maps a preset number to four resource ids. For example, 1 gives slide-right enter,
        // slide-left exit, slide-left pop enter and slide-right pop exit. Preset 0 holds the
        // outgoing screen still while the modal slides up, then slides it down on pop. Any value
        // other than 0 through 3 throws AssertionError.
        switch (animationType) {
            case 0:
                setAnimations(R.anim.modal_slide_in_up, R.anim.hold_still, R.anim.hold_still, R.anim.modal_slide_out_down);
                break;
            case 1:
                setAnimations(R.anim.slide_in_right_enter, R.anim.slide_out_left_exit, R.anim.slide_in_left_pop_enter, R.anim.slide_out_right_pop_exit);
                break;
            case 2:
                setAnimations(R.anim.modal_slide_in_up, R.anim.slide_out_left_exit, R.anim.slide_in_left_pop_enter, R.anim.slide_out_right_pop_exit);
                break;
            case 3:
                setAnimations(R.anim.modal_slide_in_up, R.anim.modal_slide_out_down, R.anim.modal_slide_in_up, R.anim.modal_slide_out_down);
                break;
            default:
                throw new AssertionError("Invalid custom animation type");
        }
    }

    public void setAnimations(int animEnterResId, int animExitResId, int animPopEnterResId, int animPopExitResId) {
        // Replaces the array on each call, in the order enter, exit, pop enter, pop exit.
        animations = new int[]{animEnterResId, animExitResId, animPopEnterResId, animPopExitResId};
    }

    public void setLaunchMode(int launchMode) {
        // Uses the launch mode number as an animation preset, so it accepts the same values 0
        // through 3 and throws AssertionError on any other.
        setAnimationType(launchMode);
    }

    public void setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }



}
