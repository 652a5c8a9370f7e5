package com.solsaren.imusim

/** Starts a BLE scan from tryDirectConnect. */
internal class TryDirectConnectCallback(private val client: BleImuClient) : () -> Unit {
    /**
     * Falls back to a full BLE scan instead of connecting here; the scan decides which device to
     * use.
     */
    override fun invoke() {
        client.startBleScan()
    }
}
