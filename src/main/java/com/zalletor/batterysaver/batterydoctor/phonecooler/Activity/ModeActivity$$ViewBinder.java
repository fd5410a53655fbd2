/*
 * Connects ModeActivity's recycler view, toolbar and card view fields to their layout views in
 * bind, failing with the quoted description when an id is absent. unbind clears the same three
 * fields.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class ModeActivity$$ViewBinder<T extends com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.ModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recMode, "field 'recMode'");
    target.recMode = finder.castView(view, R.id.recMode, "field 'recMode'");
    view = finder.findRequiredView(source, R.id.toolbarMode, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbarMode, "field 'toolbar'");
    // The card with id cvMode is stored in cvOptimize, the container that ModeActivity fills with
    // a native ad.
    view = finder.findRequiredView(source, R.id.cvMode, "field 'cvOptimize'");
    target.cvOptimize = finder.castView(view, R.id.cvMode, "field 'cvOptimize'");
  }

  @Override
  public void unbind(T target) {
    target.recMode = null;
    target.toolbar = null;
    target.cvOptimize = null;
  }
}
