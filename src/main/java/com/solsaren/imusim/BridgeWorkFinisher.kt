/*
 * Ends a crash-relay pass by running pending bridge work if the service is still connected, or
 * otherwise closing the relay session with a fixed reason.
 */
package com.solsaren.imusim

internal class BridgeWorkFinisher(
    private val service: ImuBleForegroundService,
) : () -> Unit {
    override fun invoke() {
        if (service.pendingBridgeWork && service.connected) {
            service.beginBridgeWorkThenFinish()
        } else {
            service.finishBleRelaySession("crash relay done")
        }
    }
}
