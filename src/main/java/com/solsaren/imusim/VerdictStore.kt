package com.solsaren.imusim

import android.content.Context
import java.io.File

/** Local history of the offline sessions that the sensor offloaded, as JSON lines. */
class VerdictStore(context: Context) {
    private val file = File(context.filesDir, "offline_sessions.jsonl")

    @Synchronized
    fun recordOfflineSession(status: ImuProtocol.Status, ps: Long) {
        // The ps argument overrides the status's own ps, and t adds the phone's wall-clock time in
        // milliseconds.
        file.appendText("${status.toJson().put("ps", ps).put("t", System.currentTimeMillis())}\n")
    }
}
