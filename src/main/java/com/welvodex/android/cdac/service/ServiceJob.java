package com.welvodex.android.cdac.service;

import java.util.Comparator;

/**
 * One job of a {@link ThreadedJobService}, identified by the start id of its service command. It
 * tells its manager when it has finished, whether it succeeded or not.
 */
public abstract class ServiceJob implements Runnable {

    public interface ServiceJobManager {
        void onJobFinished(ServiceJob job);
    }

    /** Orders jobs by their id, which is the order they were started in. */
    public static final Comparator<ServiceJob> ServiceJobComparator = new Comparator<ServiceJob>() {
        @Override
        public int compare(ServiceJob a, ServiceJob b) {
            // Compares rather than subtracting, so ids far apart with opposite signs cannot
            // overflow into the wrong order.
            return (a.getJobId() < b.getJobId()) ? -1 : ((a.getJobId() == b.getJobId()) ? 0 : 1);
        }
    };

    private final int mJobId;
    private final ServiceJobManager mManager;

    protected ServiceJob(int jobId, ServiceJobManager manager) {
        mJobId = jobId;
        mManager = manager;
    }

    public int getJobId() {
        return mJobId;
    }

    /**
     * Final, so no subclass can skip telling the manager.
     */
    @Override
    public final void run() {
        try {
            execute();
        } finally {
            // The manager hears of the job even when execute throws. The exception still
            // propagates afterwards.
            mManager.onJobFinished(this);
        }
    }

    /** The work of the job, run on a pool thread. */
    protected abstract void execute();
}
