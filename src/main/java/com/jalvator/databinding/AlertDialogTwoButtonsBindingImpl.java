/*
 * Pushes a TwoButtonDialogViewModel's observable fields into the dialog's views and forwards
 * clicks on the frame and both buttons to listeners. Setters and observable callbacks only set
 * bits in dirtyFlags. executeBindings() later takes and clears those bits in one locked step and
 * updates only the views whose masks they match. Bits 0x1 to 0x100 stand for the nine observables,
 * 0x2000 for a new view model and 0x4000 for a full pass, so one observable's change rebinds one
 * view while a new model rebinds them all. Clicks arrive through generated listeners that call
 * onViewClick with a source id.
 */
package com.jalvator.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvator.app.databinding.BindingAdaptersKt;
import com.jalvator.dialog.AlertDialogListener;
import com.jalvator.dialog.TwoButtonDialogView;
import com.jalvator.dialog.TwoButtonDialogViewModel;
import com.jalvator.generated.callback.OnClickListener;
import com.jalvator.widget.HollowTenantButton;
import com.jalvator.widget.SolidTenantButton;

public class AlertDialogTwoButtonsBindingImpl extends AlertDialogTwoButtonsBinding implements OnClickListener.Listener {
    /**
     * Null because every view is located by its tag during mapBindings, not by id.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener hollowButtonClickListener;
    public final View.OnClickListener frameClickListener;
    public final View.OnClickListener solidButtonClickListener;
    /**
     * Starts at -1 so hasPendingBindings() reports pending work even before invalidateAll narrows it to 0x4000.
     */
    public long dirtyFlags = -1L;

    public AlertDialogTwoButtonsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots are mapped from the layout's tags. The constructor below reads them as 0
        // frame, 1 subtitle, 2 icon, 3 message, 4 title, 5 solid button and 6 hollow button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    public AlertDialogTwoButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed up is the number of observable slots, registered as 0 to 8 in executeBindings() and
        // dispatched by onFieldChange.
        super(bindingComponent, root, 9, (ImageView)bindings[2], (TextView)bindings[4], (SolidTenantButton)bindings[5],
                (FrameLayout) bindings[0], (HollowTenantButton)bindings[6], (TextView)bindings[3], (TextView)bindings[1]);
        // The tags were needed only to find the views in mapBindings, so they are cleared here.
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.solidButton.setTag(null);
        this.frameLayout.setTag(null);
        this.hollowButton.setTag(null);
        this.messageView.setTag(null);
        this.subtitleView.setTag(null);
        // Attaches this binding to the root view so the framework can find the binding from that
        // view.
        this.setRootTag(root);
        // The ids 1, 2 and 3 come back to onViewClick as sourceId and select the frame, solid and
        // hollow cases.
        this.hollowButtonClickListener = new OnClickListener(this, 3);
        this.frameClickListener = new OnClickListener(this, 1);
        this.solidButtonClickListener = new OnClickListener(this, 2);
        // Must run last, because it sets the full-pass bit and requests the first binding only
        // after every field is assigned.
        this.invalidateAll();
    }

    @Override
    public void setFrameListener(AlertDialogListener alertDialogListener) {
        // The listener and dialog view setters set bits 0x200, 0x400, 0x800 and 0x1000. None of
        // these is in any mask tested in executeBindings(), so they trigger no view update. Clicks read these
        // fields when they happen.
        frameListener = alertDialogListener;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setDialogView(TwoButtonDialogView twoButtonDialogView) {
        dialogView = twoButtonDialogView;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }

        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSolidButtonListener(AlertDialogListener alertDialogListener) {
        solidButtonListener = alertDialogListener;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }

        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setHollowButtonListener(AlertDialogListener alertDialogListener) {
        hollowButtonListener = alertDialogListener;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }

        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TwoButtonDialogViewModel twoButtonDialogViewModel) {
        // Bit 0x2000 is part of every observable mask in executeBindings(), so a new view model makes all nine
        // values be reread and rebound.
        viewModel = twoButtonDialogViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2000L;
        }

        notifyPropertyChanged(5);
        // requestRebind schedules executeBindings(). Bits set before that pass runs are all
        // handled by the same pass.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters above notify.
        switch (variableId) {
            case 1: setFrameListener((AlertDialogListener) variable); return true;
            case 2: setDialogView((TwoButtonDialogView) variable); return true;
            case 3: setSolidButtonListener((AlertDialogListener) variable); return true;
            case 4: setHollowButtonListener((AlertDialogListener) variable); return true;
            case 5: setViewModel((TwoButtonDialogViewModel) variable); return true;
            // Unknown ids return false, which tells the caller the variable does not belong to
            // this layout.
            default: return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the listener bits that executeBindings() does not otherwise act
        // on.
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4000 alone gives a complete first pass: every mask in executeBindings() contains it, and it is
            // the only bit that attaches the click listeners.
            dirtyFlags = 0x4000L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object o, int fieldId) {
        // Index n here must match updateRegistration(n, ...) in executeBindings() and the bit 1 << n set by the
        // handler; for example, index 3 sets 8.
        switch(index) {
            case 0: return onChangeSubtitleVisible((ObservableBoolean) o, fieldId);
            case 1: return onChangeSubtitle((ObservableField) o, fieldId);
            case 2: return onChangeIcon((ObservableField) o, fieldId);
            case 3: return onChangeMessageVisible((ObservableBoolean) o, fieldId);
            case 4: return onChangeMessage((ObservableField) o, fieldId);
            case 5: return onChangeTitleVisible((ObservableBoolean) o, fieldId);
            case 6: return onChangeHollowButtonText((ObservableField) o, fieldId);
            case 7: return onChangeTitle((ObservableField) o, fieldId);
            case 8: return onChangeSolidButtonText((ObservableField) o, fieldId);
            default: return false;
        }
    }

    @Override
    public void executeBindings() {
        long localDirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        ObservableBoolean titleVisibilityFlag;
        // These defaults stand when the view model is null: the strings and the icon stay null,
        // and every visibility flag is false before it goes through toViewVisibility.
        boolean subtitleVisibilityFlag = false;
        Drawable icon = null;
        String title = null;
        String solidButtonText = null;
        String hollowButtonText = null;
        boolean messageVisibilityFlag = false;
        String message = null;
        boolean titleVisibilityFlag2 = false;
        String subTitle = null;
        // 0x61FF (25087) is all nine observable bits plus 0x2000 and 0x4000. If only listener or
        // dialog-view bits are set, no value is read.
        if ((localDirtyFlags & 25087L) != 0L) {
            // Each block reads one observable when its own bit, 0x2000 or 0x4000 is set. For
            // example, 0x6001 (24577) covers slot 0, the subtitle visibility.
            if ((localDirtyFlags & 24577L) != 0L) {
                if (viewModel != null) {
                    titleVisibilityFlag = viewModel.getSubtitleVisible();
                } else {
                    titleVisibilityFlag = null;
                }

                // Registering under slot 0 routes later changes of this observable to
                // onFieldChange index 0. A different or null observable drops the slot's earlier
                // registration, so a replaced view model's fields stop calling back.
                updateRegistration(0, titleVisibilityFlag);
                if (titleVisibilityFlag != null) {
                    subtitleVisibilityFlag = titleVisibilityFlag.get();
                }

            }

            if ((localDirtyFlags & 24578L) != 0L) {
                ObservableField<String>  subtitleText;
                if (viewModel != null) {
                    subtitleText = viewModel.getSubtitle();
                } else {
                    subtitleText = null;
                }

                updateRegistration(1, subtitleText);
                if (subtitleText != null) {
                    subTitle = subtitleText.get();
                }

            }

            if ((localDirtyFlags & 24580L) != 0L) {
                ObservableField<Drawable>  iconField;
                if (viewModel != null) {
                    iconField = viewModel.getIcon();
                } else {
                    iconField = null;
                }

                updateRegistration(2, iconField);
                if (iconField != null) {
                    icon = iconField.get();
                }

            }

            if ((localDirtyFlags & 24584L) != 0L) {
                ObservableBoolean messageVisibilityFlagField;
                if (viewModel != null) {
                    messageVisibilityFlagField = viewModel.getMessageVisible();
                } else {
                    messageVisibilityFlagField = null;
                }

                updateRegistration(3, messageVisibilityFlagField);
                if (messageVisibilityFlagField != null) {
                    messageVisibilityFlag = messageVisibilityFlagField.get();
                }

            }

            if ((localDirtyFlags & 24592L) != 0L) {
                ObservableField<String>  hollowButtonTextField;
                if (viewModel != null) {
                    hollowButtonTextField = viewModel.getMessage();
                } else {
                    hollowButtonTextField = null;
                }

                updateRegistration(4, hollowButtonTextField);
                if (hollowButtonTextField != null) {
                    message = hollowButtonTextField.get();
                }

            }

            if ((localDirtyFlags & 24608L) != 0L) {
                ObservableBoolean titleVisibilityFlagField;
                if (viewModel != null) {
                    titleVisibilityFlagField = viewModel.getTitleVisible();
                } else {
                    titleVisibilityFlagField = null;
                }

                updateRegistration(5, titleVisibilityFlagField);
                if (titleVisibilityFlagField != null) {
                    titleVisibilityFlag2 = titleVisibilityFlagField.get();
                }

            }

            if ((localDirtyFlags & 24640L) != 0L) {
                ObservableField<String>  solidButtonTextField;
                if (viewModel != null) {
                    // Slot 6 reads getSecondaryButtonText(), and its value is applied to
                    // hollowButton further down.
                    solidButtonTextField = viewModel.getSecondaryButtonText();
                } else {
                    solidButtonTextField = null;
                }

                updateRegistration(6, solidButtonTextField);
                if (solidButtonTextField != null) {
                    solidButtonText = solidButtonTextField.get();
                }

            }

            if ((localDirtyFlags & 24704L) != 0L) {
                ObservableField<String>  titleTextField;
                if (viewModel != null) {
                    titleTextField = viewModel.getTitle();
                } else {
                    titleTextField = null;
                }

                updateRegistration(7, titleTextField);
                if (titleTextField != null) {
                    title = titleTextField.get();
                }

            }

            if ((localDirtyFlags & 24832L) != 0L) {
                ObservableField<String>  hollowButtonTextField;
                if (viewModel != null) {
                    // Slot 8 reads getPrimaryButtonText(), and its value is applied to solidButton
                    // further down.
                    hollowButtonTextField = viewModel.getPrimaryButtonText();
                } else {
                    hollowButtonTextField = null;
                }

                updateRegistration(8, hollowButtonTextField);
                if (hollowButtonTextField != null) {
                    hollowButtonText = hollowButtonTextField.get();
                }

            }
        }

        // In this second phase each view is written only when its mask matches, using the value
        // read above. For example, onChangeMessage sets 0x10, which matches 0x6010 (24592) in both
        // phases, so only messageView's text is reread and reset.
        if ((localDirtyFlags & 24580L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(iconView, icon);
        }

        if ((localDirtyFlags & 24578L) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, subTitle);
        }

        if ((localDirtyFlags & 24608L) != 0L) {
            titleView.setVisibility(BindingAdaptersKt.toViewVisibility(titleVisibilityFlag2));
        }

        // Skipped on partial passes, so a field change or a new view model leaves the listeners
        // already attached in place.
        if ((localDirtyFlags & 16384L) != 0L) {
            solidButton.setOnClickListener(solidButtonClickListener);
            frameLayout.setOnClickListener(frameClickListener);
            hollowButton.setOnClickListener(hollowButtonClickListener);
        }

        if ((localDirtyFlags & 24832L) != 0L) {
            TextViewBindingAdapter.setText(solidButton, hollowButtonText);
        }

        if ((localDirtyFlags & 24640L) != 0L) {
            TextViewBindingAdapter.setText(hollowButton, solidButtonText);
        }

        if ((localDirtyFlags & 24592L) != 0L) {
            TextViewBindingAdapter.setText(messageView, message);
        }

        if ((localDirtyFlags & 24584L) != 0L) {
            messageView.setVisibility(BindingAdaptersKt.toViewVisibility(messageVisibilityFlag));
        }

        if ((localDirtyFlags & 24704L) != 0L) {
            TextViewBindingAdapter.setText(titleView, title);
        }

        if ((localDirtyFlags & 24577L) != 0L) {
            subtitleView.setVisibility(BindingAdaptersKt.toViewVisibility(subtitleVisibilityFlag));
        }

    }

    public final boolean onChangeTitleVisible(ObservableBoolean localObservableBoolean, int i) {
        // fieldId 0 is what the framework reports when the whole value changes. Other ids are
        // ignored and return false. Returning true makes the framework request a rebind, which
        // then sees bit 0x20 for slot 5, titleView's visibility.
        if (i != 0) {
            return false;
        } else {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }

            return true;
        }
    }

    /**
     * This is slot 1. Its bit, 2, makes executeBindings() reread and set only the subtitle text.
     */
    public final boolean onChangeSubtitle(ObservableField<String>  observableField, int index) {
        if (index != 0) {
            return false;
        } else {
            synchronized(this) {
                dirtyFlags |= 2L;
            }

            return true;
        }
    }

    /**
     * This is slot 2. Its bit, 4, drives the icon drawable.
     */
    public final boolean onChangeIcon(ObservableField<Drawable>  observableField, int i) {
        if (i != 0) {
            return false;
        } else {
            synchronized(this) {
                dirtyFlags |= 4L;
            }

            return true;
        }
    }

    /**
     * This is slot 3. Its bit, 8, drives messageView's visibility.
     */
    public final boolean onChangeMessageVisible(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        } else {
            synchronized(this) {
                dirtyFlags |= 8L;
            }

            return true;
        }
    }

    /**
     * This is slot 8. Its bit, 0x100 (256), drives the text on solidButton.
     */
    public final boolean onChangeSolidButtonText(ObservableField<String>  observableField, int i) {
        if (i != 0) {
            return false;
        } else {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }

            return true;
        }
    }

    /**
     * This is slot 4. Its bit, 0x10, drives messageView's text.
     */
    public final boolean onChangeMessage(ObservableField<String>  observableField, int i) {
        if (i != 0) {
            return false;
        } else {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }

            return true;
        }
    }

    /**
     * This is slot 6. Its bit, 0x40, drives the text on hollowButton.
     */
    public final boolean onChangeHollowButtonText(ObservableField<String>  observableField, int i) {
        if (i != 0) {
            return false;
        } else {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }

            return true;
        }
    }

    /**
     * This is slot 7. Its bit, 0x80, drives titleView's text.
     */
    public final boolean onChangeTitle(ObservableField<String>  observableField, int i) {
        if (i != 0) {
            return false;
        } else {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }

            return true;
        }
    }

    /**
     * This is slot 0. Its bit, 1, drives subtitleView's visibility.
     */
    public final boolean onChangeSubtitleVisible(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        } else {
            synchronized(this) {
                dirtyFlags |= 1L;
            }

            return true;
        }
    }

    @Override
    public final void onViewClick(int sourceId, View view) {
        // The listener and dialog view fields are read at click time, so setters called after
        // binding take effect without a rebind. A null listener means the click is ignored, and a
        // null dialog view is passed to the listener as it is. A source id other than 1 to 3 does
        // nothing.
        switch(sourceId) {
            case 1:
                AlertDialogListener alertDialogListener = frameListener;
                TwoButtonDialogView twoButtonDialogView = dialogView;
                if (alertDialogListener != null) {
                    alertDialogListener.onClick(twoButtonDialogView);
                }
                break;
            case 2:
                twoButtonDialogView = dialogView;
                alertDialogListener = solidButtonListener;
                if (alertDialogListener != null) {
                    alertDialogListener.onClick(twoButtonDialogView);
                }
                break;
            case 3:
                alertDialogListener = hollowButtonListener;
                twoButtonDialogView = dialogView;
                if (alertDialogListener != null) {
                    alertDialogListener.onClick(twoButtonDialogView);
                }
        }

    }
}
