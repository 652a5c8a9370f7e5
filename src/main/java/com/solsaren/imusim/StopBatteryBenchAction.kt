/*
 * Stops the battery bench by calling the service's internal stop method.
 */
package com.solsaren.imusim

class StopBatteryBenchAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.stopBatteryBenchInternal()
    }
}
