/*
 * Forwards a caller-supplied JSON string unchanged to the BLE client's sendNetCommand.
 */
package com.solsaren.imusim

class SendNetCommandAction(
    private val service: ImuBleForegroundService,
    private val json: String,
) : () -> Unit {
    override fun invoke() {
        service.bleClient.sendNetCommand(json)
    }
}
