/*
 * Drops the BLE link, then sets the relay state machine to PAUSE and schedules the
 * pause-then-connect step with the same message. Only after these steps does it ask the service to
 * leave the foreground if idle.
 */
package com.solsaren.imusim

/** Disconnect → `bleClient.disconnect()` + PAUSE + schedule. */
internal class DisconnectAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.disconnect()
        service.enterRelayState(RelayFsmState.PAUSE, "Disconnected — pause 15s")
        service.scheduleFsmPauseThenConnect("Disconnected — pause 15s")
        service.stopForegroundIfIdle()
    }
}
