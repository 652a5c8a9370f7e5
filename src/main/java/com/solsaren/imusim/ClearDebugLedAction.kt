/*
 * Packages the BLE client's debug-LED clear as a no-argument function object, passing no result
 * handler.
 */
package com.solsaren.imusim

/** Clear LED → `bleClient.clearDebugLed()`. */
internal class ClearDebugLedAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.clearDebugLed()
    }
}
