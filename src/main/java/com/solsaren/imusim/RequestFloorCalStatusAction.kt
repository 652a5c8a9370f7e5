/*
 * Reads floor-calibration status over BLE; its handler forwards the JSON to callbacks or shows an
 * error banner on failure.
 */
package com.solsaren.imusim

/** Floor-cal status action closure. */
internal class RequestFloorCalStatusAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.readFloorCalStatus(RequestFloorCalStatusResultHandler(service))
    }
}
