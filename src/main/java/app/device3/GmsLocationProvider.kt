package app.device3

import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.telvotro.mobile.Telvotro
import listeners.LastLocationListener

/**
 * Location provider on the Google location services client. Only one update callback is registered
 * at a time; lastCallback holds it so cancel() can remove it.
 */
internal class GmsLocationProvider : BaseAction() {
    private var lastCallback: w6.b_2? = null

    private val telvotro = Telvotro.getInstance()
    private val locationClient = w6.a_2(telvotro)

    override fun execute(telvotroLocationCallback: LocationUpdateListener) {
        // Active or completed states stream updates; any other state reads the last known location
        // once.
        if (isActive || isCompleted) {
            requestUpdates(telvotroLocationCallback)
        } else {
            // Reads the last known location through the client's task API (method key 2414)
            val builder = d6.h_2.a()
            builder.a = w6.e_2(locationClient)
            builder.d = 2414
            val task = locationClient.b(0, builder.a())
            val listener = LastLocationListener(telvotroLocationCallback, this)
            (task as d7.q_2).o(d7.k_2.a, listener)
        }
    }

    override fun cancel() {
        // Removes only the most recently registered callback. A second call finds null and does
        // nothing.
        lastCallback?.let(locationClient::c)
        lastCallback = null
    }

    fun requestUpdates(telvotroLocationCallback: LocationUpdateListener) {
        // Active uses balanced power every 60 s (60 * 1000 = 60000 ms). Completed uses high
        // accuracy every 100 ms.
        val request = when {
            isActive -> LocationRequest.e().apply {
                h(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                g(60 * 1000L)
            }
            isCompleted -> LocationRequest.e().apply {
                h(LocationRequest.PRIORITY_HIGH_ACCURACY)
                g(100)
            }
            else -> LocationRequest.e().apply {
                h(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                f = 1
            }
        }

        // Drops the previous callback before registering a new one, so repeated calls never leave
        // two callbacks delivering updates.
        lastCallback?.let(locationClient::c)

        val callback = GmsLocationCallback(telvotroLocationCallback)
        lastCallback = callback

        // Registers the callback as a listener of the client on the main looper (method key 2436)
        val updatesRequest = t6.t_2(request, t6.t_2.l, null, false, false, false, null, false, false, null, Long.MAX_VALUE)
        // Falls back to the calling thread's looper. That thread must have called
        // Looper.prepare(), or the check below fails with the given message.
        var looper = Looper.getMainLooper()
        if (looper == null) {
            com.google.android.gms.common.internal.g_2.k(Looper.myLooper() != null,
                "Can't create handler inside thread that has not called Looper.prepare()")
            looper = Looper.myLooper()
        }
        val listenerType = w6.b_2::class.java.simpleName
        com.google.android.gms.common.internal.g_2.i(looper, "Looper must not be null")
        val holder = com.google.android.gms.common.api.internal.c_2<w6.b_2>(looper, callback, listenerType)
        val unregisterCall = com.google.android.gms.location.a_2(locationClient, holder)
        val registerCall = w6.i_2(locationClient, unregisterCall, callback, null, updatesRequest, holder)
        val registration = com.google.android.gms.common.api.internal.e_2<Any, w6.b_2>(null)
        registration.a = registerCall
        registration.b = unregisterCall
        registration.d = holder
        registration.e = 2436
        com.google.android.gms.common.internal.g_2.b(true, "Must set unregister function")
        com.google.android.gms.common.internal.g_2.b(registration.d != null, "Must set holder")
        val listenerKey = registration.d.c
        com.google.android.gms.common.internal.g_2.i(listenerKey, "Key must not be null")
        val registeredHolder = registration.d
        val methodKey = registration.e
        val registerMethod = d6.p_2(registration, registeredHolder, null, true, methodKey)
        val unregisterMethod = com.google.android.gms.common.api.internal.q_2(registration, listenerKey)
        val registrationRunnable = d6.o_2.a
        com.google.android.gms.common.internal.g_2.i(registeredHolder.c, "Listener has already been released.")
        val apiManager = locationClient.h
        val completionSource = d7.j_2<Void>()
        apiManager.b(completionSource, methodKey, locationClient)
        val apiCall = com.google.android.gms.common.api.internal.t_2(
            d6.n_2(registerMethod, unregisterMethod, registrationRunnable), completionSource)
        val handler = apiManager.m
        handler.sendMessage(handler.obtainMessage(8, d6.m_2(apiCall, apiManager.i.get(), locationClient)))
    }

    private class GmsLocationCallback(private val telvotroLocationCallback: LocationUpdateListener) : w6.b_2() {
        override fun a(result: LocationResult?) {
            // The newest fix is the last element of the result's list. A null result or an empty
            // list is reported as an error.
            val location = result?.takeIf { !it.a.isEmpty() }?.let { it.a[it.a.size - 1] }

            if (location != null) {
                telvotroLocationCallback.onLocationUpdate(location)
            } else {
                telvotroLocationCallback.onLocationError()
            }
        }
    }
}
