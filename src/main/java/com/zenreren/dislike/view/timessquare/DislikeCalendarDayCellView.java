/*
 * A TextView that paints its own content from a CellDescriptor: a holiday or work badge top-left,
 * a moon top-right on lunar days 1 and 15, dots near the bottom for events and festival events,
 * and a centered label. onSizeChanged caches width, height and centerX, which every drawing
 * position uses. onDraw does nothing when no descriptor is set, and because it never calls
 * super.onDraw, text set on the TextView itself is not drawn. Paints are created lazily and reused
 * across draws, so colors and text settings are reassigned on each pass.
 */
package com.zenreren.dislike.view.timessquare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenreren.dislikecn.R;

import java.util.Calendar;

import unnamed.EventDateUtils;
import unnamed.DensityUtils;

/**
 * 类名: DislikeCalendarDayCellView
 * 功能: 新增农历
 *
 */
public class DislikeCalendarDayCellView extends AppCompatTextView {

    /**
     * 方法名: DislikeCalendarDayCellView
     * 功能描述: 三个构造方法 其实下面两个可以内部调用来着
     */
    public DislikeCalendarDayCellView(Context context) {
        super(context);
    }

    public DislikeCalendarDayCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DislikeCalendarDayCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 变量名: flagTextSize = 8
     * 功能描述: 文字尺寸
     */
    private final float flagTextSize = getResources().getDisplayMetrics().scaledDensity * 8;
	/**
	 * Multiplying by scaledDensity makes these behave like sp units (14 and 10), so they follow
	 * the user's font scale; field initializers run after the superclass constructor, so
	 * getResources is usable here.
	 */
	private final float dayTextSize = getResources().getDisplayMetrics().scaledDensity * 14;
	private final float lunarTextSize = getResources().getDisplayMetrics().scaledDensity * 10;

	/**
     * 变量名: padding = 2
     * 功能描述: 间距
     */
    private final int padding = DensityUtils.dp2px(getContext(), 2);

    /**
     * 变量名: flagSize = 12
     * 功能描述: 标志宽高
     */
    private final int flagSize = DensityUtils.dp2px(getContext(), 12);

	/**
	 * 变量名: flagInset
	 * 功能描述: 文字缩进
	 */
	private final int flagInset = 5;

	/**
	 * 变量名: flagOffset
	 * 功能描述: 标志偏移
	 */
	private final float flagOffset = (flagSize-flagTextSize)/2;

	/**
	 * 变量名: eventRadius
	 * 功能描述: 事件时，标志半径
	 */
	private final int eventRadius = DensityUtils.dp2px(getContext(), 3);

	/**
	 * 变量名: moonRadius
	 * 功能描述: 月亮哪里 则是半径
	 */
	private final int moonRadius = DensityUtils.dp2px(getContext(), 5);

	/**
	 * 变量名: width&height&centerX
	 * 功能描述: 宽、高与中心x坐标
	 */
	private int width,height,centerX;

	/**
     * 变量名: vacationPaint & vacationTextPaint & eventPaint & moonPaint & moonCutPaint
     * 功能描述: 画笔列表
     */
    private Paint vacationPaint,vacationTextPaint,eventPaint,moonPaint,moonCutPaint;

    /**
     * 变量名: textPaint
     * 功能描述: 字体
     */
    private Paint  textPaint;



