/*
 * Shows an operator banner: alert gives an ERROR banner, otherwise an operatorLevel of 1 or higher
 * gives WARN, and level 0 shows nothing.
 */
package com.solsaren.imusim

private class OperatorStatusBanner(
    private val alert: Boolean,
    private val service: ImuBleForegroundService,
    private val op: CloudOperatorApi.OperatorStatus,
) : () -> Unit {
    override fun invoke() {
        when {
            alert -> service.broadcastBanner(
                StatusBannerLevel.ERROR,
                "Operator ALARM — page the mechanic",
            )
            // Reached only without alert, so alert takes precedence over the level.
            op.operatorLevel >= 1 -> service.broadcastBanner(
                StatusBannerLevel.WARN,
                "Operator WARN — trend, not a single window",
            )
        }
    }
}
