package com.solsaren.imusim

import android.util.Log

/** The one firmware update that may run at a time. */
object OtaSession {
    @Volatile
    var active = false
        private set

    /** Takes the session, or returns why the update may not start. */
    @Synchronized
    fun begin(connected: () -> Boolean, capable: () -> Boolean, force: Boolean): String? {
        // The running-update check comes first, so a second caller is told about the busy session.
        // force skips only the capability check.
        val refusal = when {
            active -> "firmware update already running"
            !connected() -> "not connected"
            !force && !capable() -> "sensor has no OTA capability"
            else -> null
        }
        // The session is taken inside the synchronized call, so two callers cannot both start an
        // update.
        if (refusal == null) active = true
        return refusal
    }

    /**
     * Every successful begin needs a done or fail, or all later updates are refused.
     */
    fun done() {
        active = false
    }

    fun fail(message: String) {
        Log.w("ImuBleService", "OTA failed: $message")
        done()
    }
}
