/*
 * Reports a UI visibility change to the service through onUiVisibleChanged when invoked.
 */
package com.solsaren.imusim

class SetUiVisibleAction(
    private val service: ImuBleForegroundService,
    private val active: Boolean,
) : () -> Unit {
    override fun invoke() {
        service.onUiVisibleChanged(active)
    }
}
