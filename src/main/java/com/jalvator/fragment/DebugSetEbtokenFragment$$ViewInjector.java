/*
 * Binds the debug ebtoken screen's views to DebugSetEbtokenFragment fields and wires their clicks
 * to its methods. inject looks up each view by id through the ButterKnife Finder and stores it on
 * the target, cast to the field's widget type. For clickable views it also adds a listener that
 * calls a target method directly. reset nulls every field inject assigned, so the fragment holds
 * no views after its view is torn down. inject must run after the layout exists, since
 * findRequiredView needs every id to be present in source.
 */
package com.jalvator.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DebugSetEbtokenFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it, and each listener keeps that
   * fragment reachable for as long as its view lives. The description string passed to
   * findRequiredView names the field or method in the error raised when the id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final DebugSetEbtokenFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131362539, "field 'lowAuthEbtokenJalvator' and method 'onLowAuthEbtokenJalvatorClicked'");
    target.lowAuthEbtokenJalvator = view;
    // The listener calls useDefaultLowAuthEbtoken, which makes the default low auth token current
    // and saves it into the low auth slot.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.useDefaultLowAuthEbtoken();
      }
    });
    view = finder.findRequiredView(source, 2131362574, "field 'mediumAuthEbtokenJalvator' and method 'onMediumAuthEbtokenJalvatorClicked'");
    target.mediumAuthEbtokenJalvator = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.useDefaultMediumAuthEbtoken();
      }
    });
    view = finder.findRequiredView(source, 2131362284, "field 'ebtokenEditText'");
    // The cast assumes the layout puts an EditText at this id; any other widget type throws
    // ClassCastException here.
    target.ebtokenEditText = (EditText) view;
    view = finder.findRequiredView(source, 2131362391, "field 'highAuthEbtokenRadioButton'");
    target.highAuthEbtokenRadioButton = (RadioButton) view;
    view = finder.findRequiredView(source, 2131362575, "field 'mediumAuthEbtokenRadioButton'");
    target.mediumAuthEbtokenRadioButton = (RadioButton) view;
    view = finder.findRequiredView(source, 2131362540, "field 'lowAuthEbtokenRadioButton'");
    target.lowAuthEbtokenRadioButton = (RadioButton) view;
    view = finder.findRequiredView(source, 2131362185, "field 'currentEbtoken' and method 'onCurrentEbtokenClicked'");
    target.currentEbtoken = (TextView) view;
    // Clicking the shown current token copies it to the clipboard through copyCurrentEbtoken.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.copyCurrentEbtoken();
      }
    });
    view = finder.findRequiredView(source, 2131362184, "field 'currentEbtokenLabel'");
    target.currentEbtokenLabel = (TextView) view;
    view = finder.findRequiredView(source, 2131362577, "field 'memberGuid'");
    target.memberGuid = (TextView) view;
    view = finder.findRequiredView(source, 2131362240, "field 'deviceGuid'");
    target.deviceGuid = (TextView) view;
    view = finder.findRequiredView(source, 2131362241, "field 'deviceId'");
    target.deviceId = (TextView) view;
    view = finder.findRequiredView(source, 2131362392, "field 'highAuthEbtokenTextView' and method 'onHighAuthEbtokenClicked'");
    target.highAuthEbtokenTextView = (TextView) view;
    // Tapping a saved token makes it current. The three saved-token views follow the same pattern,
    // each with its own select method.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.selectHighAuthEbtoken();
      }
    });
    view = finder.findRequiredView(source, 2131362576, "field 'mediumAuthEbtokenTextView' and method 'onMediumAuthEbtokenClicked'");
    target.mediumAuthEbtokenTextView = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.selectMediumAuthEbtoken();
      }
    });
    view = finder.findRequiredView(source, 2131362541, "field 'lowAuthEbtokenTextView' and method 'onLowAuthEbtokenClicked'");
    target.lowAuthEbtokenTextView = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.selectLowAuthEbtoken();
      }
    });
    // Opens the web auth tool screen through openEbtokenAuthTool.
    view = finder.findRequiredView(source, 2131362285, "field 'ebtokenModView' and method 'onEbtokenModViewClicked'");
    target.ebtokenModView = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.openEbtokenAuthTool();
      }
    });
    // The save button only gets a listener and has no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, 2131362876, "method 'onSaveEbtokenButtonClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.saveEbtoken();
      }
    });
  }

  /**
   * Clears the fifteen fields that inject set. The listeners stay on the views, and each one still
   * holds the fragment.
   */
  public static void reset(DebugSetEbtokenFragment target) {
    target.lowAuthEbtokenJalvator = null;
    target.mediumAuthEbtokenJalvator = null;
    target.ebtokenEditText = null;
    target.highAuthEbtokenRadioButton = null;
    target.mediumAuthEbtokenRadioButton = null;
    target.lowAuthEbtokenRadioButton = null;
    target.currentEbtoken = null;
    target.currentEbtokenLabel = null;
    target.memberGuid = null;
    target.deviceGuid = null;
    target.deviceId = null;
    target.highAuthEbtokenTextView = null;
    target.mediumAuthEbtokenTextView = null;
    target.lowAuthEbtokenTextView = null;
    target.ebtokenModView = null;
  }
}
