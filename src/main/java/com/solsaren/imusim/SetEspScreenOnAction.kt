/*
 * Turns the ESP screen on or off through the BLE client when invoked.
 */
package com.solsaren.imusim

class SetEspScreenOnAction(
    private val service: ImuBleForegroundService,
    private val on: Boolean,
) : () -> Unit {
    override fun invoke() {
        service.bleClient.setEspScreenOn(on)
    }
}
