/*
 * Ends an OTA whose firmware could not be read. It marks OtaSession failed and broadcasts an
 * unsuccessful OTA result.
 */
package com.solsaren.imusim

internal class FirmwareReadFailedAction(
    private val service: ImuBleForegroundService,
) : () -> Unit {
    override fun invoke() {
        OtaSession.fail("could not read firmware")
        service.broadcastOtaDone(false, "could not read firmware")
    }
}
