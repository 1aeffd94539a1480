/*
 * WorkManager job that cancels a shown notification, taking its id and an optional group key from
 * the input data.
 */
package com.o1.shop.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util.NotificationHelper

class AutoDismissNotificationWorker(private val appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

    override fun doWork(): Result {

        val notificationId = inputData.getInt("SYSTEM_NOTIFICATION_ID", 0)

        // Zero is the default for a missing id, so in that case nothing is cancelled; success is
        // reported either way.
        if (notificationId != 0) {
            NotificationHelper.cancelNotification(appContext, notificationId, inputData.getString("SYSTEM_NOTIFICATION_GROUP_KEY"))
        }
        return Result.success()
    }
}
