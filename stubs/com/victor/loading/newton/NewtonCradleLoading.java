// Stand-in for the loading-animation widget library (not served by any registry): a small Newton's cradle of five balls.
package com.victor.loading.newton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Five balls in a row; while started, the outer ones swing out in turn. */
public class NewtonCradleLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator swing = ValueAnimator.ofFloat(-1f, 1f);
    private float phase;

    public NewtonCradleLoading(Context context) {
        this(context, null);
    }

    public NewtonCradleLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3988FF);
        swing.setDuration(1000);
        swing.setRepeatCount(ValueAnimator.INFINITE);
        swing.setRepeatMode(ValueAnimator.REVERSE);
        swing.addUpdateListener(animation -> {
            phase = (Float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        swing.start();
    }

    public void stop() {
        swing.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float shift = phase * radius * 2;
        for (int i = 0; i < 5; i++) {
            float x = getWidth() / 2f + (i - 2) * radius * 2;
            // The left ball swings out while the value is below zero, the right one above it.
            if ((i == 0 && shift < 0) || (i == 4 && shift > 0)) {
                x += shift;
            }
            canvas.drawCircle(x, getHeight() / 2f, radius * 0.9f, paint);
        }
    }
}
