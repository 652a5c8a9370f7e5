/*
 * Runs the pending crash and bench uploads off the main thread and asks for a reschedule when
 * either one fails.
 */
package com.solsaren.imusim

import android.app.job.JobParameters
import android.app.job.JobService

/** The job behind [CloudUploadScheduler]: uploads what is pending, rescheduled while that fails. */
class CloudUploadJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        Thread {
            val uploader = CloudUploader(applicationContext)
            val crashes = uploader.uploadPendingCrashes(100)
            val bench = uploader.uploadPendingBatteryBench(500)
            jobFinished(params, !crashes.ok || !bench.ok)
        }.start()
        // Returns true because the work continues on the thread, which ends it with jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean = true
}
