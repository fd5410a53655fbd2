/*
 * Wires the views of EditModeActivity's layout into its fields and clears them again. bind looks
 * up each id under source, casts the view to the field's declared type and stores it on target.
 * unbind sets the same fourteen fields back to null, so the activity holds no view references
 * after it runs.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

/**
 * Typed on T so the same binder works for EditModeActivity and any subclass of it.
 */
public class EditModeActivity$$ViewBinder<T extends EditModeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so an id missing from the layout makes ButterKnife raise an error
   * naming the quoted field instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows one pattern: find by id, then cast to the field's type. For
    // example, the toolbarEditMode view becomes target.toolbar as a Toolbar.
    view = finder.findRequiredView(source, R.id.toolbarEditMode, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbarEditMode, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.edtTittleEditMode, "field 'edtTittle'");
    target.edtTittle = finder.castView(view, R.id.edtTittleEditMode, "field 'edtTittle'");
    view = finder.findRequiredView(source, R.id.imgClearTittleEditMode, "field 'imgClearTittle'");
    target.imgClearTittle = finder.castView(view, R.id.imgClearTittleEditMode, "field 'imgClearTittle'");
    view = finder.findRequiredView(source, R.id.lnBrightnessEditMode, "field 'lnBrightness'");
    target.lnBrightness = finder.castView(view, R.id.lnBrightnessEditMode, "field 'lnBrightness'");
    view = finder.findRequiredView(source, R.id.tvBrightnessEditMode, "field 'tvBrightness'");
    target.tvBrightness = finder.castView(view, R.id.tvBrightnessEditMode, "field 'tvBrightness'");
    view = finder.findRequiredView(source, R.id.lnTimeOutEditMode, "field 'lnTimeOut'");
    target.lnTimeOut = finder.castView(view, R.id.lnTimeOutEditMode, "field 'lnTimeOut'");
    view = finder.findRequiredView(source, R.id.tvTimeOutEditMode, "field 'tvTimeOut'");
    target.tvTimeOut = finder.castView(view, R.id.tvTimeOutEditMode, "field 'tvTimeOut'");
    view = finder.findRequiredView(source, R.id.lnVibrateEditMode, "field 'lnVibrate'");
    target.lnVibrate = finder.castView(view, R.id.lnVibrateEditMode, "field 'lnVibrate'");
    view = finder.findRequiredView(source, R.id.cbVibrateEditMode, "field 'cbVibrate'");
    target.cbVibrate = finder.castView(view, R.id.cbVibrateEditMode, "field 'cbVibrate'");
    view = finder.findRequiredView(source, R.id.lnWifiEditMode, "field 'lnWifi'");
    target.lnWifi = finder.castView(view, R.id.lnWifiEditMode, "field 'lnWifi'");
    view = finder.findRequiredView(source, R.id.cbWifiEditMode, "field 'cbWifi'");
    target.cbWifi = finder.castView(view, R.id.cbWifiEditMode, "field 'cbWifi'");
    view = finder.findRequiredView(source, R.id.lnSyncEditMode, "field 'lnSync'");
    target.lnSync = finder.castView(view, R.id.lnSyncEditMode, "field 'lnSync'");
    view = finder.findRequiredView(source, R.id.cbSyncEditMode, "field 'cbSync'");
    target.cbSync = finder.castView(view, R.id.cbSyncEditMode, "field 'cbSync'");
    view = finder.findRequiredView(source, R.id.btSaveEditMode, "field 'btSave'");
    target.btSave = finder.castView(view, R.id.btSaveEditMode, "field 'btSave'");
  }

  /**
   * Nulls exactly the fields that bind set, so touching a view field after unbind fails with a
   * null reference rather than reaching a stale view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.edtTittle = null;
    target.imgClearTittle = null;
    target.lnBrightness = null;
    target.tvBrightness = null;
    target.lnTimeOut = null;
    target.tvTimeOut = null;
    target.lnVibrate = null;
    target.cbVibrate = null;
    target.lnWifi = null;
    target.cbWifi = null;
    target.lnSync = null;
    target.cbSync = null;
    target.btSave = null;
  }
}
