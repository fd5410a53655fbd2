/*
 * Copies views from the advance-saving layout into the matching fields of an AdvanceSavingActivity
 * and later clears them. bind must run before the activity touches those fields, and unbind nulls
 * the same seven fields that bind set.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;
import com.victor.loading.newton.NewtonCradleLoading;

/**
 * Generic over T, so a subclass of the activity can be bound with the same code.
 */
public class AdvanceSavingActivity$$ViewBinder<T extends AdvanceSavingActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each view is looked up as required, so a missing id makes ButterKnife throw with the
		// quoted field text in its message. castView then checks the view against the field's
		// type.
		view = finder.findRequiredView(source, R.id.toolbarAdvanceSaving, "field 'toolbar'");
		target.toolbar = finder.<Toolbar>castView(view, R.id.toolbarAdvanceSaving, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.recAdvanceSaving, "field 'recAppRunning'");
		target.recAppRunning = finder.<RecyclerView>castView(view, R.id.recAdvanceSaving, "field 'recAppRunning'");
		view = finder.findRequiredView(source, R.id.tvNumberAppRunningAdvanceSaving, "field 'tvNumberAppRunning'");
		target.tvNumberAppRunning = finder.<TextView>castView(view, R.id.tvNumberAppRunningAdvanceSaving, "field 'tvNumberAppRunning'");
		view = finder.findRequiredView(source, R.id.btBoostAdvanceSaving, "field 'btBoost'");
		target.btBoost = finder.<Button>castView(view, R.id.btBoostAdvanceSaving, "field 'btBoost'");
		view = finder.findRequiredView(source, R.id.ldNewtonAdvanceSaving, "field 'ldNewtonLoading'");
		target.ldNewtonLoading = finder.<NewtonCradleLoading>castView(view, R.id.ldNewtonAdvanceSaving, "field 'ldNewtonLoading'");
		view = finder.findRequiredView(source, R.id.cbSelectAdvanceSaving, "field 'cbSelectionAll'");
		target.cbSelectionAll = finder.<AppCompatCheckBox>castView(view, R.id.cbSelectAdvanceSaving, "field 'cbSelectionAll'");
		view = finder.findRequiredView(source, R.id.cvAdcanveSaving, "field 'cvOptimize'");
		target.cvOptimize = finder.<CardView>castView(view, R.id.cvAdcanveSaving, "field 'cvOptimize'");
	}

	/**
	 * Clearing the references lets the old views be collected, and any use of these fields after
	 * unbind hits null.
	 */
	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.recAppRunning = null;
		target.tvNumberAppRunning = null;
		target.btBoost = null;
		target.ldNewtonLoading = null;
		target.cbSelectionAll = null;
		target.cvOptimize = null;
	}
}
