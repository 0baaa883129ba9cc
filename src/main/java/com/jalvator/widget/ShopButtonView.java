/*
 * Hosts four alternative buttons (shop, Lyft, Uber and custom merchant partner) inflated from one
 * layout, and keeps them in step. The constructor inflates the layout, reads the button type once
 * through getButtonType, and hands it to each child before applyStyle. The text, background,
 * clickable, enabled, click-listener and text-color setters pass the same value to every child
 * that has been assigned, rather than to this container. showShop, reached from setStoreModel,
 * leaves only the shop button visible and binds the store to it.
 */
package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.StringRes;

import com.jalvator.R;
import com.jalvator.data.StoreModel;
import com.jalvator.util.TextViewHelper;

public class ShopButtonView extends JalvatorButtonView{

    /**
     * Each child field stays null until init runs its setup method, which is why every fan-out
     * setter checks it first.
     */
    public CustomMerchantPartnerButton customMerchantPartnerButton;
    public LyftButton lyftButton;
    public ShopButton shopButton;
    public UberButton uberButton;

    public void setText(CharSequence text) {
        if(shopButton != null) {
            shopButton.setText(text);
        }
        if(lyftButton != null) {
            lyftButton.setText(text);
        }
        if(uberButton != null) {
            uberButton.setText(text);
        }
        if (customMerchantPartnerButton != null) {
            customMerchantPartnerButton.setText(text);
        }
    }

    public void setText(@StringRes int textId) {
        if(shopButton != null) {
            shopButton.setText(textId);
        }
        if(lyftButton != null) {
            lyftButton.setText(textId);
        }
        if(uberButton != null) {
            uberButton.setText(textId);
        }
        if (customMerchantPartnerButton != null) {
            customMerchantPartnerButton.setText(textId);
        }
    }

    public ShopButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout, so the findViewById calls in the setup
     * methods search it. Each setup uses its lookup without a null check, so the layout must
     * contain all four ids.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.button_shop, this);
        // Read once and shared, so all four children get the same type.
        final int buttonType = getButtonType();

        setupShop(buttonType);
        setupLyft(buttonType);
        setupUber(buttonType);
        setupCustomMerchantPartner(buttonType);
    }

    private void setupCustomMerchantPartner(int buttonType) {
        customMerchantPartnerButton = (CustomMerchantPartnerButton) findViewById(R.id.button_custom_merchant_partner);
        customMerchantPartnerButton.setButtonType(buttonType);
        applyStyle(customMerchantPartnerButton);
    }

    private void setupLyft(int buttonType) {
        lyftButton = (LyftButton) findViewById(R.id.button_lyft);
        lyftButton.setButtonType(buttonType);
        applyStyle(lyftButton);
    }

    private void setupShop(int buttonType) {
        shopButton = (ShopButton) findViewById(R.id.button_shop);
        shopButton.setButtonType(buttonType);
        applyStyle(shopButton);
    }

    private void setupUber(int buttonType) {
        uberButton = (UberButton) findViewById(R.id.button_uber);
        uberButton.setButtonType(buttonType);
        applyStyle(uberButton);
    }

    /**
     * Hides the three partner buttons before showing and binding the shop button. Unlike the
     * setters it does not check the fields, so init must already have run.
     */
    public final void showShop(final StoreModel storeModel) {
        lyftButton.setVisibility(View.GONE);
        uberButton.setVisibility(View.GONE);
        customMerchantPartnerButton.setVisibility(View.GONE);
        shopButton.setVisibility(View.VISIBLE);
        shopButton.bindStore(storeModel);
    }

    /**
     * A null model is ignored and leaves the current visibility untouched.
     */
    public void setStoreModel(StoreModel storeModel) {
        if(storeModel != null) {
            showShop(storeModel);
        }
    }

    /**
     * Passes the drawable to the children only; super is not called, so the container keeps its
     * own background.
     */
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        if(shopButton != null) {
            shopButton.setBackgroundResource(resid);
        }
        if(lyftButton != null) {
            lyftButton.setBackgroundResource(resid);
        }
        if(uberButton != null) {
            uberButton.setBackgroundResource(resid);
        }
        if (customMerchantPartnerButton != null) {
            customMerchantPartnerButton.setBackgroundResource(resid);
        }
    }

    /**
     * Only the children change; the container's own clickable state is left as it was.
     */
    @Override
    public void setClickable(boolean clickable) {
        if(shopButton != null) {
            shopButton.setClickable(clickable);
        }
        if(lyftButton != null) {
            lyftButton.setClickable(clickable);
        }
        if(uberButton != null) {
            uberButton.setClickable(clickable);
        }
        if (customMerchantPartnerButton != null) {
            customMerchantPartnerButton.setClickable(clickable);
        }
    }

    /**
     * Enables or disables each child; super is not called, so the container's own enabled flag
     * does not change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if(shopButton != null) {
            shopButton.setEnabled(enabled);
        }
        if(lyftButton != null) {
            lyftButton.setEnabled(enabled);
        }
        if(uberButton != null) {
            uberButton.setEnabled(enabled);
        }
        if (customMerchantPartnerButton != null) {
            customMerchantPartnerButton.setEnabled(enabled);
        }
    }

    /**
     * The same listener instance is attached to every child, so a click on any visible button
     * reaches it; the container itself gets no listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        if(lyftButton != null) {
            lyftButton.setOnClickListener(clickListener);
        }
        if(uberButton != null) {
            uberButton.setOnClickListener(clickListener);
        }
        if (customMerchantPartnerButton != null) {
            customMerchantPartnerButton.setOnClickListener(clickListener);
        }
        if(shopButton != null) {
            shopButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Touches only the shop button, so the partner buttons keep their visibility.
     */
    @MainThread
    public void setShopVisibility(final int visibility) {
        if(shopButton != null) {
            shopButton.setVisibility(visibility);
        }
    }

    /**
     * Takes a color resource id, which TextViewHelper resolves against this view's context for
     * each child.
     */
    public void setTextColor(final int textColorResId) {
        if (shopButton != null) {
            TextViewHelper.setTextColorFromResource(getContext(), shopButton, textColorResId);
        }
        if (lyftButton != null) {
            TextViewHelper.setTextColorFromResource(getContext(), lyftButton, textColorResId);
        }
        if (uberButton != null) {
            TextViewHelper.setTextColorFromResource(getContext(), uberButton, textColorResId);
        }
        if (customMerchantPartnerButton != null) {
            TextViewHelper.setTextColorFromResource(getContext(), customMerchantPartnerButton, textColorResId);
        }
    }
}
