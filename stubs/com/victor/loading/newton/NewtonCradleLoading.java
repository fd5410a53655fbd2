// Stand-in for the loading-animation widget library (not served by any registry): a small Newton's cradle of five balls.
package com.victor.loading.newton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Five balls in a row; while started, the outer ones swing out in turn. */
public class NewtonCradleLoading extends View {
    private static final int BALLS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ValueAnimator animator;
    private float phase;

    public NewtonCradleLoading(Context context) {
        this(context, null);
    }

    public NewtonCradleLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    public void start() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (radius * 2 * (BALLS + 4));
        int height = (int) (radius * 6);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float y = getHeight() / 2f;
        float left = centerX - radius * (BALLS - 1);
        // First half of a cycle the left ball swings out and back, second half the right one.
        float swing = (float) Math.sin(Math.PI * ((phase * 2) % 1f)) * radius * 3;
        for (int i = 0; i < BALLS; i++) {
            float x = left + i * radius * 2;
            if (i == 0 && phase < 0.5f) {
                x -= swing;
            } else if (i == BALLS - 1 && phase >= 0.5f) {
                x += swing;
            }
            canvas.drawCircle(x, y, radius * 0.9f, paint);
        }
    }
}
