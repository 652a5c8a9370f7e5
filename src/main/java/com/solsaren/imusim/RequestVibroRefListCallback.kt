/*
 * Delivers one ref list JSON string to a single IImuBleCallback through onVibroRefList.
 */
package com.solsaren.imusim

class RequestVibroRefListCallback(private val json: String) : (IImuBleCallback) -> Unit {
    override fun invoke(it: IImuBleCallback) {
        it.onVibroRefList(json)
    }
}
