/*
 * Starts a floor-calibration clear over BLE and passes the outcome to a handler that reports it
 * and re-reads the status.
 */
package com.solsaren.imusim

/** Floor-cal clear action closure. */
internal class FloorCalibClearAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.floorCalibClear(FloorCalibClearResultHandler(service))
    }
}
