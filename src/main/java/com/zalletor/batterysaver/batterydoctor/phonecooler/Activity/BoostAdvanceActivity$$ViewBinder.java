/*
 * Connects the eight layout views of BoostAdvanceActivity to its fields and clears them again.
 * bind looks each view up by id, fails if a required one is absent, casts it to the field's type
 * and stores it on the target. The quoted field names serve only as labels in error messages.
 * unbind sets the same eight fields back to null, so bind must run before any of them are read.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;
import com.victor.loading.rotate.RotateLoading;

public class BoostAdvanceActivity$$ViewBinder<T extends BoostAdvanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines uses the shared local view: find the required view, then cast and assign
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgIconBoostAdvance, "field 'imgIcon'");
    target.imgIcon = finder.<ImageView>castView(view, R.id.imgIconBoostAdvance, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.btStopBoostAdvance, "field 'btStop'");
    target.btStop = finder.<Button>castView(view, R.id.btStopBoostAdvance, "field 'btStop'");
    view = finder.findRequiredView(source, R.id.rolIconBoost, "field 'rotateLoading'");
    target.rotateLoading = finder.<RotateLoading>castView(view, R.id.rolIconBoost, "field 'rotateLoading'");
    view = finder.findRequiredView(source, R.id.tvNumberAppClosing, "field 'tvNumberApp'");
    target.tvNumberApp = finder.<TextView>castView(view, R.id.tvNumberAppClosing, "field 'tvNumberApp'");
    view = finder.findRequiredView(source, R.id.tvAppNameClosing, "field 'tvAppName'");
    target.tvAppName = finder.<TextView>castView(view, R.id.tvAppNameClosing, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tvRamBoostAdvane, "field 'tvRameBoosted'");
    target.tvRameBoosted = finder.<TextView>castView(view, R.id.tvRamBoostAdvane, "field 'tvRameBoosted'");
    view = finder.findRequiredView(source, R.id.cvBoostAdvanceSaving, "field 'cvOptimize'");
    target.cvOptimize = finder.<CardView>castView(view, R.id.cvBoostAdvanceSaving, "field 'cvOptimize'");
    view = finder.findRequiredView(source, R.id.tvPercentBoost, "field 'tvPercentBoost'");
    target.tvPercentBoost = finder.<TextView>castView(view, R.id.tvPercentBoost, "field 'tvPercentBoost'");
  }

  /**
   * Clears every field set in bind so the target keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.btStop = null;
    target.rotateLoading = null;
    target.tvNumberApp = null;
    target.tvAppName = null;
    target.tvRameBoosted = null;
    target.cvOptimize = null;
    target.tvPercentBoost = null;
  }
}
