/*
 * Converts linear-acceleration readings into one scaled integer delivered to onMagnitude; readings
 * arrive only once listener is registered with sensorManager.
 */
package app.device3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.roundToInt
import kotlin.math.sqrt

class AccelerationMonitor(context: Context) {
    val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    var onMagnitude: ((Int) -> Unit)? = null

    val listener = object : SensorEventListener {
        override fun onSensorChanged(se: SensorEvent) {
            if (se.sensor.type == Sensor.TYPE_LINEAR_ACCELERATION) {
                val ax = se.values[0]
                val ay = se.values[1]
                val az = se.values[2]
                // magnitude of the linear acceleration (gravity excluded)
                val total = sqrt((ax * ax + ay * ay + az * az).toDouble()).toFloat()
                // Scaled by 60 and rounded: components 0.3, 0.4 and 0 give 0.5, reported as 30.
                // Nothing is reported while onMagnitude is null.
                onMagnitude?.invoke((total * 60).roundToInt())
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
}
