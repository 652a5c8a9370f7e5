/*
 * Runs one queued BLE connect request. It drops itself when bleConnectGeneration has moved past
 * its own generation, which happens when a newer request replaces it. It also skips when the link
 * it needs is already up. When GATT reports busy, it queues a BleConnectRetryAction with 2000L
 * instead of connecting.
 */
package com.solsaren.imusim

import android.util.Log

internal class BleConnectAction(
    private val generation: Int,
    private val service: ImuBleForegroundService,
    private val reason: String,
    private val fullSession: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (generation != service.bleConnectGeneration) {
            Log.i("ImuBleService", "Connect superseded: $reason")
            return
        }
        // Skips while connected, unless a full session is needed and not yet up; then it reconnects.
        if (service.connected && (!fullSession || service.bleClient.isFullSessionUp())) return
        // Connecting while GATT is busy is avoided; the retry carries the same generation, so a
        // newer request still cancels it.
        if (service.bleClient.isConnectBusy()) {
            Log.i("ImuBleService", "Connect deferred — GATT busy ($reason)")
            service.high("ble.connect.busy", 2000L,
                BleConnectRetryAction(generation, service, fullSession, reason),
            )
            return
        }
        service.bleClient.connect(service.session.lastBleAddress)
    }
}
