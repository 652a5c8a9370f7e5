package com.solsaren.imusim

/** Refreshes device status from setImuHzOverride. */
internal class ImuHzOverrideCallback(private val client: BleImuClient) : () -> Unit {
    /**
     * Polls status only, so the rate the device actually applied is read back.
     */
    override fun invoke() {
        client.pollStatusOnly()
    }
}
