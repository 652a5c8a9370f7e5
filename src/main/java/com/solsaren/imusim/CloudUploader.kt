package com.solsaren.imusim

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Uploads crashes and bench samples to the cloud as JSON over HTTP, with the key in each request.
 * What the cloud has not yet accepted stays pending on the phone.
 */
class CloudUploader(private val context: Context) {
    data class Result(
        val ok: Boolean,
        val accepted: Int,
        val duplicates: Int,
        val message: String,
    )

    /** The cloud answered with an error status. */
    class HttpError(val code: Int) : IOException("HTTP $code")

    /**
     * Holds, for each kind, the ids the cloud already holds. Those ids are never sent again.
     */
    private val sent = context.getSharedPreferences("cloud_sent", Context.MODE_PRIVATE)
    private val benchFile = File(context.filesDir, "bench_pending.jsonl")

    fun uploadCrashInfos(crashes: List<CrashFetcher.CrashInfo>): Result =
        upload("crashes", crashes.map { JSONObject(CrashFetcher.toOffloadJson(it)) })

    fun uploadPendingCrashes(max: Int): Result =
        upload("crashes", pending("crashes", OffloadExporter(context).crashFile, max))

    fun uploadPendingBatteryBench(max: Int): Result =
        upload("bench", pending("bench", benchFile, max))

    /**
     * One JSON object per line.
     */
    fun addBenchSample(sample: JSONObject) = synchronized(lock) { benchFile.appendText("$sample\n") }

    /**
     * A missing file gives an empty list. Sent ids are skipped, repeated ids in the file are sent
     * once, and at most max items are taken.
     */
    private fun pending(kind: String, file: File, max: Int): List<JSONObject> = synchronized(lock) {
        if (!file.exists()) return emptyList()
        val done = sent.getStringSet(kind, emptySet())!!
        file.readLines().filter { it.isNotBlank() }.map(::JSONObject)
            .filter { idOf(it) !in done }.distinctBy(::idOf).take(max)
    }

    /**
     * The lock is shared by all instances, so the job thread and the service never post the same
     * batch at once.
     */
    private fun upload(kind: String, items: List<JSONObject>): Result = synchronized(lock) {
        val settings = CloudSettings(context)
        // ok is false, so the job is rescheduled.
        if (!settings.enabled) return Result(false, 0, 0, "cloud off")
        if (items.isEmpty()) return Result(true, 0, 0, "nothing pending")
        try {
            // Only a GET that finds nothing returns null, so a POST always has a reply here.
            val reply = request(settings, "POST", kind, JSONObject().put(kind, JSONArray(items)))!!
            val result = Result(true, reply.optInt("accepted"), reply.optInt("duplicates"), "ok")
            // The cloud holds the whole batch once every item is accepted or a duplicate.
            if (result.accepted + result.duplicates >= items.size) {
                val done = sent.getStringSet(kind, emptySet())!! + items.map(::idOf)
                // commit() writes synchronously, so the ids are stored before the lock is
                // released.
                sent.edit().putStringSet(kind, done).commit()
            }
            result
        } catch (e: HttpError) {
            Result(false, 0, 0, "HTTP ${e.code}")
        } catch (e: IOException) {
            Result(false, 0, 0, "offline (${e.javaClass.simpleName})")
        }
    }

    companion object {
        private val lock = Any()

        /** A crash is known by its seq, a bench sample by its bench sid and seq. */
        private fun idOf(item: JSONObject) =
            if (item.has("sid")) "${item.getLong("sid")}:${item.getLong("seq")}" else "${item.getLong("seq")}"

        /** One JSON request to the cloud; a GET that finds nothing gives null. */
        internal fun request(settings: CloudSettings, method: String, path: String, body: JSONObject?): JSONObject? {
            // Trailing slashes are trimmed, so "base/" with "bench" gives "base/bench".
            val conn = URL("${settings.url.trimEnd('/')}/$path").openConnection() as HttpURLConnection
            try {
                conn.requestMethod = method
                conn.connectTimeout = 5_000
                conn.readTimeout = 5_000
                conn.setRequestProperty("X-Api-Key", settings.key)
                if (body != null) {
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/json")
                    conn.outputStream.use { it.write(body.toString().toByteArray()) }
                }
                val code = conn.responseCode
                // A 404 on any other method throws HttpError.
                if (code == 404 && method == "GET") return null
                if (code !in 200..299) throw HttpError(code)
                return JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            } finally {
                conn.disconnect()
            }
        }
    }
}
