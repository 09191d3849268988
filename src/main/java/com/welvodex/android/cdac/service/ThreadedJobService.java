package com.welvodex.android.cdac.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.welvodex.android.cdac.utils.DLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs {@link ServiceJob}s for the service on a thread pool. Keeps track of the
 * started jobs so that each start id is stopped once its job and all jobs started
 * before it have finished.
 */
public abstract class ThreadedJobService extends Service implements ServiceJob.ServiceJobManager {

    public static final String TAG = "ThreadedJobService";
    
    /** How long an idle thread above the core pool size is kept alive. */
    private static final int KEEP_ALIVE_TIME = 1;
    /** The time unit that our threads remain alive. */
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    /** Number of threads that will always remain. */
    private final int CORE_POOL_SIZE;
    /** Maximum number of threads in the pool. */
    private final int MAX_CORE_POOL_SIZE;
  
    /** Work queue for generic all-purpose jobs. */
    private BlockingQueue<Runnable> mGeneralWorkQueue;
    /** The general threadpool for the application. */
    private ThreadPoolExecutor mGeneralThreadPool;

    /** Messages from our threads will be handled in this handler. */
    private Handler mHandler;
    /** The id for the message send to the handler that defines the thread is finished. */
    private static final int JOB_FINISHED = 2;
    /** The id for the message sent to the handler to start a job.*/
    private static final int START_JOB = 1;
        
    /** Contains all started jobs, sorted by jobId, mapped to whether they have finished. */
    private ConcurrentSkipListMap<ServiceJob, Boolean> mJobsReady = new ConcurrentSkipListMap<ServiceJob, Boolean>(ServiceJob.ServiceJobComparator); 
    
    /**
     * Runs only on the thread whose looper the handler was created on in onCreate, so mJobsReady
     * is only changed from that thread even though jobs finish on pool threads.
     */
    Handler.Callback mHandlerCallback = new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Both message kinds carry the ServiceJob itself as msg.obj; any other what value is
			// left unhandled and reported as such by returning false.
			final ServiceJob job = (ServiceJob) msg.obj;
			switch (msg.what){
			case START_JOB:
				// start a new job.
				mJobsReady.put(job, false);
				mGeneralThreadPool.execute(job);
				return true;
				
			case JOB_FINISHED:
				// One of our jobs has indicated it's finished, if there is now an item in the
				// jobList that has not been finished, that job may not be stopped yet.
				ServiceJob firstUnfinished = null;
				// Marks the job finished before the scan, so a job that is the oldest entry is
				// stopped in this same pass.
				mJobsReady.put(job, true);
				
				// first stop the start ids of the finished jobs before the first unfinished one.
				for (Map.Entry<ServiceJob, Boolean> serviceEntry : mJobsReady.entrySet()) {
					// The scan is in jobId order, so it stops at the oldest unfinished job; a
					// finished job with a later id keeps its start id alive until everything
					// before it is done.
					if (!serviceEntry.getValue()) {
						firstUnfinished = serviceEntry.getKey();
						break;
					}
					// Stops only this start id; the service itself ends only when this is the most
					// recent start id, so a later start keeps it running.
					stopSelf(serviceEntry.getKey().getJobId());
				}
				// When every job has finished, no entries are removed here, so later passes call
				// stopSelf again for those start ids.
				if (firstUnfinished != null) {
					// remove the jobs before the unfinished one, since they have been stopped.
					for (ServiceJob jobKey : mJobsReady.keySet()) {
						// Compares by reference, so it matches only the very instance found in the
						// scan above.
						if (firstUnfinished == jobKey) {
							break;
						}
						// Removing while iterating is allowed because the skip list map's key set
						// iterators are weakly consistent and never throw
						// ConcurrentModificationException.
						mJobsReady.remove(jobKey);
					}
				}
				return true;
			}
			return false;
		}
	};

    /**
     * Creates the service with a core pool size of the number of available
     * processors and a maximum pool size of two more.
     */
    public ThreadedJobService() {
        // With 4 processors this gives a core size of 4 and a maximum of 6; because the work queue
        // is unbounded, the pool never grows past the core size.
        this(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors() + 2);
        DLog.d(TAG, getClass().getSimpleName() + ".constructor() cores:" + Runtime.getRuntime().availableProcessors());
    }

    /**
     * Creates the service with the given core pool size, which is also used
     * as the maximum pool size.
     */
    public ThreadedJobService(int corePoolSize) {
        this(corePoolSize, corePoolSize);
    }

    /**
     * Creates the service with the given core and maximum pool sizes.
     */
    public ThreadedJobService(int corePoolSize, int maxCorePoolSize) {
        super();
        this.CORE_POOL_SIZE = corePoolSize;
        this.MAX_CORE_POOL_SIZE = maxCorePoolSize;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        DLog.i(TAG, getClass().getSimpleName() + ".onCreate() starting service");
        
        // create the work queue.
        mGeneralWorkQueue = new LinkedBlockingQueue<Runnable>();
        // Create a new threadpool so we can execute our runnables.
        mGeneralThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_CORE_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mGeneralWorkQueue);
        // make the handler that directs incoming messages after a job has finished.
        mHandler = new Handler(mHandlerCallback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DLog.i(TAG, getClass().getSimpleName() + ".onStartCommand() startId:" + startId + " intent:" + intent);
        ServiceJob job = createServiceJob(intent, startId);
        Message msg = mHandler.obtainMessage(START_JOB, job);
        msg.sendToTarget();
        // The system recreates the service after it is killed and calls onStartCommand again with
        // the last intent of every start id not yet stopped.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        DLog.i(TAG, getClass().getSimpleName() + ".onDestroy() shutting down service");
        // Running jobs are interrupted and queued jobs are dropped; their start ids are never
        // passed to stopSelf.
        cancelAllJobs();
    }
    
    /**
     * Cancels all pending jobs in the queue and interrupts any currently running jobs.
     * This is called when the service is destroyed.
     */
    private void cancelAllJobs() {
    	// Returns the jobs that were queued but never started; they are only logged.
    	List<Runnable> leftOvers = mGeneralThreadPool.shutdownNow();
        DLog.d(TAG, getClass().getSimpleName() + ".cancelAll() leftOvers:" + leftOvers);
    }
    
    @Override
    public void onJobFinished(ServiceJob job){
		DLog.i(TAG, getClass().getSimpleName()+".onJobFinished() startId:"+job.getJobId());
		// Can be called from a pool thread; sending a message hands the bookkeeping to the
		// handler's thread.
		final Message msg = mHandler.obtainMessage(JOB_FINISHED, job);
		msg.sendToTarget();
    }
    
    /**
     * Creates a {@link ServiceJob} from the supplied intent. The {@link ServiceJob}
     * has to be given the Intent and startId.
     */
    protected abstract ServiceJob createServiceJob(Intent intent, int id);
}
