/*
 * Stand-in for the ProgressPieView library (com.filippudak.ProgressPieView), not the original: a
 * View drawing a pie slice for progress/max inside a stroked circle. animateProgressFill() raises
 * the progress one step per animation-speed milliseconds on the main thread until it reaches max,
 * telling the OnProgressListener about every step and about completion.
 */
package com.filippudak.ProgressPieView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws progress as a clockwise pie slice that starts at twelve o'clock, with a ring around it.
 * The attrs are passed only to View and no XML attributes of its own are read, unlike the
 * library's view, which reads its styled attributes, so colours and limits come only from the
 * setters.
 */
public class ProgressPieView extends View {

    public interface OnProgressListener {
        void onProgressChanged(int progress, int max);

        void onProgressCompleted();
    }

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (progress < max) {
                progress++;
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(progress, max);
                }
            }
            if (progress >= max) {
                if (listener != null) {
                    listener.onProgressCompleted();
                }
            } else {
                handler.postDelayed(this, animationSpeed);
            }
        }
    };

    private int progress;
    private int max = 100;
    private int animationSpeed = 25;
    private OnProgressListener listener;

    public ProgressPieView(Context context) {
        this(context, null);
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(0xFF33B5E5);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Math.max(1f, 2f * density));
        strokePaint.setColor(0xFF33B5E5);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /** Milliseconds between two steps of animateProgressFill. */
    public void setAnimationSpeed(int speed) {
        animationSpeed = Math.max(0, speed);
    }

    public void animateProgressFill() {
        handler.removeCallbacks(step);
        handler.postDelayed(step, animationSpeed);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = strokePaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 2 * inset) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, -90f, 360f * progress / max, true, progressPaint);
        canvas.drawOval(bounds, strokePaint);
    }
}
