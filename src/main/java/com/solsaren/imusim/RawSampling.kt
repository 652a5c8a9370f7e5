/*
 * Keeps a flag saying whether a reference recording is running, and computes the single-sided
 * magnitude spectrum of one acceleration window with a direct DFT.
 */
package com.solsaren.imusim

import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/** Raw acceleration windows from the sensor: whether a reference records, and their spectrum. */
class RawSampling {
    @Volatile
    var recording = false
        private set

    fun onRefRecording(recording: Boolean) {
        this.recording = recording
    }

    /** Magnitude spectrum (g) of a Hann-windowed, mean-free window sampled at [rateHz]. */
    fun spectrum(rateHz: Double, samples: DoubleArray): JSONObject {
        // The window needs at least two samples. With fewer, mags is empty and reading mags[peak]
        // throws.
        val n = samples.size
        val mean = samples.average()
        // This is a Hann window. It is zero at i = 0 and peaks at 1 in the middle.
        val window = DoubleArray(n) { 0.5 - 0.5 * cos(2 * PI * it / n) }
        val x = DoubleArray(n) { (samples[it] - mean) * window[it] }
        // Bins run from 0 to n/2 − 1, and bin k sits at k·rateHz/n. For example, 512 samples at
        // 800 Hz give steps of 1.5625 Hz. The inner loop makes the cost O(n²).
        val mags = DoubleArray(n / 2) { k ->
            var re = 0.0
            var im = 0.0
            for (i in 0 until n) {
                re += x[i] * cos(2 * PI * k * i / n)
                im -= x[i] * sin(2 * PI * k * i / n)
            }
            // Dividing by the window's sum undoes its coherent gain, and the factor 2 restores the
            // energy of the folded half. Together they make a sine of amplitude A read close to A.
            2 * hypot(re, im) / window.sum()
        }
        // The search starts at bin 1 so that the DC bin is never chosen. If mags has only bin 0,
        // the result falls back to 0.
        val peak = (1 until mags.size).maxByOrNull { mags[it] } ?: 0
        return JSONObject()
            .put("rate_hz", rateHz)
            .put("peak_hz", peak * rateHz / n)
            .put("peak_g", mags[peak])
            .put("mags", JSONArray(mags.map { Math.round(it * 1e4) / 1e4 }))
    }
}
