/*
 * Copies the views of OptimizeEffectActivity's layout into that activity's fields and later clears
 * them, using ButterKnife's binder contract. bind looks up each view by resource id in the source,
 * fails if any is missing, and casts it to the field's declared type. unbind sets the same nine
 * fields back to null so the activity stops holding its views. A field added to one method has to
 * be added to the other to keep the two in step.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OptimizeEffectActivity$$ViewBinder<T extends OptimizeEffectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in source; the quoted text only names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.lnScanOptimizeEffect, "field 'lnScan'");
    // castView converts the found view to the field's declared type, here LinearLayout; a view of
    // another type fails here with the same field description.
    target.lnScan = finder.castView(view, R.id.lnScanOptimizeEffect, "field 'lnScan'");
    view = finder.findRequiredView(source, R.id.lnDoneOptimizeEffect, "field 'lnDone'");
    target.lnDone = finder.castView(view, R.id.lnDoneOptimizeEffect, "field 'lnDone'");
    view = finder.findRequiredView(source, R.id.imgDoneOptimizeEffect, "field 'imgDone'");
    target.imgDone = finder.castView(view, R.id.imgDoneOptimizeEffect, "field 'imgDone'");
    view = finder.findRequiredView(source, R.id.imgProblemOptimizeEffect, "field 'imgProblem'");
    target.imgProblem = finder.castView(view, R.id.imgProblemOptimizeEffect, "field 'imgProblem'");
    // The id and the field name differ, so the description carries the field name tvNotifi that
    // the activity actually declares.
    view = finder.findRequiredView(source, R.id.tvEffectOptimize, "field 'tvNotifi'");
    target.tvNotifi = finder.castView(view, R.id.tvEffectOptimize, "field 'tvNotifi'");
    view = finder.findRequiredView(source, R.id.imgOutterOptimizeEffect, "field 'imgOutter'");
    target.imgOutter = finder.castView(view, R.id.imgOutterOptimizeEffect, "field 'imgOutter'");
    view = finder.findRequiredView(source, R.id.imgInner1OptimizeEffect, "field 'imgInner1'");
    target.imgInner1 = finder.castView(view, R.id.imgInner1OptimizeEffect, "field 'imgInner1'");
    view = finder.findRequiredView(source, R.id.imgInner2OptimizeEffect, "field 'imgInner2'");
    target.imgInner2 = finder.castView(view, R.id.imgInner2OptimizeEffect, "field 'imgInner2'");
    view = finder.findRequiredView(source, R.id.imgCoreOptimizeEffect, "field 'imgCore'");
    target.imgCore = finder.castView(view, R.id.imgCoreOptimizeEffect, "field 'imgCore'");
  }

  /**
   * After this runs, any use of these fields in the activity finds null, so callers must not touch
   * the views afterwards.
   */
  @Override public void unbind(T target) {
    target.lnScan = null;
    target.lnDone = null;
    target.imgDone = null;
    target.imgProblem = null;
    target.tvNotifi = null;
    target.imgOutter = null;
    target.imgInner1 = null;
    target.imgInner2 = null;
    target.imgCore = null;
  }
}
