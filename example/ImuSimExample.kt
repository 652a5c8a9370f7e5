// The start: runs the binder calls of a calls file (-Dcalls=FILE) against the bound service with
// the device and cloud stand-ins, and prints every callback. One call a line: the IImuBleService
// method and its arguments. The stand-ins and the system take a few more lines (README).
// -Dcloud=off starts with no cloud settings.
package com.solsaren.imusim.example

import com.solsaren.imusim.IImuBleService
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImuSimExample {
    @Test
    fun run() {
        // With no -Dcalls, the sample file is used.
        val calls = File(System.getProperty("calls") ?: "example/sample.calls").readLines()
        ImuSim(print = true).use { sim ->
            if (System.getProperty("cloud") != "off") sim.cloudOn(bridgeMode = true)
            // Stored before binding, so the sensor already holds them when the first connection is
            // made.
            sim.device.storeCrash("panic")
            sim.device.storeOfflineSession(7, 0.12)
            println("-> bind and registerCallback (sensor holds 1 crash, 1 offline session)")
            sim.start().registerCallback(sim.callback)
            sim.advance(SETTLE_MS)
            for (line in calls.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                println("-> $line")
                // The first word picks the action, and the rest of the line stays one string.
                val words = line.split(Regex("\\s+"), limit = 2)
                when (words[0]) {
                    "wait" -> sim.advance(words[1].toLong())
                    "cloudConfig" -> words[1].split(" ", limit = 2).let {
                        sim.cloud.config = JSONObject(it[1])
                        sim.cloud.configRevision = it[0].toInt()
                    }
                    "cloud" -> sim.cloud.failWith = words[1].removePrefix("fail").trim().toIntOrNull() ?: 0
                    "crash" -> sim.device.storeCrash(words[1])
                    "runJobs" -> println("   upload job ran: ${sim.runScheduledUploadJob()}")
                    "fix" -> words[1].split(" ").let { sim.locationFix(it[0].toDouble(), it[1].toDouble()) }
                    else -> call(sim.api, words[0], words.getOrElse(1) { "" })
                }
                sim.advance(SETTLE_MS)
            }
            println("sensor: screen=${sim.device.screenOn} led=${sim.device.led} mode=${sim.device.mode} " +
                "imuHz=${sim.device.imuHz} crashes=${sim.device.crashes.size} offline sessions=${sim.device.offlineSessions.size} " +
                "firmware=${sim.device.firmware.size} bytes")
            println("cloud: crashes=${sim.cloud.crashes.keys} bench samples=${sim.cloud.benchSamples.size} " +
                "config rev=${sim.cloud.configRevision}")
        }
    }

    /** Calls the binder method of that name; the last argument takes the rest of the line. */
    private fun call(api: IImuBleService, name: String, rest: String) {
        // Takes the first method with that name, so overloads are not told apart. An unknown name
        // throws NoSuchElementException.
        val method = IImuBleService::class.java.methods.first { it.name == name }
        val types = method.parameterTypes
        // The split is limited to the parameter count, so the last argument keeps its spaces. With
        // two parameters, "1 a b" gives 1 and "a b". Too few words throws at words[i].
        val words = if (types.isEmpty()) emptyList() else rest.split(Regex("\\s+"), limit = types.size)
        val args = types.mapIndexed { i, type ->
            val word = words[i]
            when (type) {
                Int::class.java -> word.toInt()
                Boolean::class.java -> word.toBoolean()
                Double::class.java -> word.toDouble()
                // The text's bytes in the platform default charset.
                ByteArray::class.java -> word.toByteArray()
                else -> word
            }
        }
        method.invoke(api, *args.toTypedArray())
    }

    companion object {
        const val SETTLE_MS = 3_000L
    }
}
