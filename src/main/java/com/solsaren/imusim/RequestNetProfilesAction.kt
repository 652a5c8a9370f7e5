package com.solsaren.imusim

/**
 * Net profiles request → `bleClient.requestNetProfiles()`.
 *
 * @property service owner service
 */
internal class RequestNetProfilesAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        // No result handler is passed, so no banner reports the outcome here.
        service.bleClient.requestNetProfiles()
    }
}
