/*
 * Butter Knife binder that copies views from MainActivity's inflated layout into its
 * package-visible fields, and later clears them. bind runs once per ButterKnife.bind call. For
 * each of 32 views it looks the id up in source through the Finder, casts the result to the
 * field's declared type and assigns it. unbind nulls the same 32 fields. Both lists must stay in
 * step with the @Bind fields of MainActivity, because the activity's click and battery code read
 * these fields directly.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If the layout lacks an id, findRequiredView fails with an error
   * naming the quoted field, so bind never leaves a field null. castView does the cast to the
   * field's type and uses the same text if the view's class does not fit. source is whatever
   * object ButterKnife.bind was given; MainActivity passes itself, so lookups run against its
   * content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar must be bound here, because MainActivity passes it to setSupportActionBar right
    // after bind returns.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The id and the field name differ in case: the layout id tvPercentBattery fills the field
    // tvPerCentBattery. The quoted text always names the field, not the id.
    view = finder.findRequiredView(source, R.id.tvPercentBattery, "field 'tvPerCentBattery'");
    target.tvPerCentBattery = finder.castView(view, R.id.tvPercentBattery, "field 'tvPerCentBattery'");
    // wvWaveBattery is cast to the WaveView type of wvBattery, which the activity animates through
    // its water level, shift and amplitude properties.
    view = finder.findRequiredView(source, R.id.wvWaveBattery, "field 'wvBattery'");
    target.wvBattery = finder.castView(view, R.id.wvWaveBattery, "field 'wvBattery'");
    // Each regime row pairs with a btRegime button, and MainActivity routes both the row and its
    // button to the same screen.
    view = finder.findRequiredView(source, R.id.lnRegime1, "field 'lnRegime1'");
    target.lnRegime1 = finder.castView(view, R.id.lnRegime1, "field 'lnRegime1'");
    view = finder.findRequiredView(source, R.id.btRegime1, "field 'btRegime1'");
    target.btRegime1 = finder.castView(view, R.id.btRegime1, "field 'btRegime1'");
    view = finder.findRequiredView(source, R.id.lnRegime2, "field 'lnRegime2'");
    target.lnRegime2 = finder.castView(view, R.id.lnRegime2, "field 'lnRegime2'");
    view = finder.findRequiredView(source, R.id.btRegime2, "field 'btRegime2'");
    target.btRegime2 = finder.castView(view, R.id.btRegime2, "field 'btRegime2'");
    view = finder.findRequiredView(source, R.id.lnRegime3, "field 'lnRegime3'");
    target.lnRegime3 = finder.castView(view, R.id.lnRegime3, "field 'lnRegime3'");
    view = finder.findRequiredView(source, R.id.btRegime3, "field 'btRegime3'");
    target.btRegime3 = finder.castView(view, R.id.btRegime3, "field 'btRegime3'");
    view = finder.findRequiredView(source, R.id.lnRegime4, "field 'lnRegime4'");
    target.lnRegime4 = finder.castView(view, R.id.lnRegime4, "field 'lnRegime4'");
    view = finder.findRequiredView(source, R.id.btRegime4, "field 'btRegime4'");
    target.btRegime4 = finder.castView(view, R.id.btRegime4, "field 'btRegime4'");
    view = finder.findRequiredView(source, R.id.btOptimization, "field 'btOptimization'");
    target.btOptimization = finder.castView(view, R.id.btOptimization, "field 'btOptimization'");
    view = finder.findRequiredView(source, R.id.tvTemperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tvTemperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.tvVoltage, "field 'tvVoltage'");
    target.tvVoltage = finder.castView(view, R.id.tvVoltage, "field 'tvVoltage'");
    view = finder.findRequiredView(source, R.id.tvCapacity, "field 'tvCapacity'");
    target.tvCapacity = finder.castView(view, R.id.tvCapacity, "field 'tvCapacity'");
    // The four main-screen buttons use ids ending in Main, while their fields drop that suffix.
    view = finder.findRequiredView(source, R.id.btInstantCoolingMain, "field 'btInstantCooling'");
    target.btInstantCooling = finder.castView(view, R.id.btInstantCoolingMain, "field 'btInstantCooling'");
    view = finder.findRequiredView(source, R.id.btInstantVirusMain, "field 'btInstantVirus'");
    target.btInstantVirus = finder.castView(view, R.id.btInstantVirusMain, "field 'btInstantVirus'");
    view = finder.findRequiredView(source, R.id.btInstantRamBoosterMain, "field 'btInstantRamBooster'");
    target.btInstantRamBooster = finder.castView(view, R.id.btInstantRamBoosterMain, "field 'btInstantRamBooster'");
    view = finder.findRequiredView(source, R.id.btFeedbackMain, "field 'btFeedback'");
    target.btFeedback = finder.castView(view, R.id.btFeedbackMain, "field 'btFeedback'");
    view = finder.findRequiredView(source, R.id.lnModeWifi, "field 'lnModeWifi'");
    target.lnModeWifi = finder.castView(view, R.id.lnModeWifi, "field 'lnModeWifi'");
    view = finder.findRequiredView(source, R.id.lnModeData, "field 'lnModeData'");
    target.lnModeData = finder.castView(view, R.id.lnModeData, "field 'lnModeData'");
    view = finder.findRequiredView(source, R.id.lnModeBrightness, "field 'lnModeBrightness'");
    target.lnModeBrightness = finder.castView(view, R.id.lnModeBrightness, "field 'lnModeBrightness'");
    view = finder.findRequiredView(source, R.id.lnModeSound, "field 'lnModeSound'");
    target.lnModeSound = finder.castView(view, R.id.lnModeSound, "field 'lnModeSound'");
    view = finder.findRequiredView(source, R.id.lnModeVibrate, "field 'lnModeVibrate'");
    target.lnModeVibrate = finder.castView(view, R.id.lnModeVibrate, "field 'lnModeVibrate'");
    view = finder.findRequiredView(source, R.id.lnModeGPS, "field 'lnModeGPS'");
    target.lnModeGPS = finder.castView(view, R.id.lnModeGPS, "field 'lnModeGPS'");
    view = finder.findRequiredView(source, R.id.lnModeBluetooth, "field 'lnModeBluetooth'");
    target.lnModeBluetooth = finder.castView(view, R.id.lnModeBluetooth, "field 'lnModeBluetooth'");
    view = finder.findRequiredView(source, R.id.lnModePlane, "field 'lnModePlane'");
    target.lnModePlane = finder.castView(view, R.id.lnModePlane, "field 'lnModePlane'");
    // The layout id is spelled lnModeWatingTime and the field lnModeWaitingTime. Changing either
    // side needs the matching change in the layout or in MainActivity.
    view = finder.findRequiredView(source, R.id.lnModeWatingTime, "field 'lnModeWaitingTime'");
    target.lnModeWaitingTime = finder.castView(view, R.id.lnModeWatingTime, "field 'lnModeWaitingTime'");
    view = finder.findRequiredView(source, R.id.lnModeAutoRotate, "field 'lnModeAutoRotate'");
    target.lnModeAutoRotate = finder.castView(view, R.id.lnModeAutoRotate, "field 'lnModeAutoRotate'");
    view = finder.findRequiredView(source, R.id.lnModeAutoSync, "field 'lnModeAutoSync'");
    target.lnModeAutoSync = finder.castView(view, R.id.lnModeAutoSync, "field 'lnModeAutoSync'");
    view = finder.findRequiredView(source, R.id.imgCharging, "field 'imgCharging'");
    target.imgCharging = finder.castView(view, R.id.imgCharging, "field 'imgCharging'");
    // Id tvBatteryRemain fills tvRemainBattery, the label that shows the remaining-time estimate.
    view = finder.findRequiredView(source, R.id.tvBatteryRemain, "field 'tvRemainBattery'");
    target.tvRemainBattery = finder.castView(view, R.id.tvBatteryRemain, "field 'tvRemainBattery'");
  }

  /**
   * Clears every field set by bind, in the same order, so the activity no longer holds the view
   * tree. Any field read after this is null until a later bind fills it again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvPerCentBattery = null;
    target.wvBattery = null;
    target.lnRegime1 = null;
    target.btRegime1 = null;
    target.lnRegime2 = null;
    target.btRegime2 = null;
    target.lnRegime3 = null;
    target.btRegime3 = null;
    target.lnRegime4 = null;
    target.btRegime4 = null;
    target.btOptimization = null;
    target.tvTemperature = null;
    target.tvVoltage = null;
    target.tvCapacity = null;
    target.btInstantCooling = null;
    target.btInstantVirus = null;
    target.btInstantRamBooster = null;
    target.btFeedback = null;
    target.lnModeWifi = null;
    target.lnModeData = null;
    target.lnModeBrightness = null;
    target.lnModeSound = null;
    target.lnModeVibrate = null;
    target.lnModeGPS = null;
    target.lnModeBluetooth = null;
    target.lnModePlane = null;
    target.lnModeWaitingTime = null;
    target.lnModeAutoRotate = null;
    target.lnModeAutoSync = null;
    target.imgCharging = null;
    target.tvRemainBattery = null;
  }
}
