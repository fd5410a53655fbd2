// Stand-in for the WaveView widget library (not served by any registry): a small view drawing water with a sine wave.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water up to waterLevelRatio of the height, its surface a sine wave of amplitudeRatio of the
 * height, shifted across by waveShiftRatio of the width (one wave length per width). Two waves
 * are drawn, the behind one a quarter wave ahead, inside a square or circle with a border.
 * The three ratios are float properties, so ObjectAnimator can animate them by name.
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveShiftRatio = 0f;
    private boolean showWave;
    private ShapeType shapeType = ShapeType.CIRCLE;
    private int behindWaveColor = Color.argb(40, 255, 255, 255);
    private int frontWaveColor = Color.argb(60, 255, 255, 255);

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path shapePath = new Path();

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        wavePaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    /** The water is drawn only while this is true. */
    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    /** A width of 0 draws no border. */
    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float border = borderPaint.getStrokeWidth();
        shapePath.reset();
        if (shapeType == ShapeType.CIRCLE) {
            float radius = Math.min(width, height) / 2f - border / 2f;
            shapePath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        } else {
            shapePath.addRect(border / 2f, border / 2f, width - border / 2f, height - border / 2f,
                    Path.Direction.CW);
        }
        if (showWave) {
            canvas.save();
            canvas.clipPath(shapePath);
            drawWave(canvas, width, height, 0.25f, behindWaveColor);
            drawWave(canvas, width, height, 0f, frontWaveColor);
            canvas.restore();
        }
        if (border > 0) {
            canvas.drawPath(shapePath, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, int width, int height, float phase, int color) {
        float level = height * (1f - waterLevelRatio);
        float amplitude = height * amplitudeRatio;
        wavePath.reset();
        wavePath.moveTo(0, height);
        int step = Math.max(1, width / 64);
        for (int x = 0; ; x = Math.min(x + step, width)) {
            double angle = 2 * Math.PI * ((float) x / width + waveShiftRatio + phase);
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
            if (x == width) {
                break;
            }
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        wavePaint.setColor(color);
        canvas.drawPath(wavePath, wavePaint);
    }
}
