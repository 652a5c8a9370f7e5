/*
 * Arms monitoring through the BLE client and reports the outcome through VibroArmResult.
 */
package com.solsaren.imusim

class VibroArmAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.bleClient.vibroArm(VibroArmResult(service))
    }
}
