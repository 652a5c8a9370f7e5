/*
 * When invoked, rebroadcasts the relay state and then pushes session restore to all, in that
 * order.
 */
package com.solsaren.imusim

class RequestStateAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.broadcastRelayState()
        service.pushSessionRestoreToAll()
    }
}
