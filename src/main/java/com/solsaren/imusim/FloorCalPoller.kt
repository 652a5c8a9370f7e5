/*
 * Handles one floor-calibration status reply: it forwards non-null JSON to the callbacks and polls
 * again while the reply reports sampling, up to attempt 40.
 */
package com.solsaren.imusim

internal class FloorCalPoller(
    private val service: ImuBleForegroundService,
    private val attempt: Int,
) : (String?) -> Unit {
    override fun invoke(json: String?) {
        if (json != null) {
            service.foreachCallback { cb -> cb.onFloorCalStatus(json) }
        }
        val stillSampling = json != null && json.contains("\"sampling\":1")
        if (stillSampling && attempt < 40) {
            service.pollFloorCalUntilDone(attempt + 1)
        }
    }
}
