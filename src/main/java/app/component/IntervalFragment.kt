/*
 * Builds and drives an interval editor made of one time field and five vertical range bars, where
 * each bar holds a percentage of the interval in seconds. createBinding inflates the layout and
 * collects its views. onViewCreated wraps the five bars with their value and percent labels in
 * seekBarList, writes the default interval into the time field, places four line views across the
 * bar area once layout is done, and attaches bar listeners. Moving a bar writes its percentage
 * into countList, and value2 joins countList with the time text into one dash-separated string.
 * setValue parses such a string back and rescales every bar to the interval, and onViewCreated
 * ends by passing value2 through setValue so that bars and countList start in step.
 */
package app.component

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.FlexibleViewBinding
import app.ui.binding.IntervalBinding
import camera.settings.TimeValue
import camera.settings.WarperWrapper
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jaygoo.widget.VerticalRangeSeekBar
import com.telvotro.mobile.R
import com.telvotro.mobile.adapter.TelvotroEditText
import com.telvotro.mobile.utils.TelvotroLineView
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class IntervalFragment : BaseComponent<IntervalBinding>() {
    override fun createBinding(parent: ViewGroup?): IntervalBinding {
        val view = layoutInflater.inflate(R.layout.component_warper, parent, false)

        // Fails on the first required view that the layout lacks
        fun missing(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        // The two timer lookups below search inside timerView, not the root. Each other view is
        // searched from the root layout, and the first absent one stops inflation with its
        // resource name in the message.
        val timerView = ViewBindings.findChildViewById<View>(view, R.id.fragmentTimerComponent) as View?
            ?: missing(view, R.id.fragmentTimerComponent)
        val editText = ViewBindings.findChildViewById<View>(timerView, R.id.editTextTimeWarper) as TelvotroEditText?
            ?: missing(timerView, R.id.editTextTimeWarper)
        val timeText = ViewBindings.findChildViewById<View>(timerView, R.id.textViewTimeWarper) as TextView?
            ?: missing(timerView, R.id.textViewTimeWarper)
        // The root of the timer part must be a RelativeLayout, or this cast throws a
        // ClassCastException.
        val timerBinding = FlexibleViewBinding(timerView as RelativeLayout, editText, timeText)

        val lineView1 = ViewBindings.findChildViewById<View>(view, R.id.lineView1) as TelvotroLineView?
            ?: missing(view, R.id.lineView1)
        val lineView2 = ViewBindings.findChildViewById<View>(view, R.id.lineView2) as TelvotroLineView?
            ?: missing(view, R.id.lineView2)
        val lineView3 = ViewBindings.findChildViewById<View>(view, R.id.lineView3) as TelvotroLineView?
            ?: missing(view, R.id.lineView3)
        val lineView4 = ViewBindings.findChildViewById<View>(view, R.id.lineView4) as TelvotroLineView?
            ?: missing(view, R.id.lineView4)
        val seekbarArea = ViewBindings.findChildViewById<View>(view, R.id.ll_seekbar_area) as LinearLayout?
            ?: missing(view, R.id.ll_seekbar_area)
        val textArea = ViewBindings.findChildViewById<View>(view, R.id.ll_text_area) as LinearLayout?
            ?: missing(view, R.id.ll_text_area)
        val percent1 = ViewBindings.findChildViewById<View>(view, R.id.textViewPercentVertical1) as TextView?
            ?: missing(view, R.id.textViewPercentVertical1)
        val percent2 = ViewBindings.findChildViewById<View>(view, R.id.textViewPercentVertical2) as TextView?
            ?: missing(view, R.id.textViewPercentVertical2)
        val percent3 = ViewBindings.findChildViewById<View>(view, R.id.textViewPercentVertical3) as TextView?
            ?: missing(view, R.id.textViewPercentVertical3)
        val percent4 = ViewBindings.findChildViewById<View>(view, R.id.textViewPercentVertical4) as TextView?
            ?: missing(view, R.id.textViewPercentVertical4)
        val percent5 = ViewBindings.findChildViewById<View>(view, R.id.textViewPercentVertical5) as TextView?
            ?: missing(view, R.id.textViewPercentVertical5)
        val value1 = ViewBindings.findChildViewById<View>(view, R.id.textViewValueVertical1) as TextView?
            ?: missing(view, R.id.textViewValueVertical1)
        val value2 = ViewBindings.findChildViewById<View>(view, R.id.textViewValueVertical2) as TextView?
            ?: missing(view, R.id.textViewValueVertical2)
        val value3 = ViewBindings.findChildViewById<View>(view, R.id.textViewValueVertical3) as TextView?
            ?: missing(view, R.id.textViewValueVertical3)
        val value4 = ViewBindings.findChildViewById<View>(view, R.id.textViewValueVertical4) as TextView?
            ?: missing(view, R.id.textViewValueVertical4)
        val value5 = ViewBindings.findChildViewById<View>(view, R.id.textViewValueVertical5) as TextView?
            ?: missing(view, R.id.textViewValueVertical5)
        val bar1 = ViewBindings.findChildViewById<View>(view, R.id.vertical_seekbar_1) as VerticalRangeSeekBar?
            ?: missing(view, R.id.vertical_seekbar_1)
        val bar2 = ViewBindings.findChildViewById<View>(view, R.id.vertical_seekbar_2) as VerticalRangeSeekBar?
            ?: missing(view, R.id.vertical_seekbar_2)
        val bar3 = ViewBindings.findChildViewById<View>(view, R.id.vertical_seekbar_3) as VerticalRangeSeekBar?
            ?: missing(view, R.id.vertical_seekbar_3)
        val bar4 = ViewBindings.findChildViewById<View>(view, R.id.vertical_seekbar_4) as VerticalRangeSeekBar?
            ?: missing(view, R.id.vertical_seekbar_4)
        val bar5 = ViewBindings.findChildViewById<View>(view, R.id.vertical_seekbar_5) as VerticalRangeSeekBar?
            ?: missing(view, R.id.vertical_seekbar_5)

        // The arguments go in the order of IntervalBinding's constructor. A view found with an
        // unexpected class fails in its cast above with a ClassCastException, not in missing.
        return IntervalBinding(
            view as RelativeLayout, timerBinding,
            lineView1, lineView2, lineView3, lineView4, seekbarArea,
            textArea, percent1, percent2, percent3, percent4,
            percent5, value1, value2, value3, value4,
            value5, bar1, bar2, bar3, bar4, bar5
        )
    }

    /**
     * Whole seconds of the current interval. The bar ranges and every percentage conversion in the
     * listeners divide by this value.
     */
    var intervalSeconds = 0L
    var intervalMillis = 0
    var headerRes = R.string.interval
    /**
     * headerRes is read on every access, so assigning a new string resource to it changes the
     * reported header.
     */
    override val headerId: Int get() = headerRes
    override val value2: TimeValue get() {
        // Each count is followed by a dash, so the defaults give "100-100-100-100-100-" before the
        // time is appended.
        var s = "";
        for (count in countList) {
            s = s + count + "-"
        }
        // Before a view exists, the raw default in milliseconds is appended, as in "...-100-5000",
        // instead of the formatted time text.
        s += if (_binding != null) {
            (binding.fragmentTimerComponent.thirdView as TextView).text.toString()
        } else {
            defaultIntervalMillis.toString()
        }

        return TimeValue(s, headerText)
    }

    override fun setValue(value: TimeValue) {
        // The first five entries of the split must parse as integer percentages, one per bar. The
        // last entry is taken as the time text.
        val list = value.splitByDash()

        (binding.fragmentTimerComponent.thirdView as TextView).text = list[list.size - 1]
        intervalMillis = TimeValue.parseTime(list[list.size - 1]).toInt()
        // Integer division drops fractions of a second, e.g. 5500 ms gives 5 s; under 1 s counts as 1 s.
        intervalSeconds = (intervalMillis / 1000).toLong().coerceAtLeast(1L)

        // Each bar ranges from half to twice the interval, e.g. 2.5 to 10 for 5 s, and keeps its
        // own minInterval.
        seekBarList.forEachIndexed { index, warperWrapper ->
            warperWrapper.verticalRangeSeekBar.setRange(
                (intervalSeconds.toFloat() / 2),
                intervalSeconds.toFloat() * 2,
                warperWrapper.verticalRangeSeekBar.minInterval
            )
            // A percentage scales the interval, e.g. 40 with 5 s gives progress 2. A zero is
            // treated like 100 and puts the thumb at the interval itself.
            if (list[index].toInt() != 0) {
                warperWrapper.progress = list[index].toFloat() / 100 * intervalSeconds.toFloat()
            } else {
                warperWrapper.progress = intervalSeconds.toFloat()
            }
            warperWrapper.verticalRangeSeekBar.setProgress(warperWrapper.progress)

        }


    }

    /**
     * Initial interval in milliseconds, used for the first time text and for value2 before the
     * view exists.
     */
    var defaultIntervalMillis = 5000
    var lineList = arrayListOf<TelvotroLineView>()
    /**
     * Number of bars the setup loop in onViewCreated walks through. It must not exceed the size of
     * seekBarList.
     */
    var listcount = 5
    /**
     * Per-bar percentage of the interval, updated by the bar listeners and read by value2. The
     * default 100 places each thumb at the interval.
     */
    var countList = arrayListOf<Long>(100, 100, 100, 100, 100)
    /**
     * One entry per line view. They are filled after layout with the right edge of the matching
     * bar, as a fraction of the usable width.
     */
    var xFromPercentList = arrayListOf<Float>(0F, 0F, 0F, 0F)
    var xToPercentList = arrayListOf<Float>(0F, 0F, 0F, 0F)
    var pointA = PointF(0F, 0F)
    var pointB = PointF(0F, 0F);
    var seekBarList = arrayListOf<WarperWrapper>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Clearing first keeps a recreated view from adding a second set of five wrappers to the
        // list.
        seekBarList.clear()
        seekBarList.add(
            WarperWrapper(
                binding.verticalSeekbar1,
                0F,
                binding.textViewValueVertical1,
                binding.textViewPercentVertical1,
                0F
            )
        )
        seekBarList.add(
            WarperWrapper(
                binding.verticalSeekbar2,
                0F,
                binding.textViewValueVertical2,
                binding.textViewPercentVertical2,
                0F
            )
        )
        seekBarList.add(
            WarperWrapper(
                binding.verticalSeekbar3,
                0F,
                binding.textViewValueVertical3,
                binding.textViewPercentVertical3,
                0F
            )
        )
        seekBarList.add(
            WarperWrapper(
                binding.verticalSeekbar4,
                0F,
                binding.textViewValueVertical4,
                binding.textViewPercentVertical4,
                0F
            )
        )
        seekBarList.add(
            WarperWrapper(
                binding.verticalSeekbar5,
                0F,
                binding.textViewValueVertical5,
                binding.textViewPercentVertical5,
                0F
            )
        )

        // The interval in milliseconds is formatted as a time of day in UTC, so the local offset
        // adds no hours. For example, 5000 gives "00:00:05.00".
        run {
            val textView = binding.fragmentTimerComponent.thirdView as TextView
            val date = Date(defaultIntervalMillis.toLong())
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss.SS")
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val text = simpleDateFormat.format(date)
            // "SS" prints three digits once the millisecond part reaches 100. For example, 5250
            // gives "00:00:05.250", and dropping the last character leaves "00:00:05.25".
            if (text.length > 11) {
                textView.text = text.substring(0, text.length - 1)
            } else {
                textView.text = text
            }
            (binding.fragmentTimerComponent.secondView as TelvotroEditText).setTelvotroTextView(textView)
            // The round trip through a string gives back the same number, so the edit text
            // receives the same text as the label.
            val millis = defaultIntervalMillis.toLong().toString().toLong()
            val date2 = Date(millis)
            val simpleDateFormat2 = SimpleDateFormat("HH:mm:ss.SS")
            simpleDateFormat2.timeZone = TimeZone.getTimeZone("UTC")
            val text2 = simpleDateFormat2.format(date2)
            if (text2.length > 11) {
                (binding.fragmentTimerComponent.secondView as TelvotroEditText).setValue(
                    text2.substring(
                        0,
                        text2.length - 1
                    )
                )
            } else {
                (binding.fragmentTimerComponent.secondView as TelvotroEditText).setValue(text2)
            }
            // Every edit of the time re-applies the combined value, so the bars are rescaled to the
            // new interval with their unchanged percentages.
            (binding.fragmentTimerComponent.secondView as TelvotroEditText).onValueChanged = ValueInputHandler(this)
        }

        val lineView1 = binding.lineView1
        val lineView2 = binding.lineView2
        val lineView3 = binding.lineView3
        val lineView4 = binding.lineView4


        lineList.clear()
        lineList.add(lineView1)
        lineList.add(lineView2)
        lineList.add(lineView3)
        lineList.add(lineView4)

        // Until the bar area has a width, every line is drawn with both points at the origin.
        var pointA2 = PointF(0F, 0F)
        var pointB2 = PointF(0F, 0F)

        lineList.forEachIndexed { index, lineView ->
            lineView.updatePointA(pointA2);
            lineView.setPointB(pointB2);

            lineView.invalidate()
            lineView.requestLayout()

        }

        // With the default of 5000 ms this gives 5, which selects the preset block below.
        intervalSeconds = (defaultIntervalMillis / 1000).toLong()

        // Each bar gets the 2.5 to 10 range with its thumb at the top. The setValue call at the
        // end of this method then overrides the thumb from countList.
        if (intervalSeconds == 5L) {
            var index = 0
            while (index < listcount) {
                seekBarList[index].progress = 10.0f
                seekBarList[index].verticalRangeSeekBar.setRange(
                    (intervalSeconds.toFloat() / 2),
                    intervalSeconds.toFloat() * 2,
                    seekBarList[index].verticalRangeSeekBar.minInterval
                )
                seekBarList[index].verticalRangeSeekBar.setProgress(seekBarList[index].progress)
                index++
            }
        }

        // Posting waits until the bar area has been laid out, so its width and the bars' x
        // positions are real values rather than zero.
        binding.llSeekbarArea.post {

            var xFrom = 0F;

            var xTo = binding.llSeekbarArea.width.toFloat();
            xFrom = 0F
            xFromPercentList.forEachIndexed { index2, percent ->
                if (index2 < 4) {
                    // xFrom is 0, so this is the bar's right edge minus one, less the 15.px left
                    // margin, divided by the width between both margins. For example, a right edge
                    // of 215 px with a 15 px margin and 1000 px usable width gives (214 - 15) /
                    // 1000 = 0.199.
                    xFromPercentList[index2] =
                        (xFrom + seekBarList[index2].verticalRangeSeekBar.x + seekBarList[index2].verticalRangeSeekBar.width - 1 - xFrom - 15.px) / ((xTo - xFrom - 30.px))
                    // Every entry receives the same fraction, taken from the second bar's x
                    // position.
                    xToPercentList[index2] =
                        binding.verticalSeekbar2.x / ((xTo - xFrom - 30.px))
                }
            }
            // All four lines share one horizontal segment 5.dp from the top, inset by 15.px at
            // each end.
            pointA2 = PointF(xFrom + 15.px, 5.dp)
            pointB2 = PointF(xTo - 15.px, 5.dp)

            lineList.forEachIndexed { index, lineView ->
                lineView.updatePointA(pointA2);
                lineView.setPointB(pointB2);

                lineView.invalidate()
                lineView.requestLayout()

            }
        }

        // Each listener captures its own index, so a moved bar updates only its own slot in
        // countList.
        seekBarList.forEachIndexed { index, warperWrapper ->
            warperWrapper.verticalRangeSeekBar.setOnRangeChangedListener(object :
                OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // The thumb value is shown as a percentage of the interval. For example, 5 on
                    // a 5 s interval shows 100, and the result is truncated toward zero.
                    warperWrapper.textViewValues.setText(
                        ((leftValue.toString().toFloat() / (intervalSeconds.toString()
                            .toFloat() / 100)).toInt().toString()).toString()
                    )
                    // This label shows 100 divided by the interval in seconds, e.g. 20 for 5 s,
                    // regardless of where the thumb is.
                    warperWrapper.textViewPercentValue.setText(
                        ((1.toString().toFloat() / (intervalSeconds.toString()
                            .toFloat() / 100)).toInt().toString()).toString()
                    )
                    warperWrapper.progress = leftValue
                    // The same truncated percentage is stored, so the next read of value2 carries
                    // the new position.
                    countList[index] =
                        ((leftValue.toString().toFloat() / (intervalSeconds.toString()
                            .toFloat() / 100)).toInt()
                        ).toLong()
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }
            })
        }
        // With the defaults, value2 is "100-100-100-100-100-00:00:05.00". Feeding it back gives
        // every bar the 2.5 to 10 range with its thumb at 5.
        setValue(value2)
    }
}
