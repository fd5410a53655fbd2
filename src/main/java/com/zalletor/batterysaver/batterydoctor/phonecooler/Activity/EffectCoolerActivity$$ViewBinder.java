/*
 * Wires the eight views that EffectCoolerActivity annotates with @Bind to their layout ids, so
 * ButterKnife.bind(this) in onCreate fills the fields and unbind clears them. The ids differ from
 * the field names for imgDone, tvScan and frBattery.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class EffectCoolerActivity$$ViewBinder<T extends EffectCoolerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets a look-up and then a cast of the same id. The quoted field text only labels
   * the error ButterKnife raises when the view is absent or of another type, so a layout without
   * one of these ids fails at bind time rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgCircleOuter, "field 'imgCircleOuter'");
    target.imgCircleOuter = (ImageView) finder.castView(view, R.id.imgCircleOuter, "field 'imgCircleOuter'");
    view = finder.findRequiredView(source, R.id.imgCircleInner, "field 'imgCircleInner'");
    target.imgCircleInner = (ImageView) finder.castView(view, R.id.imgCircleInner, "field 'imgCircleInner'");
    view = finder.findRequiredView(source, R.id.imgSnowFlake, "field 'imgSnowFlake'");
    target.imgSnowFlake = (ImageView) finder.castView(view, R.id.imgSnowFlake, "field 'imgSnowFlake'");
    view = finder.findRequiredView(source, R.id.imgScan, "field 'imgScan'");
    target.imgScan = (ImageView) finder.castView(view, R.id.imgScan, "field 'imgScan'");
    view = finder.findRequiredView(source, R.id.imgThermo, "field 'imgThermo'");
    target.imgThermo = (ImageView) finder.castView(view, R.id.imgThermo, "field 'imgThermo'");
    view = finder.findRequiredView(source, R.id.imgDoneEffectCooler, "field 'imgDone'");
    target.imgDone = (ImageView) finder.castView(view, R.id.imgDoneEffectCooler, "field 'imgDone'");
    view = finder.findRequiredView(source, R.id.tvScanCpuEffect, "field 'tvScan'");
    target.tvScan = (TextView) finder.castView(view, R.id.tvScanCpuEffect, "field 'tvScan'");
    view = finder.findRequiredView(source, R.id.frBatteryCoolDown, "field 'frBattery'");
    target.frBattery = (FrameLayout) finder.castView(view, R.id.frBatteryCoolDown, "field 'frBattery'");
  }

  /**
   * Nulls every bound field, so any later use of them throws instead of touching the old views.
   */
  @Override public void unbind(T target) {
    target.imgCircleOuter = null;
    target.imgCircleInner = null;
    target.imgSnowFlake = null;
    target.imgScan = null;
    target.imgThermo = null;
    target.imgDone = null;
    target.tvScan = null;
    target.frBattery = null;
  }
}
