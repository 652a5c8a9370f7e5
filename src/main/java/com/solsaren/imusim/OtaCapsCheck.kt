package com.solsaren.imusim

internal class OtaCapsCheck(
    private val service: ImuBleForegroundService,
) : () -> Boolean {
    // No caps reported yet counts as OTA-capable; otherwise bit 0x40 must be set.
    override fun invoke(): Boolean =
        service.caps == 0 || (service.caps and 0x40) != 0
}
