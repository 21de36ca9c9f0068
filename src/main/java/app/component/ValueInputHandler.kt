package app.component

import camera.settings.TimeValue

internal class ValueInputHandler(private val owner: IntervalFragment) : Function1<Any, Unit> {
    override fun invoke(input: Any) {
        val value = input as String
        owner.parsedMillis = TimeValue.parseTime(value).toInt()
        // A zero parse result leaves the value as it is. Otherwise, reassigning value runs its
        // setter again with the current value.
        if (owner.parsedMillis != 0) {
            owner.value = owner.value
        }
    }
}
