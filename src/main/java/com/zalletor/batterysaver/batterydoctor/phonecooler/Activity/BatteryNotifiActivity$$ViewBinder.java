/*
 * Copies the battery notice layout's yes button and ad container into BatteryNotifiActivity's
 * fields. It fails with the quoted field text if either id is missing or has the wrong type, and
 * unbind clears both.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class BatteryNotifiActivity$$ViewBinder<T extends BatteryNotifiActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btYesNotifiBattery, "field 'btYes'");
		target.btYes = finder.<Button>castView(view, R.id.btYesNotifiBattery, "field 'btYes'");
		view = finder.findRequiredView(source, R.id.lnNativeBatteryNotifi, "field 'lnNative'");
		target.lnNative = finder.<LinearLayout>castView(view, R.id.lnNativeBatteryNotifi, "field 'lnNative'");
	}

	@Override
	public void unbind(T target) {
		target.btYes = null;
		target.lnNative = null;
	}
}
