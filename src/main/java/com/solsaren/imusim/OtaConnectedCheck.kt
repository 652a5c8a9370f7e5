/*
 * Answers with service.connected each time it is called.
 */
package com.solsaren.imusim

internal class OtaConnectedCheck(
    private val service: ImuBleForegroundService,
) : () -> Boolean {
    override fun invoke(): Boolean = service.connected
}
