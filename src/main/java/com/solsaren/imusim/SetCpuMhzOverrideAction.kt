/*
 * Passes a fixed CPU MHz override value to the BLE client when invoked.
 */
package com.solsaren.imusim

class SetCpuMhzOverrideAction(
    private val service: ImuBleForegroundService,
    private val mhz: Int,
) : () -> Unit {
    override fun invoke() {
        service.bleClient.setCpuMhzOverride(mhz)
    }
}
