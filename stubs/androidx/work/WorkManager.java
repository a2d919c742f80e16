// Stand-in for androidx.work (an AAR, not on a Maven class path): runs each enqueued worker's doWork() on one executor.
package androidx.work;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {

    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, OneTimeWorkRequest> works = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The policy is ignored and behaves as KEEP; unlike WorkManager, work is held only in memory,
     * the Result of doWork is dropped and no Operation is returned.
     */
    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy,
            OneTimeWorkRequest request) {
        OneTimeWorkRequest current = works.get(uniqueWorkName);
        if (current != null && !current.future.isDone()) {
            return;
        }
        try {
            request.worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.inputData));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        works.put(uniqueWorkName, request);
        final Worker worker = (Worker) request.worker;
        request.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                worker.doWork();
            }
        });
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (OneTimeWorkRequest request : works.values()) {
            if (request.tags.contains(tag)) {
                request.worker.stopped = true;
                request.future.cancel(false);
            }
        }
    }
}
