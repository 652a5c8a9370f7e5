/*
 * Schedules the upload retry job under a fixed id, so a new schedule replaces any job still
 * pending.
 */
package com.solsaren.imusim

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

/** Background retry of the pending uploads, on the framework's JobScheduler. */
object CloudUploadScheduler {
    const val JOB_ID = 4101

    fun enqueueNow(context: Context) {
        val job = JobInfo.Builder(JOB_ID, ComponentName(context, CloudUploadJobService::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setBackoffCriteria(30_000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
            .build()
        context.getSystemService(JobScheduler::class.java)?.schedule(job)
    }
}
