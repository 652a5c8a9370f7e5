/*
 * Forwards a network scan request to the service's BLE client when invoked.
 */
package com.solsaren.imusim

class RequestNetScanAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.requestNetScan()
    }
}
