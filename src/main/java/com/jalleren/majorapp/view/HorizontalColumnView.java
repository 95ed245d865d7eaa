/*
 * Draws a horizontal bar chart with one row per Column: a background bar for the total, a
 * foreground bar for the value, the title left of the Y axis, and value/total and rate text in two
 * right-hand columns under header titles. draw() paints the header, axes, bars and ticks in that
 * order. drawHeader must run before drawColumns because it sets valueX and rateX, the x centres of
 * the row text. Bars start at a quarter of the width, and maxValue spans half the width. Only
 * setColumnData re-measures and redraws, so the other setters take effect on the next draw.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向柱状图
 */

public class HorizontalColumnView extends View {

    /**
     * Bar thickness in pixels. Rows are 1.5 times this apart, so each 50 px bar is followed by a
     * 25 px gap, and onMeasure uses the same pitch.
     */
    private float barHeight = 50;
    /**
     * Value that reaches half the view width from the origin. It also picks the tick step: 10 when
     * above 10, 2 otherwise.
     */
    private float maxValue = 1;
    /**
     * X centre of the value/total text. drawHeader writes it on each draw and drawColumns reads
     * it; rateX works the same way for the rate text.
     */
    private int valueX;
    private int rateX;
    private List<Column> columns = new ArrayList<>();
    private Paint barPaint;
    private Paint axisPaint;
    private Paint titlePaint;
    private Paint tickPaint;
    private Paint headerPaint;
    private Paint valuePaint;
    private String valueTitle = "";
    private String rateTitle = "";
    private String axisLabel = "";
    private OnColumnClickListener columnClickListener;

    public HorizontalColumnView(Context context) {
        this(context, null);
    }

