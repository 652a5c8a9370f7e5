/*
 * Asks the service to flush offload acks, passing 0L.
 */
package com.solsaren.imusim

private class FlushOffloadAcksSeven(
    private val service: ImuBleForegroundService,
) : () -> Unit {
    override fun invoke() {
        service.scheduleFlushOffloadAcks(0L)
    }
}
