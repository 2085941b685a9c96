/*
 * Draws a ring of 60 dots, one every 6 degrees, and animates it either as a progress indicator or
 * as a travelling highlight. computePointPositions turns the view size into dot coordinates on
 * each size change, and onDraw picks a drawing routine from runMode and drawMode. The animation
 * methods only change progress, highLightsOffset or loopIndex and then request a redraw. Progress
 * animations start from lastProgress, which every accepted progress update records, so consecutive
 * calls continue from where the ring last stood.
 */
package com.evdanix.app.putonghua.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.evdanix.app.putonghua.R;

import java.util.ArrayList;
import java.util.List;

public class CirclePointProgressBar extends View {
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * RunMode and DrawMode use overlapping numbers (RunMode.LOOP and DrawMode.PROGRESS are both
     * 1), so a value from one set must only be compared with constants from the same set.
     */
    public static class RunMode {
        public static int LOOP = 1, PROGRESS = 2;
    }

    public static class DrawMode {
        public static int PROGRESS = 1, LOOP = 2;
    }
    /**
     * Set in onSizeChanged and only ever lowered by onLayout; centre and radius are derived from
     * these.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Position within each group of pointsPerGroup dots that is drawn large; the loop animation in
     * DrawMode.PROGRESS cycles it through 0 to 4.
     */
    private int highLightsOffset = 0;
    private int runMode = RunMode.PROGRESS;
    private int drawMode = DrawMode.LOOP;
    private Paint progressPaint;
    private Paint trackPaint;
    private int smallPointRadius;
    private int bigPointRadius;
    private int maxProgress = 100;
    private int progress = 0;
    /**
     * Start value for the next startProgressAnimation, kept equal to progress after every accepted
     * update.
     */
    private int lastProgress = 0;
    private ColorStateList progressColors;
    private ColorStateList trackColors;
    private ValueAnimator decelAnimator;
    private ValueAnimator loopAnimator;
    private boolean animated = true;
    private int angleStep = 6;//每个值点间隔的角度
    /**
     * Every pointsPerGroup-th dot is drawn with bigPointRadius. This is also the factor between
     * getProgressScale's result and a dot index.
     */
    private int pointsPerGroup = 5;
    /**
     * Index of the single highlighted dot in DrawMode.LOOP, from 0 to 59.
     */
    private int loopIndex = 0;

