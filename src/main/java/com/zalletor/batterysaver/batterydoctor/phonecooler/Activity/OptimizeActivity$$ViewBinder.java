/*
 * Connects the annotated view fields of OptimizeActivity to the views in its layout. When
 * ButterKnife.bind(this) runs in the activity, bind looks up each id through the Finder and stores
 * the cast view in the matching field. unbind then sets those same eleven fields back to null.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

/**
 * T is bound to OptimizeActivity, so bind and unbind can write the activity's package-private
 * fields directly from this class in the same package.
 */
public class OptimizeActivity$$ViewBinder<T extends com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.OptimizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout; the quoted text names the
    // field in the error it raises.
    view = finder.findRequiredView(source, R.id.toolbarOptimize, "field 'toolbar'");
    // castView returns the type of the field it is assigned to, so a layout view of another type
    // fails at this point rather than later in the activity.
    target.toolbar = finder.castView(view, R.id.toolbarOptimize, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvOptimize1, "field 'tvOptimize'");
    target.tvOptimize = finder.castView(view, R.id.tvOptimize1, "field 'tvOptimize'");
    view = finder.findRequiredView(source, R.id.imgOptimize, "field 'imgOptimize'");
    target.imgOptimize = finder.castView(view, R.id.imgOptimize, "field 'imgOptimize'");
    view = finder.findRequiredView(source, R.id.rlRateApp, "field 'rlRateApp'");
    target.rlRateApp = finder.castView(view, R.id.rlRateApp, "field 'rlRateApp'");
    view = finder.findRequiredView(source, R.id.btAdjustBrightness, "field 'btAdjustBrightness'");
    target.btAdjustBrightness = finder.castView(view, R.id.btAdjustBrightness, "field 'btAdjustBrightness'");
    view = finder.findRequiredView(source, R.id.btInstantCooling, "field 'btInstantCooling'");
    target.btInstantCooling = finder.castView(view, R.id.btInstantCooling, "field 'btInstantCooling'");
    view = finder.findRequiredView(source, R.id.btInstantRamBooster, "field 'btInstantRamBooster'");
    target.btInstantRamBooster = finder.castView(view, R.id.btInstantRamBooster, "field 'btInstantRamBooster'");
    view = finder.findRequiredView(source, R.id.btInstantVirus, "field 'btInstantVirus'");
    target.btInstantVirus = finder.castView(view, R.id.btInstantVirus, "field 'btInstantVirus'");
    view = finder.findRequiredView(source, R.id.btFeedback, "field 'btFeedback'");
    target.btFeedback = finder.castView(view, R.id.btFeedback, "field 'btFeedback'");
    // The two CardViews are empty containers that the activity fills with ads at run time.
    view = finder.findRequiredView(source, R.id.cvOptimize, "field 'cvOptimize'");
    target.cvOptimize = finder.castView(view, R.id.cvOptimize, "field 'cvOptimize'");
    view = finder.findRequiredView(source, R.id.cvOptimize1, "field 'cvOptimize1'");
    target.cvOptimize1 = finder.castView(view, R.id.cvOptimize1, "field 'cvOptimize1'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here. A field added to bind must also be added here, or
    // the activity keeps a reference to the old view.
    target.toolbar = null;
    target.tvOptimize = null;
    target.imgOptimize = null;
    target.rlRateApp = null;
    target.btAdjustBrightness = null;
    target.btInstantCooling = null;
    target.btInstantRamBooster = null;
    target.btInstantVirus = null;
    target.btFeedback = null;
    target.cvOptimize = null;
    target.cvOptimize1 = null;
  }
}
