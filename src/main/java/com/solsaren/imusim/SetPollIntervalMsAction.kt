/*
 * Sends a fixed poll interval in milliseconds to the BLE client.
 */
package com.solsaren.imusim

class SetPollIntervalMsAction(
    private val service: ImuBleForegroundService,
    private val ms: Int,
) : () -> Unit {
    override fun invoke() {
        service.bleClient.setPollIntervalMs(ms)
    }
}