    public HorizontalColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);

        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(getContext().getResources().getColor(R.color.color_c27));
        axisPaint.setAntiAlias(true);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(getContext().getResources().getColor(R.color.color_c18));
        titlePaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));
        titlePaint.setTextAlign(Paint.Align.RIGHT);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(getContext().getResources().getColor(R.color.color_c27));
        tickPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));
        tickPaint.setTextAlign(Paint.Align.CENTER);

        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setColor(getContext().getResources().getColor(R.color.color_c18));
        headerPaint.setTextSize(getResources().getDimension(R.dimen.text_size_10));
        headerPaint.setTextAlign(Paint.Align.RIGHT);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(getContext().getResources().getColor(R.color.color_c18));
        valuePaint.setTextSize(getResources().getDimension(R.dimen.text_size_10));
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Pixels per unit. getWidth() / 2 is integer division before the float divide, so width 1080
     * with maxValue 100 gives 5.4, and a value of 100 ends 540 px right of the origin.
     */
    private float getValueScale() {
        return getWidth() / 2 / maxValue;
    }

    /**
     * The rate title is right-aligned 24 px from the right edge at baseline 40. The value title
     * ends a further 24 px plus the rate title's width to its left. Each stored centre is that
     * title's right edge minus half its measured width: for width 1080 and a 60 px rate title,
     * rateX is 1026 and the value title ends at 972.
     */
    private void drawHeader(Canvas canvas) {
        String text = rateTitle;
        float textX = getWidth() - 24;

        canvas.drawText(text, textX, 40, headerPaint);
        Rect rect = new Rect();
        headerPaint.getTextBounds(text, 0, text.length(), rect);
        int tw = rect.width();
        rateX = (int) (textX - tw / 2);


        text = valueTitle;
        textX = getWidth() - 24 - tw - 24;
        canvas.drawText(text, textX, 40, headerPaint);
        headerPaint.getTextBounds(text, 0, text.length(), rect);
        tw = rect.width();
        valueX = (int) (textX - tw / 2);

    }

    /**
     * Integer quarter of the width, e.g. 270 for 1080; the strip to its left holds the row titles.
     */
    private float getOriginX() {
        return getWidth() / 4;
    }

    /**
     * Spans from 50 px below the top to 50 px above the bottom, the same margins onMeasure adds to
     * the height.
     */
    private void drawYAxis(Canvas canvas) {
        canvas.drawLine(getOriginX(),
                50,
                getOriginX() + 1,
                getHeight() - 50,
                axisPaint);
    }

    private void drawXAxis(Canvas canvas) {
        canvas.drawLine(getOriginX(),
                getHeight() - 50,
                getWidth() - 50,
                getHeight() - 50 + 1,
                axisPaint);
    }

    private void drawColumns(Canvas canvas) {
        for (int i = 0; i < columns.size(); i++) {
            float ox = getOriginX();
            float ex = ox + (columns.get(i).getTotalValue()) * getValueScale();

            // 累计总分 背景条
            float top = i * (1.5f * barHeight) + 50;
            // Row i spans i * 75 + 50 down to that plus 50, so row 2 covers y 200 to 250.
            float bottom = i * (1.5f * barHeight) + barHeight + 50;
            RectF rect = new RectF(ox, top, ex, bottom);
            barPaint.setColor(getContext().getResources().getColor(R.color.color_c21));
            canvas.drawRoundRect(rect, 5, 5, barPaint);

            // 累计总分 前景条
            ex = ox + (columns.get(i).getValue()) * getValueScale();
            // The rect is reused. The foreground is drawn after the background, so it covers the
            // part of the bar the value reaches.
            rect.set(ox, top, ex, bottom);
            barPaint.setColor(getContext().getResources().getColor(R.color.color_c1));
            canvas.drawRoundRect(rect, 5, 5, barPaint);

            // 文字绘制
            Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
            float topY = fontMetrics.top;
            float bottomy = fontMetrics.bottom;
            // The bar's midline minus the midpoint of the font's top and bottom (top is negative)
            // gives a baseline that centres the glyph box in the bar.
            float textY = bottom - barHeight / 2 - ((bottomy - topY) / 2 + topY);

            // 绘制名称
            canvas.drawText(columns.get(i).getTitle(), ox - 39, textY, titlePaint);

            // 绘制进度文字
            canvas.drawText(columns.get(i).getValue() + "/" + columns.get(i).getTotalValue(), valueX, textY, valuePaint);

            // 绘制百分比
            canvas.drawText(columns.get(i).getRateValue(), rateX, textY, valuePaint);

        }
    }

    /**
     * Tick labels run from 0 to the first multiple of the step that is not below maxValue.
     * maxValue 35 gives count 4 and labels 0 to 40. maxValue 30 gives 4 minus 1 and labels 0 to
     * 30. maxValue 5 gives 0, 2, 4, 6.
     */
    private void drawTicks(Canvas canvas) {
        Paint.FontMetrics fontMetrics = tickPaint.getFontMetrics();
        float topY = fontMetrics.top;
        int tickWidth = 10;
        if (maxValue > 10) {
            int count = (int) (maxValue / 10 + 1);
            count = maxValue % 10 == 0 ? count - 1 : count;
            for (int i = 0; i <= count; i++) {
                tickWidth = i * 10;
                float div = getOriginX() + tickWidth * getValueScale();
                // topY is negative, so subtracting it puts the top of the label just under the X
                // axis.
                float tickY = getHeight() - 50 - 1 - topY;
                canvas.drawText(tickWidth + "", div, tickY, tickPaint);
            }
        } else {
            int count = (int) (maxValue / 2 + 1);
            count = maxValue % 2 == 0 ? count - 1 : count;
            for (int i = 0; i <= count; i++) {
                tickWidth = i * 2;
                float div = getOriginX() + tickWidth * getValueScale();
                float tickY = getHeight() - 50 - 1 - topY;
                canvas.drawText(tickWidth + "", div, tickY, tickPaint);
            }
        }

        // The axis label ends where the X axis ends, on the tick baseline.
        tickPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(axisLabel, getWidth() - 50, getHeight() - 50 - 1 - topY, tickPaint);
        // 恢复刻度文字的居中对齐，供下次绘制使用
        tickPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background before the chart is drawn on top.
        super.draw(canvas);
        barPaint.setColor(Color.GRAY);
        drawHeader(canvas);
        drawYAxis(canvas);
        drawXAxis(canvas);
        drawColumns(canvas);
        drawTicks(canvas);
    }

    /**
     * The wrap-content height is 75 px per column plus two 50 px margins, e.g. 400 for 4 columns;
     * the width used is the current getWidth(), which is 0 before the first layout. Each
     * wrap-content side takes that value and the other side takes the spec size. When neither side
     * is wrap-content, the size from super.onMeasure stands. getLayoutParams() is read directly,
     * so the view needs layout params before it is measured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = getWidth();
        int height = (int) (barHeight * 1.5 * columns.size() + 50 + 50);

        if ((getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) && (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)) {
            setMeasuredDimension(width, height);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, heightSpecSize);
            height = heightSpecSize;
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSpecSize, height);
            width = widthSpecSize;
        } else {
            height = 0;
            width = 0;
        }

        layout(0, 0, width, height);
    }

    public void setAxisLabel(String axisLabel) {
        this.axisLabel = axisLabel;
    }

    /**
     * Keeps the caller's list, re-measures with the current measured size, then posts a redraw and
     * requests layout so the height follows the new row count.
     */
    public void setColumnData(List<Column> columns) {
        this.columns = columns;
        measure(getMeasuredWidth(), getMeasuredHeight());
        postInvalidate();
        requestLayout();
    }

    /**
     * Does not redraw; the new value shows on the next draw, such as the one setColumnData posts.
     */
    public void setMaxColumnValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setOnColumnClickListener(OnColumnClickListener columnClickListener) {
        this.columnClickListener = columnClickListener;
    }

    public void setRateTitle(String rateTitle) {
        this.rateTitle = rateTitle;
    }

    public void setValueTitle(String valueTitle) {
        this.valueTitle = valueTitle;
    }

    public interface OnColumnClickListener {
    }
}
