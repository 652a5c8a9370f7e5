/*
 * Logs at info level whether the MT200 scan trigger succeeded, under the ImuBleService tag.
 */
package com.solsaren.imusim

import android.util.Log

private object Mt200TriggerLogger : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        Log.i(
            "ImuBleService",
            if (ok) "MT200 scan trigger ok" else "MT200 scan trigger failed",
        )
    }
}
