package com.solsaren.imusim

/** Refreshes device status from setEspScreenOn. */
internal class EspScreenOnCallback(private val client: BleImuClient) : () -> Unit {
    /**
     * Runs only a status poll, so the device-reported screen state is read back rather than
     * assumed.
     */
    override fun invoke() {
        client.pollStatusOnly()
    }
}
