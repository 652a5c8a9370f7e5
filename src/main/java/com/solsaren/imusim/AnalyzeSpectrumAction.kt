/*
 * Packages the service's spectrum-analysis start as a no-argument function object that can be run
 * later.
 */
package com.solsaren.imusim

/** Analyze → `startSpectrumAnalysis()`. */
internal class AnalyzeSpectrumAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        service.startSpectrumAnalysis()
    }
}
