/*
 * Lazily creates one process-wide holder of a fixed-size thread pool whose threads run at
 * background priority. ImageLoadTask submits its downloads to this pool.
 */
package g.a.a.h.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CacheExecutor {
    public static CacheExecutor instance;
    public final ThreadPoolExecutor executor;
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
    public CacheExecutor()
    {
        ThreadFactory threadFactory=new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // Core and maximum sizes are both twice the processor count; for example, 4 cores give 8
        // threads. The queue is unbounded, so extra tasks wait instead of being rejected.
        executor = new ThreadPoolExecutor(  processorCount * 2,processorCount*2,30, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(),threadFactory);
       new Handler(Looper.getMainLooper());
    }

    //To make it as a singleton
    public static CacheExecutor getInstance()
    {
        // The second check, inside the lock, stops two threads that both saw null from each
        // creating a pool.
        if(instance==null) {
            synchronized (CacheExecutor.class) {
                if (instance == null) {
                    instance = new CacheExecutor();
                }
            }
        }
        return instance;
    }

}
