/*
 * Starts a battery bench with a trimmed label, and a null label becomes an empty string.
 */
package com.solsaren.imusim

class StartBatteryBenchAction(
    private val service: ImuBleForegroundService,
    private val label: String?,
) : () -> Unit {
    override fun invoke() {
        service.startBatteryBenchInternal(label?.trim() ?: "")
    }
}
