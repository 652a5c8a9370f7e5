/*
 * Handles a ref list read result: a non-null JSON string goes to each callback through
 * foreachCallback, and null raises an error banner instead.
 */
package com.solsaren.imusim

class RequestVibroRefListReader(private val service: ImuBleForegroundService) : (String?) -> Unit {
    override fun invoke(json: String?) {
        if (json != null) {
            service.foreachCallback(RequestVibroRefListCallback(json))
        } else {
            service.broadcastBanner(StatusBannerLevel.ERROR, "Ref list read failed")
        }
    }
}
