/*
 * Flips the ESP screen based on the last device status; with no status it assumes the screen is
 * on, so it sends off.
 */
package com.solsaren.imusim

class ToggleEspScreenAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        val current = service.lastDeviceStatus?.screenOn ?: true
        service.bleClient.setEspScreenOn(!current)
    }
}
