/*
 * Wires the ten settings-screen views to SettingActivity's fields by id: a toolbar, four switches,
 * one text label and four clickable rows. bind finds each view and casts it to the field's
 * declared type, and unbind nulls the same ten fields. A missing id or a wrong type fails in bind
 * with a message naming the field, so the settings layout must carry every id listed here.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Field names differ from their ids (swPowerIndicatorSetting goes into swPower,
   * lnCreateShortcutSetting into lnCrreateShortcut), so search by field name when renaming.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarSetting, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbarSetting, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lnFeedbackSetting, "field 'lnFeedback'");
    target.lnFeedback = finder.castView(view, R.id.lnFeedbackSetting, "field 'lnFeedback'");
    view = finder.findRequiredView(source, R.id.lnTipsSetting, "field 'lnTips'");
    target.lnTips = finder.castView(view, R.id.lnTipsSetting, "field 'lnTips'");
    view = finder.findRequiredView(source, R.id.swWifiSetting, "field 'swWifi'");
    target.swWifi = finder.castView(view, R.id.swWifiSetting, "field 'swWifi'");
    view = finder.findRequiredView(source, R.id.swTemperatureSetting, "field 'swTemperature'");
    target.swTemperature = finder.castView(view, R.id.swTemperatureSetting, "field 'swTemperature'");
    view = finder.findRequiredView(source, R.id.swPowerIndicatorSetting, "field 'swPower'");
    target.swPower = finder.castView(view, R.id.swPowerIndicatorSetting, "field 'swPower'");
    view = finder.findRequiredView(source, R.id.swSmartChargeSetting, "field 'swSmartCharge'");
    target.swSmartCharge = finder.castView(view, R.id.swSmartChargeSetting, "field 'swSmartCharge'");
    view = finder.findRequiredView(source, R.id.tvTemperatureUnit, "field 'tvTempUnit'");
    target.tvTempUnit = finder.castView(view, R.id.tvTemperatureUnit, "field 'tvTempUnit'");
    view = finder.findRequiredView(source, R.id.lnAboutSetting, "field 'lnAbout'");
    target.lnAbout = finder.castView(view, R.id.lnAboutSetting, "field 'lnAbout'");
    view = finder.findRequiredView(source, R.id.lnCreateShortcutSetting, "field 'lnCrreateShortcut'");
    target.lnCrreateShortcut = finder.castView(view, R.id.lnCreateShortcutSetting, "field 'lnCrreateShortcut'");
  }

  /**
   * Nulls all ten fields; a click handler that reached a view after this would get null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.lnFeedback = null;
    target.lnTips = null;
    target.swWifi = null;
    target.swTemperature = null;
    target.swPower = null;
    target.swSmartCharge = null;
    target.tvTempUnit = null;
    target.lnAbout = null;
    target.lnCrreateShortcut = null;
  }
}