    /**
     * 方法名: drawEventFlag
     * 功能描述: 绘制日程标志
     */
    private void drawEventFlag(CellDescriptor cellDescriptor,Canvas canvas){
        if (eventPaint==null){
            eventPaint = new Paint();
	        eventPaint.setAntiAlias(true);
        }
	    // Later assignments win: theme color, then disabled for past dates, then reverse when
	    // selected.
	    eventPaint.setColor(getContext().getResources().getColor(R.color.colorTheme));
	    if (EventDateUtils.isPast(cellDescriptor.getDate()))
		    eventPaint.setColor(getContext().getResources().getColor(R.color.colorDisabled));
        if (cellDescriptor.isSelected()){
	        eventPaint.setColor(getContext().getResources().getColor(R.color.colorReverse));
        }
	    // When both kinds of event exist, the dots split by 5dp each way: event dot at
	    // centerX+5dp, festival dot at centerX-5dp; with only one kind the offset stays 0 and the
	    // dot is centered.
	    int xOffset = 0;
	    if (cellDescriptor.getFestivalEventCount()>0){
		    if (cellDescriptor.getEventCount()>0){
			    xOffset = DensityUtils.dp2px(getContext(),5);
		    }
	    }
        if (cellDescriptor.getEventCount()>0){
	        // The dot center sits eventRadius + 2*padding above the bottom edge, i.e. 3dp + 4dp =
	        // 7dp.
	        canvas.drawCircle(centerX + xOffset, height - eventRadius - padding*2, eventRadius, eventPaint);
        }
        if (cellDescriptor.getFestivalEventCount()>0){
	        // Festival dots are orange, or reverse when selected; unlike event dots they are not
	        // greyed for past dates.
	        eventPaint.setColor(getContext().getResources().getColor(R.color.colorOrange));
	        if (cellDescriptor.isSelected()){
		        eventPaint.setColor(getContext().getResources().getColor(R.color.colorReverse));
	        }
	        canvas.drawCircle(centerX - xOffset, height - eventRadius - padding*2, eventRadius, eventPaint);
        }
    }

	/**
	 * 方法名: drawMoon
	 * 功能描述: 绘画月相哪里的月亮图标
	 */
    private void drawMoon(Canvas canvas,boolean firstQuarter){
	    // An offscreen layer lets the SRC_IN cut below combine only with the moon circle before
	    // restore composites the result onto the view.
	    canvas.saveLayer(0,0,width,height,null,Canvas.ALL_SAVE_FLAG);
	    if (moonPaint==null){
		    //获得颜色
		    moonPaint = new Paint();
		    moonPaint.setAntiAlias(true);
		    moonPaint.setColor(getContext().getResources().getColor(R.color.colorYellow));
	    }
	    // Full moon disc in the top-right corner, inset from the right and top edges by padding.
	    canvas.drawCircle(width-moonRadius-padding,padding + moonRadius,moonRadius,moonPaint);
	    if (firstQuarter){
		    if (moonCutPaint==null){
			    moonCutPaint = new Paint();
			    moonCutPaint.setColor(getContext().getResources().getColor(R.color.qmui_config_color_transparent));
			    moonCutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			    moonCutPaint.setAntiAlias(true);
		    }
		    // Drawing a transparent circle with SRC_IN over the disc clears their overlap;
		    // shifting it left and up by 0.367*moonRadius (about 1.8dp for a 5dp radius) leaves a
		    // crescent along the lower-right edge.
		    canvas.drawCircle(width-moonRadius-moonRadius*0.367f-padding,padding + moonRadius -moonRadius*0.367f,moonRadius,moonCutPaint);
	    }
	    canvas.restore();
    }

	/**
	 * 方法名: drawVacationFlag
	 * 功能描述: 绘制放假标志
	 */
	private void drawVacationFlag(Canvas canvas,boolean isVacation){
		if (vacationPaint == null){
			vacationPaint = new Paint();
			vacationPaint.setAntiAlias(true);

		}
		// Reset on every call because the work-day case below overwrites it with the theme color.
		vacationPaint.setColor(getContext().getResources().getColor(R.color.colorAlert));
		if (vacationTextPaint==null){
			vacationTextPaint = new Paint();
			vacationTextPaint.setColor(getContext().getResources().getColor(R.color.colorReverse));
			vacationTextPaint.setAntiAlias(true);
			vacationTextPaint.setTextSize(flagTextSize);
		}

		String flagText = getResources().getString(R.string.calendarVacationFlag);
		// A false argument switches both badge color and text to the work-day variant.
		if (!isVacation){
			vacationPaint.setColor(getResources().getColor(R.color.colorTheme));
			flagText = getResources().getString(R.string.calendarWorkFlag);
		}
		// Rounded square flagSize wide, inset by padding from the top-left, with a 5px corner
		// radius.
		canvas.drawRoundRect(
				new RectF(
						padding,
						padding,
						padding + flagSize,
						padding + flagSize),
				5,
				5,
				vacationPaint);
		// flagOffset = (flagSize - flagTextSize) / 2, so the 8sp glyph sits roughly centered in
		// the square; the 1px nudges adjust the start x and baseline.
		canvas.drawText(flagText,padding + flagOffset - 1,flagSize-flagOffset +1,vacationTextPaint);
	}


