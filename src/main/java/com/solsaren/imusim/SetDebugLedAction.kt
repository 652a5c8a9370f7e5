/*
 * Writes a debug LED mask through the BLE client and reports the outcome through
 * SetDebugLedResult.
 */
package com.solsaren.imusim

class SetDebugLedAction(
    private val service: ImuBleForegroundService,
    private val mask: Int,
) : () -> Unit {
    override fun invoke() {
        service.bleClient.setDebugLed(mask, SetDebugLedResult(service))
    }
}
