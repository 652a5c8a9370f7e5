package com.solsaren.imusim

import android.content.Context
import java.io.File

/**
 * Exports crashes and verdicts as JSON lines under files/offload; the crash file is also where
 * [CloudUploader] finds the crashes still pending.
 */
class OffloadExporter(context: Context) {
    /**
     * The offload directory is created when the exporter is built, so later appends do not fail on
     * a missing folder.
     */
    private val dir = File(context.filesDir, "offload").apply { mkdirs() }
    val crashFile = File(dir, "crashes.jsonl")
    private val verdictFile = File(dir, "verdicts.jsonl")

    @Synchronized
    fun exportCrashJson(json: String) {
        // The same crash line is written once only. Each call reads the whole file to check this.
        if (crashFile.exists() && json in crashFile.readLines()) return
        crashFile.appendText("$json\n")
    }

    @Synchronized
    fun exportVerdict(status: ImuProtocol.Status) = verdictFile.appendText("${status.toJson()}\n")
}
