/*
 * Binds the views of ShortcutActivity for ButterKnife. bind looks up each of nine view ids in
 * source through the finder, casts the view to the declared field type and assigns it to the
 * matching field of target. unbind sets those same nine fields back to null. Each lookup passes a
 * description naming the target field, so the library's messages identify which binding failed.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class ShortcutActivity$$ViewBinder <T extends ShortcutActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The same local view is reused for every lookup. The string passed with each call is the
     * field description used by the finder, and the id and the field must stay paired exactly as
     * they are declared in ShortcutActivity.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.imgCloseShortcut, "field 'imgClose'");
        target.imgClose = (ImageView) finder.castView(view, R.id.imgCloseShortcut, "field 'imgClose'");

        view = (View)finder.findRequiredView(source, R.id.tvNotifiShortcut, "field 'tvNotifi'");
        target.tvNotifi = (TextView)finder.castView(view, R.id.tvNotifiShortcut, "field 'tvNotifi'");

        view = (View)finder.findRequiredView(source, R.id.lnFrameShortcut, "field 'lnFrame'");
        target.lnFrame = (LinearLayout)finder.castView(view, R.id.lnFrameShortcut, "field 'lnFrame'");

        view = (View)finder.findRequiredView(source, R.id.lnContentShortcut, "field 'lnContent'");
        target.lnContent = (LinearLayout)finder.castView(view, R.id.lnContentShortcut, "field 'lnContent'");

        view = (View)finder.findRequiredView(source, R.id.frAnimShortcut, "field 'frAnim'");
        target.frAnim = (FrameLayout)finder.castView(view, R.id.frAnimShortcut, "field 'frAnim'");

        view = (View)finder.findRequiredView(source, R.id.imgAnimBgShortcut, "field 'imgAnimBg'");
        target.imgAnimBg = (ImageView)finder.castView(view, R.id.imgAnimBgShortcut, "field 'imgAnimBg'");

        // The id name differs from the field name here: imgAnimSnowShortcut fills imgSnow.
        view = (View)finder.findRequiredView(source, R.id.imgAnimSnowShortcut, "field 'imgSnow'");
        target.imgSnow = (ImageView)finder.castView(view, R.id.imgAnimSnowShortcut, "field 'imgSnow'");

        view = (View)finder.findRequiredView(source, R.id.imgAnimShortcut2, "field 'imgAnim2'");
        target.imgAnim2 = (ImageView)finder.castView(view, R.id.imgAnimShortcut2, "field 'imgAnim2'");

        view = (View)finder.findRequiredView(source, R.id.imgAndroidShortcut, "field 'imgAndroid'");
        target.imgAndroid = (ImageView)finder.castView(view, R.id.imgAndroidShortcut, "field 'imgAndroid'");
    }

    /**
     * Clears the same nine fields that bind sets, so the activity no longer holds the views
     * afterwards.
     */
    @Override
    public void unbind(T target) {
        target.imgClose = null;
        target.tvNotifi = null;
        target.lnFrame = null;
        target.lnContent = null;
        target.frAnim = null;
        target.imgAnimBg = null;
        target.imgSnow = null;
        target.imgAnim2 = null;
        target.imgAndroid = null;
    }
}
