/*
 * Looks up each of the six views the random-game screen needs by id in the source, casts it to the
 * type of the matching activity field and stores it there; unbind later clears the same six
 * fields. findRequiredView fails when an id is absent from the inflated layout, and the quoted
 * field description names which field was missing, so the layout must keep all six ids.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class RandomGameActivity$$ViewBinder<T extends RandomGameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view and then casts it with the same id and description, so a
   * type mismatch is reported against the field it belongs to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nativeRandomGame, "field 'nativeExpressAdView'");
    target.nativeExpressAdView = finder.castView(view, R.id.nativeRandomGame, "field 'nativeExpressAdView'");
    view = finder.findRequiredView(source, R.id.imgIconRandomGame, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIconRandomGame, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tvNameRandomGame, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvNameRandomGame, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDevRandomGame, "field 'tvDev'");
    target.tvDev = finder.castView(view, R.id.tvDevRandomGame, "field 'tvDev'");
    view = finder.findRequiredView(source, R.id.lnRandomGame, "field 'lnRandomGame'");
    target.lnRandomGame = finder.castView(view, R.id.lnRandomGame, "field 'lnRandomGame'");
    view = finder.findRequiredView(source, R.id.lnFrameRandomGame, "field 'relFrame'");
    target.relFrame = finder.castView(view, R.id.lnFrameRandomGame, "field 'relFrame'");
  }

  /**
   * Sets every field assigned in bind back to null; after this the activity must not touch these
   * views.
   */
  @Override public void unbind(T target) {
    target.nativeExpressAdView = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvDev = null;
    target.lnRandomGame = null;
    target.relFrame = null;
  }
}
