/*
 * Starts a device NVS erase over BLE; the attached handler shows a banner only when the erase
 * fails.
 */
package com.solsaren.imusim

/** Erase device NVS action closure. */
internal class EraseDeviceNvsAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.eraseDeviceNvs(EraseDeviceNvsResultHandler(service))
    }
}
