/*
 * Draws a filled, anti-aliased triangle that spans the view bounds and points in one of four
 * directions. The color and direction come from the tv_color and tv_direction attributes.
 * onMeasure stores the chosen width and height in fields, and onDraw rebuilds the path from those
 * fields on every draw.
 */
package com.elrevan.mcd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.elrevan.app.R;

public class TriangleView extends View {
    public Paint paint;
    public Path path;
    public int color;
    /**
     * 1 points up, 2 down, 3 right, 4 left; any other value leaves the path empty, so nothing is
     * drawn.
     */
    public int direction;
    public int height;
    public int width;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before the attributes are read because it creates the paint used below and sets
        // direction to 1, the fallback for a missing attribute.
        initPaint();
        // 获取定义的属性集合
        TypedArray a = context.getTheme().
                obtainStyledAttributes(attrs, R.styleable.TriangleView, 0, 0);
        // 解析属性
        color = a.getColor(R.styleable.TriangleView_tv_color, 0);
        // If tv_direction is absent, the default 1 from initPaint stays; the color above falls
        // back to 0, which is fully transparent.
        direction = a.getInt(R.styleable.TriangleView_tv_direction, direction);
        // 回收TypedArray资源
        a.recycle();
        // 设置画笔颜色
        paint.setColor(color);
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        // 默认向上
        direction = 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset first so points from the previous draw are not added to the new shape.
        path.reset();
        switch (direction) {
            case 1:// 向上的等腰三角形
                // Example: with width 24 and height 12, an upward triangle joins (0,12), (24,12)
                // and (12,0).
                path.moveTo(0, height);
                path.lineTo(width, height);
                path.lineTo(width / 2, 0);
                break;
            case 2:// 向下的等腰三角形
                path.moveTo(0, 0);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
                break;
            case 3:// 向右的等腰三角形
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height / 2);
                break;
            case 4:// 向左的等腰三角形
                path.moveTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
        }
        // Closing joins the last point back to the first, so the three points form a closed filled
        // shape.
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        width = widthSize;
        height = heightSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // wrap_content arrives as AT_MOST, so only an exact non-zero size is kept; otherwise each
        // side falls back to the dp_12 dimension, whatever room the parent offers.
        if (widthSize == 0 || widthMode != MeasureSpec.EXACTLY) {
            width = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        }
        if (heightSize == 0 || heightMode != MeasureSpec.EXACTLY) {
            height = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        }
        setMeasuredDimension(width, height);
    }
}
