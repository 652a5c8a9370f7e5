/*
 * Gives the firmware version code from the last device status, or 0 when there is no status.
 */
package com.solsaren.imusim

internal class OtaFwVersionCodeReader(
    private val service: ImuBleForegroundService,
) : () -> Int {
    override fun invoke(): Int = service.lastDeviceStatus?.fwVersionCode ?: 0
}
