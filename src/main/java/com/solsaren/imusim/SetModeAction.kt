/*
 * Sends a fixed integer mode to the BLE client when invoked.
 */
package com.solsaren.imusim

class SetModeAction(
    private val service: ImuBleForegroundService,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        service.bleClient.setMode(mode)
    }
}
