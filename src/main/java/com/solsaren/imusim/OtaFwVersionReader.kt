/*
 * Gives the firmware version from the last device status, or an empty string when there is no
 * status.
 */
package com.solsaren.imusim

internal class OtaFwVersionReader(
    private val service: ImuBleForegroundService,
) : () -> String {
    override fun invoke(): String = service.lastDeviceStatus?.fwVersion ?: ""
}
