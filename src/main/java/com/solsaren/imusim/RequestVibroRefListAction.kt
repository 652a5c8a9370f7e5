/*
 * Starts a ref list read on the BLE client and hands its result to a RequestVibroRefListReader.
 */
package com.solsaren.imusim

class RequestVibroRefListAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.readVibroRefList(RequestVibroRefListReader(service))
    }
}
