/*
 * Second attempt after a busy GATT. A stale generation or an existing connection ends it. If GATT
 * is now free it connects directly, otherwise it goes back through requestBleConnect instead of
 * retrying itself.
 */
package com.solsaren.imusim

internal class BleConnectRetryAction(
    private val generation: Int,
    private val service: ImuBleForegroundService,
    private val fullSession: Boolean,
    private val reason: String,
) : () -> Unit {
    override fun invoke() {
        if (generation != service.bleConnectGeneration || service.connected) return
        if (!service.bleClient.isConnectBusy()) {
            service.bleClient.connect(service.session.lastBleAddress)
        } else {
            service.requestBleConnect(fullSession, reason)
        }
    }
}
