/*
 * Calls onFsmWarmupComplete on the service each time it is invoked.
 */
package com.solsaren.imusim

internal class RelayFsmWarmupAction(
    private val service: ImuBleForegroundService,
) : () -> Unit {
    override fun invoke() {
        service.onFsmWarmupComplete()
    }
}
