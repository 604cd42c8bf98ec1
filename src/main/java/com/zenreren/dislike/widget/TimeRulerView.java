/*
 * Draws a horizontal ruler that slides under a fixed centre indicator so the user can pick a
 * value; with the defaults this is 0 to 1440 in steps of 5, and labels treat the value as minutes
 * and print hours. Each value is kept as a float and also as an int in tenths (value × 10), so
 * tick tests can use integer modulo. scrollOffset, the pixel distance of the current value from
 * minValue, links the two forms. Drags and flings move scrollOffset, and calculateValue or
 * scrollToGradation turn it back into currentValue; the setters go the other way through
 * convertValue2Number or the same formula. onDraw paints the ticks around the offset and then the
 * indicator, and each value change calls the listener.
 */
package com.zenreren.dislike.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zenreren.dislike.R;

public class TimeRulerView extends View {
    public TimeRulerView(Context context) {
        this(context, null);
    }

    public TimeRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read first because convertValue2Number below needs minValue, valueStep
        // and pixelsPerStep. It runs before any measure, so viewWidth is still 0 here and
        // edgePadding stays unset until onMeasure.
        initAttrs(context, attrs);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        convertValue2Number();
        init(context);
    }

    // 背景颜色
    private int backgroundColor;
    // 刻度尺颜色
    private int gradationColor;
    // 刻度尺基准线条宽度
    private float baseStrokeWidth;
    // 短线条的长度
    private float shortTickLength;
    // 次要线条的宽度
    private float minorTickWidth;
    // 次要线条的长度
    private float mediumTickLength;
    // 刻度尺的高度
    private float rulerHeight;
    // 主线条的宽度
    private float majorTickWidth;
    // 文本颜色
    private int textColor;
    // 指示器颜色
    private int indicatorColor;
    // 指示器的线条宽度
    private float indicatorWidth;
    // 指示器的线条长度
    private float indicatorTickLength;
    // 文本大小
    private float textSize;
    // 刻度尺最小值
    private float minValue;
    // 刻度尺最大值
    private float maxValue;
    // 当前值
    private float currentValue;
    // 刻度尺上每个刻度代表的值
    private float valueStep;
    // 刻度尺上数字显示的间隔，这里控制数字之间刻度的个数，默认为12个
    private int labelInterval;
    // 每两个刻度之间的距离
    private float pixelsPerStep;
    // 刻度尺底部基准线和刻度文字之间的距离
    private float labelOffset;
    // 指示三角形的边长
    private float indicatorSize;
    private Paint gradationPaint;
    private TextPaint textPaint;

    /**
     * Pixel distance from minValue's tick to the current value. calculateValue keeps it within
     * 0..maxScrollOffset, and drawing puts this offset under centerX.
     */
    private float scrollOffset;
    private float maxScrollOffset;
    // 当前刻度
    private int currentTenths;
    /**
     * minTenths, maxTenths and stepTenths are the float settings times ten, truncated; for
     * example, step 5 gives 50. stepTenths is used as a divisor throughout, so valueStep must be
     * at least 0.1.
     */
    private int minTenths;
    private int maxTenths;
    private int stepTenths;
    private int viewWidth;
    private int edgePadding;
    private int centerX;
    /**
     * When true, a marker is drawn at initValue and the centre line is left out.
     */
    private boolean showInitValue;
    private float initValue;

    // 指示三角形的轨迹
    private Path indicatorPath;

    private OnValueChangedListener valueListener;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private void initAttrs(Context context, AttributeSet attrs) {
        // Entries are read by raw index into the styleable array, and each default applies only
        // when that attribute is absent. Derived defaults chain from shortTickLength: with 5dp,
        // mediumTickLength is 7.5dp and rulerHeight is 10dp.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TimeRulerView);
        backgroundColor = array.getColor(16, 0x00000000);
        gradationColor = array.getColor(17, 0xffcccccc);
        baseStrokeWidth = array.getDimension(15, dp2px(1));
        shortTickLength = array.getDimension(14, dp2px(5));
        minorTickWidth = array.getDimension(11, dp2px(1));
        mediumTickLength = array.getDimension(10, shortTickLength + shortTickLength / 2);
        rulerHeight = array.getDimension(7, shortTickLength * 2);
        majorTickWidth = array.getDimension(8, dp2px(1));
        textColor = array.getColor(20, 0xff000000);
        textSize = array.getDimension(21, sp2px(12));
        indicatorColor = array.getColor(18, Color.parseColor("#ff6060"));
        indicatorWidth = array.getDimension(19, dp2px(1));
        indicatorTickLength = array.getDimension(5, dp2px(20));
        minValue = array.getFloat(12, 0);
        maxValue = array.getFloat(9, 1440);
        currentValue = array.getFloat(0, 0);
        valueStep = array.getFloat(4, 5);
        labelInterval = array.getInt(13, 12);
        pixelsPerStep = array.getDimension(2, dp2px(5));
        labelOffset = array.getDimension(3, dp2px(10));
        indicatorSize = array.getDimension(6, dp2px(7F));
        showInitValue = array.getBoolean(1, false);

        array.recycle();
    }

    private void init(Context context) {
        gradationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradationPaint.setStrokeWidth(baseStrokeWidth);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        scroller = new Scroller(context);
        indicatorPath = new Path();
    }


    private int dp2px(float dpVal) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, dm);
    }

    private int sp2px(float spVal) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, dm);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = calculateSize(true, widthMeasureSpec);
        int viewHeight = calculateSize(false, heightMeasureSpec);
        centerX = viewWidth >> 1;
        // Clearing the path makes drawIndicator rebuild the triangle around the new centerX on the
        // next draw.
        indicatorPath.reset();
        // edgePadding is in tenths, not pixels: the steps across the view times stepTenths, e.g.
        // 1080px / 15px × 50 = 3600. It is set here on every measure with a known width;
        // convertValue2Number also refreshes it.
        if (viewWidth != 0) {
            edgePadding = (int) (viewWidth / pixelsPerStep * stepTenths);
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * EXACTLY and UNSPECIFIED both take the spec size as it is. Only an AT_MOST height is capped,
     * at 80dp; width always takes the offered size.
     */
    private int calculateSize(boolean isWidth, int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = size;
            if (mode == MeasureSpec.AT_MOST) {
                if (!isWidth) {
                    result = Math.min(size, dp2px(80));
                }
            }
        }
        return result;
    }

    private void drawGradation(Canvas canvas) {
        gradationPaint.setColor(gradationColor);
        gradationPaint.setStrokeWidth(baseStrokeWidth);

        // 根据滚动的偏移量计算需要绘制的起止刻度值，可见范围两侧各多画两格
        int doubleStep = stepTenths << 1;
        // First tick to draw: the pixels from the start to the left edge are converted to whole
        // steps and then to tenths, less two steps of margin, and clamped to minTenths. The int
        // division truncates toward zero. For example, with scrollOffset 36, centerX 540, 15px
        // steps and stepTenths 50: (36−540)/15 = −33, ×50 = −1650, less 100 gives −1750, which is
        // clamped to 0.
        int indexValue = ((int) scrollOffset - centerX) / (int) pixelsPerStep * stepTenths + minTenths - doubleStep;
        if (indexValue < minTenths) {
            indexValue = minTenths;
        }
        // Last tick: edgePadding (one view width in tenths) plus two margin steps on each side,
        // clamped to maxTenths. This local hides the maxValue field.
        int maxValue = indexValue + doubleStep + edgePadding + doubleStep;
        if (maxValue > maxTenths) {
            maxValue = maxTenths;
        }

        // 起始刻度的x坐标
        float xPos = centerX - (scrollOffset - (indexValue - minTenths) / stepTenths * pixelsPerStep);
        // 长刻度线的间隔值
        int length = stepTenths * labelInterval;
        // Each pass moves one step in tenths and pixelsPerStep in x. With the defaults, length is
        // 600 tenths (one hour): multiples of 600 get a full-height tick and an hour label, other
        // multiples of 300 get a medium tick, and the rest a short tick. All but the major tick
        // rise upward from the baseline at rulerHeight + 8dp.
        for (int current = indexValue; current <= maxValue; current += stepTenths, xPos += pixelsPerStep) {
            if (current % length == 0) {
                gradationPaint.setStrokeWidth(majorTickWidth);
                canvas.drawLine(xPos, dp2px(8), xPos, rulerHeight + dp2px(8), gradationPaint);
                // current is in tenths of a minute, so dividing by 10 and then 60 gives the hour,
                // e.g. 7800 → 13. Hours past 24 lose one 24-hour turn (15000 → 25 → 1), while
                // exactly 24 prints as 24:00.
                int hour = current / 10 / 60;
                if (hour < 0) {
                    hour += 24;
                } else if (hour > 24) {
                    hour -= 24;
                }
                String text = hour + ":00";
                // The text is centred on the tick by moving left by half its measured width, and
                // its baseline sits labelOffset plus textSize below the ruler baseline.
                canvas.drawText(text, xPos - 0.5f * textPaint.measureText(text), rulerHeight + dp2px(8) + labelOffset + textSize, textPaint);
            } else if (current % (length / 2) == 0) {
                gradationPaint.setStrokeWidth(minorTickWidth);
                canvas.drawLine(xPos, rulerHeight + dp2px(8) - mediumTickLength, xPos, rulerHeight + dp2px(8), gradationPaint);
            } else {
                gradationPaint.setStrokeWidth(baseStrokeWidth);
                canvas.drawLine(xPos, rulerHeight + dp2px(8) - shortTickLength, xPos, rulerHeight + dp2px(8), gradationPaint);
            }

            //画初始值指示线
            if (showInitValue) {
                gradationPaint.setColor(indicatorColor);
                gradationPaint.setStrokeWidth(indicatorWidth);
                // initValue is in value units; ×10 puts it in the same tenths as the loop's
                // current.
                int initValueTenth = (int) (initValue * 10);

                // The marker is drawn once per frame, from the tick at or just below initValue.
                if (current <= initValueTenth && initValueTenth < current + stepTenths) {
                    float startInitX;
                    if (initValueTenth % stepTenths == 0) {
                        startInitX = xPos;
                    } else {
                        int hWhole = initValueTenth / stepTenths * stepTenths;
                        int hRemainder = initValueTenth % stepTenths;
                        // 保留一位小数
                        float fractionalPart = hRemainder / 10f;
                        // Same offset formula as convertValue2Number, measured from the centre:
                        // whole steps in pixels plus the remainder in value units times pixels per
                        // unit. For example, initValue 12 with 15px per 5-unit step gives 2 steps
                        // = 30px plus 2 × 3px = 6px, so x is centerX − scrollOffset + 36.
                        startInitX = centerX - (scrollOffset - ((hWhole - minTenths) / stepTenths) * pixelsPerStep - fractionalPart * (pixelsPerStep / valueStep));
                    }
                    canvas.drawLine(startInitX, rulerHeight + dp2px(8) + dp2px(5) - indicatorTickLength,
                            startInitX, rulerHeight + dp2px(8) + dp2px(5), gradationPaint);
                }

                // Restores the tick colour, because the next pass draws its tick with this same
                // paint.
                gradationPaint.setColor(gradationColor);
            }
        }
    }

    private void drawIndicator(Canvas canvas) {
        gradationPaint.setColor(indicatorColor);
        //无起始值时画中心线
        if (!showInitValue) {
            gradationPaint.setStrokeWidth(indicatorWidth);
            canvas.drawLine(centerX, rulerHeight + dp2px(8) + dp2px(5) - indicatorTickLength, centerX,
                    rulerHeight + dp2px(8) + dp2px(5), gradationPaint);
        }

        // The triangle is built from centerX at the first draw after each measure. Its height is
        // half × sin 60°, about 0.43 × indicatorSize, e.g. 3px
        // for a 7px side.
        if (indicatorPath.isEmpty()) {
            float half = indicatorSize * 0.5f;
            // The triangle sits on the top edge at y 0, centred on centerX, with its point
            // downward.
            indicatorPath.moveTo(centerX - half, 0);
            indicatorPath.rLineTo(indicatorSize, 0);
            indicatorPath.rLineTo(-half, (float) (half * Math.sin(Math.toRadians(60))));
            indicatorPath.close();
        }
        // 最后画指示器的三角形------
        // 填充绘制后恢复为描边样式
        gradationPaint.setStrokeWidth(1);
        gradationPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(indicatorPath, gradationPaint);
        gradationPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawColor fills the whole canvas, so each frame starts clear; ticks are drawn next and
        // the indicator last, on top.
        canvas.drawColor(backgroundColor);

        drawGradation(canvas);
        drawIndicator(canvas);

    }

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int lastX;
    private int lastY;
    private boolean isDragging;
    private int downX;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so extra fingers' pointer down and up actions match no case;
        // only the single-pointer gesture drives the ruler.
        int action = event.getAction();
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        // One tracker is kept for the view's lifetime and given every event, so the UP branch can
        // read the velocity of the whole gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = eventX;
                // Touching stops any running fling, so the ruler holds where the finger lands.
                scroller.forceFinished(true);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX is the previous event's x, set at the end of every call, so deltaX is the
                // movement since that event.
                int deltaX = eventX - lastX;

                if (!isDragging) {
                    int deltaY = eventY - lastY;
                    // A drag starts only when this movement is at least as horizontal as it is
                    // vertical and the finger is touchSlop or more from downX; until then, the
                    // gesture still counts as a tap. Moving right lowers scrollOffset, so the
                    // value goes down.
                    if (Math.abs(deltaX) >= Math.abs(deltaY) && Math.abs(eventX - downX) >= touchSlop) {
                        isDragging = true;
                        scrollOffset -= deltaX;
                        calculateValue();

                    }
                } else {
                    scrollOffset -= deltaX;
                    calculateValue();
                }

                break;
            case MotionEvent.ACTION_UP:
                // A tap with no drag steps the value by one unit, which is pixelsPerStep /
                // valueStep pixels.
                if (!isDragging) {
                    // 点击指示器左侧减一，右侧加一
                    if (downX < centerX) {
                        if (currentValue != minValue) {
                            // A tap moves one value unit, not one tick. For example, at 15px per
                            // 5-unit tick, scrollOffset moves 3px per tap; currentTenths is
                            // refreshed so later arithmetic matches.
                            currentValue = currentValue - 1;
                            currentTenths = (int) (currentValue * 10);
                            scrollOffset = scrollOffset - pixelsPerStep / valueStep;
                            if (valueListener != null) {
                                valueListener.onValueChanged(currentValue);
                            }
                            invalidate();
                        }
                    } else {
                        if (currentValue != maxValue) {
                            currentValue = currentValue + 1;
                            currentTenths = (int) (currentValue * 10);
                            scrollOffset = scrollOffset + pixelsPerStep / valueStep;
                            if (valueListener != null) {
                                valueListener.onValueChanged(currentValue);
                            }
                            invalidate();
                        }
                    }
                    break;
                }

                // Velocity is in pixels per second, capped at maxFlingVelocity. The fling gets the
                // negated velocity because scrollOffset grows as content moves left, and it is
                // bounded to 0..maxScrollOffset. A slower release snaps to a tick at once.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (Math.abs(velocityX) >= minFlingVelocity) {
                    scroller.fling((int) scrollOffset, 0, -velocityX, 0, 0, (int) maxScrollOffset, 0, 0);
                    invalidate();
                } else {
                    scrollToGradation();
                }

                break;
        }
        lastX = eventX;
        lastY = eventY;
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs during each draw while the scroller is active. calculateValue's invalidate asks for
        // the next frame, and once the scroller reaches its final x, the offset is snapped to a
        // tick.
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            if (currX != scroller.getFinalX()) {
                scrollOffset = scroller.getCurrX();
                calculateValue();
                return;
            }

            scrollToGradation();
        }
    }

    private void calculateValue() {
        // Clamps, then floors to a whole step. For example, 44px at 15px per step gives 2 steps,
        // 100 tenths, value 10.0; the offset itself stays at 44 until a snap.
        scrollOffset = Math.min(Math.max(scrollOffset, 0), maxScrollOffset);

        int offsetTimes = (int) ((scrollOffset) / pixelsPerStep);

        currentTenths = minTenths + offsetTimes * stepTenths;
        currentValue = currentTenths / 10f;

        if (valueListener != null) {
            valueListener.onValueChanged(currentValue);
        }
        invalidate();
    }

    private void scrollToGradation() {
        // Rounds to the nearest tick instead: 44/15 ≈ 2.93 → 3 steps → 150 tenths → 15.0.
        // scrollOffset is then reset to exactly 45px, so the tick lands under the centre.
        int offsetTimes = Math.round(scrollOffset / pixelsPerStep);
        currentTenths = minTenths + offsetTimes * stepTenths;
        currentTenths = Math.max(currentTenths, minTenths);
        currentTenths = Math.min(currentTenths, maxTenths);

        scrollOffset = ((currentTenths - minTenths) / stepTenths) * pixelsPerStep;
        currentValue = currentTenths / 10f;

        if (valueListener != null) {
            valueListener.onValueChanged(currentValue);
        }
        invalidate();
    }


    /**
     * 设置刻度尺上的最小值，最大值，当前值，刻度值之间的差值，数字间的刻度格数
     *
     * @param minValue      尺子上的最小值
     * @param maxValue      尺子上的最大值
     * @param currentValue  尺子上的当前值
     * @param valueStep     刻度值之间的差值
     * @param labelInterval 数字间的刻度格数
     */
    public void setValue(float minValue, float maxValue, float currentValue, float valueStep, int labelInterval) {
        if (minValue > maxValue || currentValue < minValue || currentValue > maxValue) {
            throw new IllegalArgumentException(String.format("The given values are invalid, check" +
                    " firstly: minValue=%f, maxValue=%f, curValue=%s", minValue, maxValue, currentValue));
        }
        // A running fling would overwrite the new offset on its next computeScroll, so it is
        // stopped before the fields change.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.currentValue = currentValue;
        this.valueStep = valueStep;
        this.labelInterval = labelInterval;

        // Recomputes tenths, scrollOffset and maxScrollOffset from the new values. This overload
        // leaves showInitValue and initValue as they were.
        convertValue2Number();

        if (valueListener != null) {
            valueListener.onValueChanged(this.currentValue);
        }
        // postInvalidate lets this setter be called off the UI thread.
        postInvalidate();
    }

    public void setValue(float minValue, float maxValue, float currentValue, float valueStep, int labelInterval, float initValue, boolean showInitValue) {
        // Also requires initValue to lie inside the range, though the message names only the three
        // main values.
        if (minValue > maxValue || currentValue < minValue || currentValue > maxValue || initValue < minValue || initValue > maxValue) {
            throw new IllegalArgumentException(String.format("The given values are invalid, check" +
                    " firstly: minValue=%f, maxValue=%f, curValue=%s", minValue, maxValue, currentValue));
        }
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.currentValue = currentValue;
        this.initValue = initValue;
        this.valueStep = valueStep;
        this.labelInterval = labelInterval;
        this.showInitValue = showInitValue;
        convertValue2Number();

        if (valueListener != null) {
            valueListener.onValueChanged(this.currentValue);
        }
        postInvalidate();
    }

    private void convertValue2Number() {
        minTenths = (int) (minValue * 10);
        maxTenths = (int) (maxValue * 10);
        currentTenths = (int) (currentValue * 10);
        stepTenths = (int) (valueStep * 10);
        // Offset from minValue: whole steps at pixelsPerStep each, plus any remainder in value
        // units at pixelsPerStep / valueStep each. For example, current 12, min 0, step 5 and 15px
        // give 120 tenths; 120 % 50 = 20, so 2 steps = 30px plus 2.0 × 3px = 36px.
        if (currentTenths % stepTenths == 0) {
            scrollOffset = ((currentTenths - minTenths) / stepTenths) * pixelsPerStep;
        } else {
            int hWhole = currentTenths / stepTenths * stepTenths;
            int hRemainder = currentTenths % stepTenths;
            // 保留一位小数
            float fractionalPart = hRemainder / 10f;
            scrollOffset = ((hWhole - minTenths) / stepTenths) * pixelsPerStep + fractionalPart * (pixelsPerStep / valueStep);
        }

        // Counts whole steps between min and max; for example, 0..1440 by 5 is 288 steps, 4320px
        // at 15px.
        maxScrollOffset = ((maxTenths - minTenths) / stepTenths) * pixelsPerStep;
        
        if (viewWidth != 0) {
            edgePadding = (int) (viewWidth / pixelsPerStep * stepTenths);
        }
    }

    /**
     * value is in minutes. With showDayInfo, values below 0 or above 1440 get a previous-day or
     * next-day prefix and shift by one day, e.g. −30 → 1410 → 23:30 and 1505 → 65 → 1:05; exactly
     * 1440 keeps the same-day prefix and prints 24:00. Fractions of a minute are truncated, and
     * only minutes are zero-padded.
     */
    public static String formatValueForTime(float value, boolean showDayInfo) {
        StringBuilder sb = new StringBuilder();

        if (showDayInfo) {
            if (value < 0) {
                sb.append("前一天 ");
                value = value + 24 * 60;
            } else if (value > 24 * 60) {
                sb.append("后一天 ");
                value = value - 24 * 60;
            } else {
                sb.append("当天 ");
            }
        }

        int totalMinutes = (int) value;
        int hour = totalMinutes / 60;
        int minute = totalMinutes % 60;

        sb.append(hour).append(':');
        if (minute < 10) {
            sb.append('0');
        }
        sb.append(minute);

        return sb.toString();
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * 设置当前值
     */
    public void setCurrentValue(float value) {
        // Same range rule as setValue, but min, max and step are kept, so maxScrollOffset and
        // edgePadding need no update. The offset is derived as in convertValue2Number.
        if (value < minValue || value > maxValue) {
            throw new IllegalArgumentException(String.format("The currentValue of %f is out of range: [%f, %f]", value, minValue, maxValue));
        }

        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }

        currentValue = value;
        currentTenths = (int) (currentValue * 10);
        if (currentTenths % stepTenths == 0) {
            scrollOffset = ((currentTenths - minTenths) / stepTenths) * pixelsPerStep;
        } else {
            int hWhole = currentTenths / stepTenths * stepTenths;
            int hRemainder = currentTenths % stepTenths;
            // 保留一位小数
            float fractionalPart = hRemainder / 10f;
            scrollOffset = ((hWhole - minTenths) / stepTenths) * pixelsPerStep + fractionalPart * (pixelsPerStep / valueStep);
        }

        if (valueListener != null) {
            valueListener.onValueChanged(currentValue);
        }

        postInvalidate();
    }

    public void setInitValue(int initValue) {
        // Only moves the marker, which is drawn only while showInitValue is set.
        this.initValue = initValue;
        postInvalidate();
    }

    /**
     * Replaces any earlier listener; the null checks let null turn callbacks off.
     */
    public void setOnValueChangedListener(OnValueChangedListener valueListener) {
        this.valueListener = valueListener;
    }


    /**
     * Called after every drag step, snap, tap and setter, even when the value has not changed.
     */
    public interface OnValueChangedListener {
        /**
         * 刻度尺上的值改变时回调
         *
         * @param value 当前值
         */
        void onValueChanged(float value);
    }
}
