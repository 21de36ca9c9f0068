/*
 * Draws red, green and blue histograms as overlapping bar series in an MPAndroidChart BarChart
 * inflated from view_histogram. The init block strips the chart down to bare bars, and setData
 * replaces the data and redraws.
 */
package com.telvotro.mobile.flex.histogram

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.telvotro.mobile.R

class HistogramView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    val chart: BarChart

    init {
        LayoutInflater.from(context).inflate(R.layout.view_histogram, this)
        chart = findViewById(R.id.barChart)

        // Zero offsets and hidden axes, legend and description let the bars fill the whole view,
        // and a zero axis minimum keeps every bar rising from the baseline.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f)

        chart.getAxisLeft().isEnabled = false
        chart.getAxisLeft().setAxisMinimum(0f)

        chart.getAxisRight().isEnabled = false
        chart.getAxisRight().setAxisMinimum(0f)

        chart.getXAxis().setEnabled(false)
        chart.getLegend().setEnabled(false)
        val description = Description()
        description.isEnabled = false
        chart.setDescription(description)
        chart.setScaleEnabled(false)
        chart.highlightValue(null, false)
    }

    fun setData(rgbChannels: List<FloatArray>) {
        // Подготовка данных для MPAndroidChart
        val redEntries = rgbChannels[0].mapIndexed { i, v -> BarEntry(i.toFloat(), v) }
        val greenEntries = rgbChannels[1].mapIndexed { i, v -> BarEntry(i.toFloat(), v) }
        val blueEntries = rgbChannels[2].mapIndexed { i, v -> BarEntry(i.toFloat(), v) }

        val redDataSet = BarDataSet(redEntries, "")
        redDataSet.setDrawValues(false)
        // Alpha 153 of 255 is 60% opacity, so overlapping channels stay visible through each
        // other.
        redDataSet.setColor(Color.argb(153, 255, 0, 0))

        val greenDataSet = BarDataSet(greenEntries, "")
        greenDataSet.setDrawValues(false)
        greenDataSet.setColor(Color.argb(153, 0, 255, 0))

        val blueDataSet = BarDataSet(blueEntries, "")
        blueDataSet.setDrawValues(false)
        blueDataSet.setColor(Color.argb(153, 0, 0, 255))

        val data = BarData()
        data.addDataSet(redDataSet)
        data.addDataSet(greenDataSet)
        data.addDataSet(blueDataSet)
        // A width of 1 equals the x spacing, so neighbouring bars touch.
        data.setBarWidth(1f)
        chart.setData(data)
        chart.invalidate()
    }

    /**
     * Returning true intercepts every touch, so the chart never receives taps or drags.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
}
