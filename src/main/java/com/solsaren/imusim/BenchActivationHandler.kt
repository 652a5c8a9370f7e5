/*
 * Turns on bench mode when an active flag arrives with a positive session id; an inactive flag or
 * a non-positive id changes nothing.
 */
package com.solsaren.imusim

internal class BenchActivationHandler(
    private val service: ImuBleForegroundService,
) : (Boolean, Long, Long) -> Unit {
    override fun invoke(active: Boolean, sid: Long, seq: Long) {
        if (active && sid > 0) {
            service.benchUserActive = true
            service.benchFwActive = true
            service.bleClient.setBenchPoll(true)
            service.applyBenchChar(true, sid, seq)
        }
    }
}
