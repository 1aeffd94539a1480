/*
 * Creates pool threads that set the given Android thread priority on themselves before running
 * their task.
 */
package g.a.a.h.cache;

import android.os.Process;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    private final int threadPriority;

    public PriorityThreadFactory(int priority) {
        threadPriority = priority;
    }

    @Override
    public Thread newThread(@NonNull final Runnable runnable) {
        Runnable wrapperFun = new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a thread id, setThreadPriority applies to the calling thread, so the
                    // call must run inside the new thread. If it fails, the error is recorded and
                    // the task still runs.
                    Process.setThreadPriority(threadPriority);
                }
                catch (Exception e)
                {
                    FirebaseCrashlytics.getInstance().recordException(e);

                }
                runnable.run();
            }
        };
        return new Thread(wrapperFun);
    }
}
