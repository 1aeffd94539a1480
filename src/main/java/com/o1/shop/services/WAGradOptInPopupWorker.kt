/*
 * A WorkManager worker whose only work when it runs is to set a static flag and then report
 * success.
 */
package com.o1.shop.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class WAGradOptInPopupWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        var workerOneTimeRequestCreated: Boolean = false
    }

    override fun doWork(): Result {
        workerOneTimeRequestCreated = true
        return Result.success()
    }
}
