package com.solsaren.imusim

/**
 * Subscribe a binder callback: start BLE relay if needed, push session restore + caps.
 *
 * @property service owner service
 * @property callback the binder-proxied [IImuBleCallback]
 */
internal class RegisterCallbackAction(
    private val service: ImuBleForegroundService,
    private val callback: IImuBleCallback,
) : () -> Unit {
    override fun invoke() {
        // Starts the relay only when neither relaying nor connected, so repeated registration
        // never restarts it.
        if (!service.bleRelayActive && !service.connected) {
            service.startBleRelayMode()
        }
        // Session restore is pushed before caps, so the callback gets the restore first.
        service.pushSessionRestoreToCallback(callback)
        // A failed caps delivery must not abort registration, so the exception is swallowed.
        try {
            callback.onCaps(service.caps)
        } catch (e: Exception) {
            // delivery failure to the callback is ignored
        }
    }
}
