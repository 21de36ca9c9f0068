// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves:
// a View that keeps its BarData and draws every set's bars, bar width and y minimum taken from the
// data and the left axis, inside the view port offsets. Axes, legend and description are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private final float[] offsets = new float[4];
    private boolean scaleEnabled = true;
    private Highlight highlight;
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left;
        offsets[1] = top;
        offsets[2] = right;
        offsets[3] = bottom;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * The flag is only stored, since this chart handles no touch; the library's chart turns pinch
     * and double-tap zoom on or off with it.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /**
     * callListener is ignored because this chart has no selection listener, and the stored
     * highlight is never drawn; the library's chart draws the highlight and, when callListener is
     * true, tells its value-selected listener.
     */
    public void highlightValue(Highlight highlight, boolean callListener) {
        this.highlight = highlight;
        invalidate();
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] b = data == null ? null : data.getBounds();
        if (b == null) return;
        float half = data.getBarWidth() / 2f;
        float xMin = b[0] - half, xMax = b[1] + half;
        float yMin = axisLeft.getAxisMinimum(Math.min(b[2], 0f)), yMax = Math.max(b[3], yMin);
        float left = offsets[0], top = offsets[1];
        float width = getWidth() - offsets[2] - left, height = getHeight() - offsets[3] - top;
        float xScale = width / (xMax - xMin), yScale = yMax > yMin ? height / (yMax - yMin) : 0f;
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                float x0 = left + (e.getX() - half - xMin) * xScale;
                float yTop = top + height - (e.getY() - yMin) * yScale;
                canvas.drawRect(x0, yTop, x0 + data.getBarWidth() * xScale, top + height, paint);
                if (set.isDrawValuesEnabled()) canvas.drawText(String.valueOf(e.getY()), x0, yTop, paint);
            }
        }
    }
}
