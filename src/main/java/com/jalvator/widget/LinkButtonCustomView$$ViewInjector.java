/*
 * Binds the four view fields of LinkButtonCustomView from a source by resource id and sets up the
 * link button's click handling; reset clears the same fields.
 */
package com.jalvator.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LinkButtonCustomView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LinkButtonCustomView target, Object source) {
    View linkButtonView;
    // The string only names the binding for the lookup's error message. The click below calls
    // checkRootedDevice.
    View view = linkButtonView = finder.findRequiredView(source, 2131362519, "field \'linkButton\' and method \'onLinkButtonClick\'");
    target.linkButton = (JalvatorButton)view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.checkRootedDevice();
      }
    });
    target.linkingCardButton = (LinearLayout)finder.findRequiredView(source, 2131362521, "field \'linkingCardButton\'");
    target.cardImageView = (ImageView)finder.findRequiredView(source, 2131362004, "field \'cardImageView\'");
    target.cardNumberTextView = (TextView)finder.findRequiredView(source, 2131362006, "field \'cardNumberTextView\'");
  }

  /**
   * After this, linkButton is null, so LinkButtonCustomView.setText does nothing.
   */
  public static void reset(LinkButtonCustomView target) {
    target.linkButton = null;
    target.linkingCardButton = null;
    target.cardImageView = null;
    target.cardNumberTextView = null;
  }
}
