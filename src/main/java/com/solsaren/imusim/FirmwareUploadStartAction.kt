/*
 * Starts the firmware upload with the given bytes, passing false as the second argument of
 * startFirmwareUpload.
 */
package com.solsaren.imusim

internal class FirmwareUploadStartAction(
    private val service: ImuBleForegroundService,
    private val bytes: ByteArray,
) : () -> Unit {
    override fun invoke() {
        service.startFirmwareUpload(bytes, false)
    }
}
