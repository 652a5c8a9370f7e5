/*
 * Passes a fixed IMU Hz override value to the BLE client when invoked.
 */
package com.solsaren.imusim

class SetImuHzOverrideAction(
    private val service: ImuBleForegroundService,
    private val hz: Int,
) : () -> Unit {
    override fun invoke() {
        service.bleClient.setImuHzOverride(hz)
    }
}
