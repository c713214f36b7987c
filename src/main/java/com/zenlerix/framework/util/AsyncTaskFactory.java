package com.zenlerix.framework.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks one after another on the UI thread's queue, each followed by its callback, so that
 * work queued during start-up runs after the current frame.
 */
public class AsyncTaskFactory {
	public interface SyncTask {
		Object doTask();
	}

	public interface SyncCallback {
		void onTaskFinished(Object result);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(final SyncTask task, final SyncCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onTaskFinished(task.doTask());
			}
		});
	}
}
