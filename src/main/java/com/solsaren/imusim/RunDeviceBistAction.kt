/*
 * Sends a BIST command through the BLE client and passes the Boolean outcome to
 * RunDeviceBistResult.
 */
package com.solsaren.imusim

class RunDeviceBistAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.runDeviceBist(RunDeviceBistResult(service))
    }
}
