/*
 * A compound button view that inflates its layout into itself, binds its views through ButterKnife
 * and styles the inner button and card holder from the parent view's button type. A tap on the
 * link button checks whether the device is rooted and, if it is, posts RootedDeviceFoundEvent.
 */
package com.jalvator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.event.RootedDeviceFoundEvent;
import com.jalvator.util.RootUtil;
import com.jalvator.util.RxEventBus;

public class LinkButtonCustomView extends JalvatorButtonView  {

  public JalvatorButton linkButton;

  // View holder when states change from bank linking
  public LinearLayout linkingCardButton;

  public ImageView cardImageView;

  public TextView cardNumberTextView;


  public LinkButtonCustomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }


  /**
   * Inflation must come before inject, and inject before setButtonType and applyStyle, because the
   * fields stay null until they are bound.
   */
  public final void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_button_custom, this);
    ButterKnife.inject(this);
    linkButton.setButtonType(getButtonType());
    applyStyle(linkButton);
    applyStyle(linkingCardButton);

  }

  public void checkRootedDevice() {
    if(RootUtil.isDeviceRooted()) {
      RxEventBus.post(new RootedDeviceFoundEvent());
    }
  }

  /**
   * Ignored while linkButton is unbound.
   */
  public void setText(String text) {
    if (linkButton != null) {
      linkButton.setText(text);
    }
  }
}
