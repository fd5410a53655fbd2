/*
 * Binds FakeGiftActivity's rlFrame and imgTreasure to rlFrameFakeGift and imgTreasureFakeGift when
 * ButterKnife.bind runs, failing at bind time if either view is missing; unbind sets both back to
 * null.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class FakeGiftActivity$$ViewBinder<T extends FakeGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlFrameFakeGift, "field 'rlFrame'");
    target.rlFrame = (RelativeLayout) finder.castView(view, R.id.rlFrameFakeGift, "field 'rlFrame'");
    view = finder.findRequiredView(source, R.id.imgTreasureFakeGift, "field 'imgTreasure'");
    target.imgTreasure = (ImageView) finder.castView(view, R.id.imgTreasureFakeGift, "field 'imgTreasure'");
  }

  @Override public void unbind(T target) {
    target.rlFrame = null;
    target.imgTreasure = null;
  }
}