	/**
     * 方法名: onDraw
     * 功能描述: 绘制
     */
    @Override protected void onDraw(Canvas canvas) {
	    // 数据
	    CellDescriptor temp = getCellDescriptor();
        if (temp != null){
		    // Value 1 draws the holiday badge, 2 the work-day badge, any other value none.
		    if (temp.getNationalHoliday() == 1){
			    drawVacationFlag(canvas,true);
		    }else if (temp.getNationalHoliday() == 2){
			    drawVacationFlag(canvas,false);
		    }
		    if (temp.getEventCount()>0 || temp.getFestivalEventCount()>0){
			    drawEventFlag(temp,canvas);
		    }
		    // Lunar day 1 gets the cut moon, lunar day 15 the full disc.
		    if (temp.getLunarEntity().getDayInMonth() == 1){
			    drawMoon(canvas,true);
		    }
		    if (temp.getLunarEntity().getDayInMonth() == 15){
			    drawMoon(canvas,false);
		    }
		    if (textPaint==null){
			    textPaint = new Paint();
			    textPaint.setAntiAlias(true);
			    textPaint.setTextSize(dayTextSize);
		    }

		    // Selected cells use the reverse color; otherwise weekends are greyed and today
		    // overrides both with the theme color.
		    if (temp.isSelected()){
			    textPaint.setColor(getContext().getResources().getColor(R.color.colorReverse));
		    }else {
			    // 获取颜色
			    textPaint.setColor(getContext().getResources().getColor(R.color.colorFore));
			    Calendar c = Calendar.getInstance();
			    c.setTime(temp.getDate());
			    // DAY_OF_WEEK is 1 for Sunday and 7 for Saturday.
			    int day = c.get(Calendar.DAY_OF_WEEK);
			    if (day == 7 || day == 1){
				    textPaint.setColor(getResources().getColor(R.color.colorDisabled));
			    }
			    if (temp.isToday()){
				    textPaint.setColor(getResources().getColor(R.color.colorTheme));
			    }
		    }

		    // The label starts as the day number, becomes the lunar month name on lunar day 1, and
		    // becomes the festival name when isChineseFestival is 1, so a festival wins when both
		    // apply.
		    String s = temp.getValue() + "";
		    if (temp.getLunarEntity().getDayInMonth() == 1){
			    s = temp.getLunarEntity().getMonthString();
		    }

		    if (temp.getIsChineseFestival() == 1){
			    s = temp.getFestivalName();
		    }
		    // Lunar-month and festival labels use smaller bold text; the other branch restores
		    // size, typeface and boldness because the paint is shared across draws.
		    if (temp.getLunarEntity().getDayInMonth() == 1 || temp.getIsChineseFestival() == 1){
			    textPaint.setTextSize(lunarTextSize);
			    textPaint.setFakeBoldText(true);
		    }else {
			    textPaint.setTextSize(dayTextSize);
			    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
			    textPaint.setFakeBoldText(false);
		    }
		    float tw = textPaint.measureText(s);
		    // ascent is negative and descent positive, so half the magnitude of their sum lowers
		    // the baseline to center the glyphs; e.g. ascent -28 and descent 8 give d = 10,
		    // baseline at height/2 + 10.
		    float d = Math.abs(textPaint.ascent() + textPaint.descent()) / 2;
		    float px = (width - tw) / 2;
		    float py = height/2 + d;
		    canvas.drawText(s, px, py, textPaint);
        }

    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
	    // Cached for onDraw; a draw before the first size change would use zeros.
	    centerX = w/2;
	    width = w;
	    height = h;
    }

    /**
     * 变量名: cellDescriptor
     * 功能描述: 需要例如 用于 标志位等。
     */
    private CellDescriptor cellDescriptor;

	public CellDescriptor getCellDescriptor() {
		return cellDescriptor;
	}

	/**
	 * Does not invalidate, so the new descriptor appears on the next draw.
	 */
	public void setCellDescriptor(CellDescriptor cellDescriptor) {
		this.cellDescriptor = cellDescriptor;
	}
}
