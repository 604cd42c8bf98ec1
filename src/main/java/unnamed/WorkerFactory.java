package unnamed;

import io.reactivex.Scheduler;

/**
 * Creates workers and hands each one to the given callback.
 */
public interface WorkerFactory {

    /**
     * Each worker reaches the callback together with its index.
     */
    void createWorkers(int expectedCount, WorkerCallback callback);

    interface WorkerCallback {

        /**
         * onWorker will be called when a new worker is ready.
         * @param index worker index.
         * @param worker the created worker
         */
        void onWorker(int index, Scheduler.Worker worker);
    }
}
