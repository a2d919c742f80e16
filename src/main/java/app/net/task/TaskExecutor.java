/*
 * Singleton that owns three thread pools: a two-thread fixed pool, a cached pool and a
 * single-thread pool. postDelayed and post wrap a Runnable in an AbstractTask that sleeps and then
 * runs it. submit sends that task to the cached pool through dispatch, which picks a pool by code.
 */
package app.net.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.asset.cache.LogHelper;
import app.battery.strings.StringDecoder;

public class TaskExecutor {

    public ExecutorService fixedPool = null;

    public ExecutorService cachedPool = null;

    public ExecutorService singlePool = null;

    /**
     * The JVM creates INSTANCE when Holder is first used, so the pools start on the first
     * getInstance call.
     */
    public static final class Holder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    public static TaskExecutor getInstance() {
        return Holder.getInstance();
    }

    public TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public void postDelayed(final Runnable runnable, final long delayMillis) {
        if (runnable == null) {
            return;
        }
        // The delay is a sleep on the pool thread, so each pending delayed runnable holds a
        // cached-pool thread; an interrupt only prints the trace and runs the runnable early.
        AbstractTask task = new AbstractTask() {

            @Override
            public void doWork() {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String msg = StringDecoder.decode(new byte[]{}, 50) + getProgress();
                LogHelper.info(StringDecoder.decode(new byte[]{-52}, 184), msg);
                runnable.run();
            }
        };

        // 以秒为单位的当前时间
        Long time = System.currentTimeMillis() / 1000;
        int delays = time.intValue();
        task.setProgress(delays);
        submit(task);
    }

    public void submit(AbstractTask runnable) {
        dispatch(runnable, 2);
    }

    // 1: 单线程池, 2: 缓存线程池, 3: 固定线程池, 其他值忽略
    public void dispatch(AbstractTask runnable, int clazz) {
        ExecutorService action;
        switch (clazz) {
            case 1:
                action = singlePool;
                break;
            case 2:
                action = cachedPool;
                break;
            case 3:
                action = fixedPool;
                break;
            default:
                // Unknown codes drop the task without error.
                return;
        }
        action.execute(runnable);
    }

    public void post(Runnable task) {
        postDelayed(task, 0L);
    }
}
