/*
 * Holds a clock-sync flag and a tz value and hands both to a given callback.
 */
package com.solsaren.imusim

internal class ClockStateBroadcast(
    private val synced: Boolean,
    private val tz: Int,
) : (IImuBleCallback) -> Unit {
    override fun invoke(callback: IImuBleCallback) {
        callback.onClockState(synced, tz)
    }
}
