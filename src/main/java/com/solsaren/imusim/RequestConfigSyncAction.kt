/*
 * Reads the device config over BLE; the handler stores, broadcasts and reconciles a returned blob,
 * or shows a failure banner.
 */
package com.solsaren.imusim

/** Config sync action closure. */
internal class RequestConfigSyncAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.syncConfigFromDevice(RequestConfigSyncResultHandler(service))
    }
}
