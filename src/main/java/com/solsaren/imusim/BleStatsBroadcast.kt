/*
 * Holds one rx, tx and rssi reading and forwards it to whatever callback it is applied to.
 */
package com.solsaren.imusim

internal class BleStatsBroadcast(
    private val rx: Long,
    private val tx: Long,
    private val rssi: Int,
) : (IImuBleCallback) -> Unit {
    override fun invoke(callback: IImuBleCallback) {
        callback.onBleStats(rx, tx, rssi)
    }
}