    /**
     * initResources loads the colours before the attributes are read, because initPaints, reached
     * through initialize, calls getDefaultColor on them. initializing is raised while the
     * attributes are applied, so postInvalidate calls during construction are ignored.
     */
    public CirclePointProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
        // Retrieve styling information
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePoint);

        initializing = true;

        // Attributes that are not set default to a maximum of 100, progress 50, animation on, and
        // radii of 2.5dp and 1.25dp converted by dpToPx.
        maxProgress = a.getInt(2, 100);
        progress = a.getInt(3, 50);
        animated = a.getBoolean(4, true);
        bigPointRadius = a.getDimensionPixelSize(5, dpToPx(context, 2.5f));
        smallPointRadius = a.getDimensionPixelSize(6, dpToPx(context, 1.25f));
        initializing = false;

        a.recycle();

        initialize();
    }

    public CirclePointProgressBar(Context context) {
        this(context, null);
    }

    public CirclePointProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initialize() {
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColors.getDefaultColor());
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(bigPointRadius);

        trackPaint = new Paint();
        trackPaint.setColor(trackColors.getDefaultColor());
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(bigPointRadius);
    }


    /**
     * Sixty [x, y] pairs filled by computePointPositions; the list stays null until the first
     * onSizeChanged.
     */
    private List<float[]> pointCoordinates;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        computePointPositions();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only lowers the stored size, never raises it; the dot coordinates are not recomputed
        // here.
        if ((right - left) < viewWidth) {
            viewWidth = (right - left);
        }
        if ((bottom - top) < viewHeight) {
            viewHeight = (bottom - top);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // In RunMode.LOOP with the default DrawMode.LOOP, a single dot travels around the ring.
        // Otherwise the progress drawing is used, with highLightsOffset choosing which dots are
        // large.
        if (runMode == RunMode.PROGRESS) {
            int cpLimit = getProgressScale();
            drawProgressPoints(canvas, cpLimit);
        } else if (runMode == RunMode.LOOP) {
            if (drawMode == DrawMode.PROGRESS) {
                int cpLimit = getProgressScale();
                drawProgressPoints(canvas, cpLimit);
            } else if (drawMode == DrawMode.LOOP) {
                drawLoopPoints(canvas, loopIndex);
            }
        }
    }

    /**
     * Track dots are drawn from index cpLimit / pointsPerGroup to the end, then progress dots on
     * top. The second loop runs cpLimit times but maps index / pointsPerGroup to a dot, so each
     * filled dot is drawn pointsPerGroup times. With progress 50 of 100, cpLimit is 150: the track
     * covers dots 30 to 59 and the progress loop fills dots 0 to 29. With highLightsOffset 0, dots
     * 0, 5, 10 and so on are large.
     */
    private void drawProgressPoints(Canvas canvas, int cpLimit) {
        for (int index = cpLimit / pointsPerGroup; index < pointCoordinates.size(); index++) {
            if (index % pointsPerGroup - highLightsOffset == 0) {
                canvas.drawCircle(pointCoordinates.get(index)[0], pointCoordinates.get(index)[1], bigPointRadius, trackPaint);
            } else {
                canvas.drawCircle(pointCoordinates.get(index)[0], pointCoordinates.get(index)[1], smallPointRadius, trackPaint);
            }
        }
        for (int index = 0; index < cpLimit; index++) {
            if ((index / pointsPerGroup) % pointsPerGroup - highLightsOffset == 0) {
                canvas.drawCircle(pointCoordinates.get(index / pointsPerGroup)[0], pointCoordinates.get(index / pointsPerGroup)[1], bigPointRadius, progressPaint);
            } else {
                canvas.drawCircle(pointCoordinates.get(index / pointsPerGroup)[0], pointCoordinates.get(index / pointsPerGroup)[1], smallPointRadius, progressPaint);
            }
        }
    }

    /**
     * Draws dot index in the progress colour and every other dot in the track colour. A dot is
     * large when its index is a multiple of pointsPerGroup. An index of 60 or more draws nothing.
     */
    public void drawLoopPoints(Canvas canvas, int index) {
        if (index < pointCoordinates.size()) {
            if (index % pointsPerGroup == 0) {
                canvas.drawCircle(pointCoordinates.get(index)[0], pointCoordinates.get(index)[1], bigPointRadius, progressPaint);
            } else {
                canvas.drawCircle(pointCoordinates.get(index)[0], pointCoordinates.get(index)[1], smallPointRadius, progressPaint);
            }
            for (int i = 0; i < pointCoordinates.size(); i++) {
                if (i != index) {
                    if (i % pointsPerGroup == 0) {
                        canvas.drawCircle(pointCoordinates.get(i)[0], pointCoordinates.get(i)[1], bigPointRadius, trackPaint);
                    } else {
                        canvas.drawCircle(pointCoordinates.get(i)[0], pointCoordinates.get(i)[1], smallPointRadius, trackPaint);
                    }
                }
            }
        }

    }

    /**
     * Switches to RunMode.LOOP and replaces any running loop animator. One cycle runs from 0 to 60
     * over 3000 ms, about 50 ms per dot. repeatCount goes straight to ValueAnimator, so
     * ValueAnimator.INFINITE loops until cancelled. ValueAnimator.cancel also ends the animation,
     * so the listener fires when startProgressAnimation or setProgress cancels this animator.
     * Exceptions thrown by the listener are caught and printed.
     */
    public void startLoopAnimation(int repeatCount, final OnFinishListener listener) {
        runMode = RunMode.LOOP;

        if (loopAnimator != null) {
            loopAnimator.cancel();
            loopAnimator = null;
        }
        loopAnimator = ValueAnimator.ofInt(0, 360 / angleStep);
        loopAnimator.setInterpolator(new LinearInterpolator());
        loopAnimator.setDuration(3000);
        loopAnimator.setRepeatCount(repeatCount);
        loopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (drawMode == DrawMode.PROGRESS) {
                    highLightsOffset = (Integer) animation.getAnimatedValue() % pointsPerGroup;
                } else if (drawMode == DrawMode.LOOP) {
                    loopIndex = (int) animation.getAnimatedValue();
                    // The final value 60 coincides with dot 0, so it is folded back to 0.
                    if (loopIndex == 360 / angleStep) {
                        loopIndex = 0;
                    }
                }
                postInvalidate();
            }
        });
        loopAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    try {
                        listener.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        loopAnimator.start();
    }

    /**
     * Keeps the largest dot inside the view. For a 100 × 120 view with bigPointRadius 8, the
     * diameter is 100 − 16 = 84 and the radius is 42.
     */
    private float getDiameter() {
        return Math.min(viewWidth, viewHeight) - Math.max(bigPointRadius, smallPointRadius) * 2;
    }

    private float getRadius() {
        return getDiameter() / 2f;
    }

    /**
     * The integer division happens before widening, so an odd width of 101 gives a centre of 50.0.
     */
    private float getCircleCenterX() {
        return viewWidth / 2;
    }

    private float getCircleCenterY() {
        return viewHeight / 2;
    }

    /**
     * Dot 0 sits at angle 360, where sin is 0 and cos is 1, so it lies directly below the centre
     * because screen y grows downward. Each following dot is 6 degrees less, and since sin(354°)
     * is negative, the dots move on toward the left side. The list is cleared and rebuilt on every
     * call.
     */
    private void computePointPositions() {
        if (pointCoordinates == null) {
            pointCoordinates = new ArrayList<>();
        }
        pointCoordinates.clear();
        int angleValue = 360;
        for (int i = 0; i < 360 / angleStep; i++) {
            float[] positionValue = new float[2];
            positionValue[0] = polarX(getCircleCenterX(), getRadius(), angleValue);
            positionValue[1] = polarY(getCircleCenterY(), getRadius(), angleValue);
            angleValue -= angleStep;
            pointCoordinates.add(positionValue);
        }
    }

    public void setAnimProgress(int progress) {
        startProgressAnimation(progress, null);
    }

    /**
     * Cancels both animators, then animates from lastProgress to the target at 35 ms per unit of
     * distance. Going from 20 to 80 takes 60 × 35 = 2100 ms, and equal start and target give a
     * zero duration. Frame values outside 0 to maxProgress are dropped without touching progress.
     */
    public void startProgressAnimation(int progress, final OnFinishListener finishListener) {
        runMode = RunMode.PROGRESS;
        if (loopAnimator != null) {
            loopAnimator.cancel();
            loopAnimator = null;
        }
        if (decelAnimator != null) {
            decelAnimator.cancel();
            decelAnimator = null;
        }
        int betweenProgress = Math.abs(progress - lastProgress);
        int duration = betweenProgress * 35;
        decelAnimator = ValueAnimator.ofInt(lastProgress, progress);
        decelAnimator.setInterpolator(new DecelerateInterpolator());
        decelAnimator.setDuration(duration);
        decelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (value <= maxProgress && value >= 0) {
                    CirclePointProgressBar.this.progress = value;
                    lastProgress = CirclePointProgressBar.this.progress;
                    postInvalidate();
                }
            }
        });
        decelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (finishListener != null) {
                    try {
                        finishListener.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        decelAnimator.start();
    }


    /**
     * Set the progress to a specific value
     */
    public void setProgress(int progress) {
        // Cancels only the loop animator. A value outside 0 to maxProgress is ignored and leaves
        // progress unchanged.
        runMode = RunMode.PROGRESS;
        if (loopAnimator != null) {
            loopAnimator.cancel();
            loopAnimator = null;
        }
        if (progress <= maxProgress && progress >= 0) {
            this.progress = progress;
            lastProgress = this.progress;
            postInvalidate();
        }
    }


    /**
     * @return 结尾小点的偏移量
     */
    private int getProgressScale() {
        // Rounds the filled fraction to a whole dot, then multiplies by pointsPerGroup, the unit
        // drawProgressPoints iterates in. Progress 37 of 100 over 60 dots gives round(22.2) = 22,
        // returned as 110.
        return Double.valueOf(Math.round((double) progress / (double) maxProgress * pointCoordinates.size())).intValue() * pointsPerGroup;
    }

    /**
     * 求 p + r*sin(q度)
     */
    private float polarX(float p, float r, int q) {
        return (float) (p + (r * Math.sin(q * Math.PI / 180)));
    }

    /**
     * 求 p + r*cos(q度)
     */
    private float polarY(float p, float r, int q) {
        return (float) (p + (r * Math.cos(q * Math.PI / 180)));
    }

    private void initResources() {
        runMode = RunMode.PROGRESS;
        drawMode = DrawMode.LOOP;
        maxProgress = 100;
        progress = 50;
        progressColors = getContext().getResources().getColorStateList(R.color.pthcolor1);
        trackColors =  getContext().getResources().getColorStateList(R.color.pth_color_fcb3a9);
    }

    /**
     * Lets the CirclePointProgressBar view know whether it should update it's paint or bounds when
     * they are invalidated.
     */
    private boolean initializing;

    @Override
    public void postInvalidate() {
        if (!initializing) {
            super.postInvalidate();
        }
    }

    /**
     * Rounds to the nearest pixel: 2.5dp at density 3.0 is 7.5 + 0.5 = 8.0, which truncates to 8
     * px.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A loop paused on detach resumes where it stopped when the view is attached again.
        if (loopAnimator != null && loopAnimator.isPaused()) {
            loopAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the loop animator is paused; a progress animation keeps running while the view is
        // detached.
        if (loopAnimator != null) {
            loopAnimator.pause();
        }
        super.onDetachedFromWindow();
    }

    public int getProgress() {
        return progress;
    }
}
