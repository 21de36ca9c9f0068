package app.component

import camera.settings.TimeValue

internal class ValueInputHandler(private val owner: IntervalFragment) : Function1<Any, Unit> {
    override fun invoke(input: Any) {
        val value = input as String
        owner.intervalMillis = TimeValue.parseTime(value).toInt()
        // A zero parse result leaves the value as it is. Otherwise the current value is applied
        // again.
        if (owner.intervalMillis != 0) {
            owner.setValue(owner.value2)
        }
    }
}
