/*
 * Clears the app cache directory on a background thread each time the job runs. It deletes entries
 * older than a cutoff that starts at one day and shrinks by an hour for each extra pass. It then
 * resets the impression count and reports it to EventTracker, with free space before and after,
 * the space gained and total space. The static maxAgeMillis is the cutoff that onStartJob sets and
 * the recursive clearOldFiles reads.
 */
package com.o1.shop.services;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import app.util.AppPreferences;
import app.util.EventTracker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

public class CacheExpiryJobService extends JobService {
	public static long maxAgeMillis;
	
	/**
	 * Recurses only into children last modified longer ago than maxAgeMillis, so a recent
	 * subdirectory is skipped with all its content. Old plain files are deleted during the
	 * recursion. The directory passed in is deleted last, which File.delete does only when it is
	 * empty.
	 */
	public static void clearOldFiles(File file, Context context) {
		if (file != null && file.isDirectory()) {
			String[] list = file.list();
			for (int index = 0; index < list.length; index++) {
				File child = new File(file, list[index]);
				long lastModified = child.lastModified();
				if (System.currentTimeMillis() - lastModified > maxAgeMillis)
					clearOldFiles(child, context);
			}
			file.delete();
		} else if (file != null && file.isFile()) {
			file.delete();
		}
	}
	
	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		// The cache is walked and cleared on a thread of its own, not on the main thread that starts the job.
		new Thread(() -> {
			maxAgeMillis = (long) 86400000;
			double totalSpace = (double) getCacheDir().getTotalSpace();
			Double.isNaN(totalSpace);
			Double.isNaN(totalSpace);
			// Dividing by 2^30 gives gibibytes; the free-space values below use the same divisor,
			// while the cleared space uses 2^20, mebibytes.
			totalSpace /= 1.073741824E9;
			double freeSpace = (double) getCacheDir().getFreeSpace();
			try {
				File cacheDir = getCacheDir();
				boolean keepClearing = true;
				// Clear again with a one hour shorter expiry while the cache is not smaller than the available memory
				while (keepClearing) {
					clearOldFiles(cacheDir, this);
					long length = getCacheDir().length();
					ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
					activityManager.getMemoryInfo(memoryInfo);
					// Both operands are long, so the division truncates: 300 / 1000 gives 0 and
					// ends the loop, while any length of at least availMem gives 1 or more and
					// cuts the cutoff by one hour for another pass.
					if (length / memoryInfo.availMem > 0.0F) {
						maxAgeMillis -= (long) 3600000;
					} else {
						keepClearing = false;
					}
				}
				double freeSpace2 = (double) getCacheDir().getFreeSpace();
				// The impression count is read and then reset to 0, so each run reports only what
				// built up since the previous run.
				int impressionTrackCount = AppPreferences.getInstance(this).preferences.getInt("IMPRESSION_TRACK_COUNT", 0);
				SharedPreferences.Editor edit = AppPreferences.getInstance(this).preferences.edit();
				edit.putInt("IMPRESSION_TRACK_COUNT", 0);
				edit.apply();
				Double.isNaN(freeSpace2);
				Double.isNaN(freeSpace);
				Double.isNaN(freeSpace2);
				Double.isNaN(freeSpace);
				double clearedSpace = (freeSpace2 - freeSpace) / 1.048576E6;
				EventTracker eventTracker = new EventTracker(this);
				Double.isNaN(freeSpace);
				Double.isNaN(freeSpace);
				Double.isNaN(freeSpace2);
				Double.isNaN(freeSpace2);
				freeSpace /= 1.073741824E9;
				freeSpace2 /= 1.073741824E9;
				eventTracker.trackCacheAnalytics(impressionTrackCount, freeSpace, freeSpace2, clearedSpace, totalSpace);
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
			// Runs even after an exception, with false so the job is not rescheduled.
			jobFinished(jobParameters, false);
		}).start();
		// True keeps the job open until the thread calls jobFinished.
		return true;
	}
	
	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		return false;
	}
}
