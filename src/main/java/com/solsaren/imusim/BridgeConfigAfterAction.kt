/*
 * Continues bridge sync after the config step, only while connected and bridgeSyncActive. It
 * schedules offload ack flushing with 500L, may apply an auto reference, then schedules the bridge
 * finish.
 */
package com.solsaren.imusim

internal class BridgeConfigAfterAction(
    private val service: ImuBleForegroundService,
) : () -> Unit {
    override fun invoke() {
        if (!service.connected || !service.bridgeSyncActive) return
        service.scheduleFlushOffloadAcks(500L)
        service.maybeAutoRefForBridge()
        service.scheduleBridgeFinish()
    }
}
