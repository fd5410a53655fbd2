/*
 * Connects InforBatteryDetailActivity's eight view fields to views in its layout: the toolbar and
 * seven text views for battery readings and time estimates. bind runs when the activity calls
 * ButterKnife.bind(this). It looks up each id in the source and casts the view to the field's
 * type. unbind clears the same fields so the views are no longer held.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class InforBatteryDetailActivity$$ViewBinder<T extends com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.InforBatteryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // found in the source, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbarBatteryDetail, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbarBatteryDetail, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvDetailTemperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tvDetailTemperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.tvDetailVoltage, "field 'tvVoltage'");
    target.tvVoltage = finder.castView(view, R.id.tvDetailVoltage, "field 'tvVoltage'");
    view = finder.findRequiredView(source, R.id.tvDetailCapacity, "field 'tvCapacity'");
    target.tvCapacity = finder.castView(view, R.id.tvDetailCapacity, "field 'tvCapacity'");
    view = finder.findRequiredView(source, R.id.tvDetailTimeCall, "field 'tvTimeCall'");
    target.tvTimeCall = finder.castView(view, R.id.tvDetailTimeCall, "field 'tvTimeCall'");
    view = finder.findRequiredView(source, R.id.tvDetailVideoReview, "field 'tvVideoReview'");
    target.tvVideoReview = finder.castView(view, R.id.tvDetailVideoReview, "field 'tvVideoReview'");
    view = finder.findRequiredView(source, R.id.tvWifiDetailBattery, "field 'tvWifi'");
    target.tvWifi = finder.castView(view, R.id.tvWifiDetailBattery, "field 'tvWifi'");
    view = finder.findRequiredView(source, R.id.tvDetailHealthStatus, "field 'tvHealthStatus'");
    target.tvHealthStatus = finder.castView(view, R.id.tvDetailHealthStatus, "field 'tvHealthStatus'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigns, so a field added to one method must be added to
    // the other as well.
    target.toolbar = null;
    target.tvTemperature = null;
    target.tvVoltage = null;
    target.tvCapacity = null;
    target.tvTimeCall = null;
    target.tvVideoReview = null;
    target.tvWifi = null;
    target.tvHealthStatus = null;
  }
}
