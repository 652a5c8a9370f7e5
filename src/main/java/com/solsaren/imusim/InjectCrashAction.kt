/*
 * Sends a crash-inject request of a chosen kind over BLE, with a handler that reports the result
 * as a banner.
 */
package com.solsaren.imusim

/** Inject-crash action closure with captured optional kind. */
internal class InjectCrashAction(
    private val kind: String?,
    private val service: ImuBleForegroundService,
) : () -> Unit {
    override fun invoke() {
        // A null kind falls back to "panic", and the same value goes to the device and the banner
        // text, e.g. null yields "Crash inject (panic) queued".
        val resolvedKind = kind ?: "panic"
        service.bleClient.injectCrash(resolvedKind, InjectCrashResultHandler(service, resolvedKind))
    }
}
