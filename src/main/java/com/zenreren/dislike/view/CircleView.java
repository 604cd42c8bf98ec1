/*
 * A plain view that draws one anti-aliased filled circle in its current color. It is centred in
 * its bounds, and its radius is half the view's width.
 */
package com.zenreren.dislike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private Paint paint;
    /**
     * Stays 0 until setColor runs. As an ARGB int, 0 is fully transparent.
     */
    private int color;
    public CircleView(Context context) {
        super(context);
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        // Example: a 100×60 view gives centre (50, 30) and radius 50.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, paint);
    }

    public void setColor(int color) {
        this.color = color;
        // Requests a redraw so that the new color shows on the next draw pass.
        invalidate();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
