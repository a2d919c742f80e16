/*
 * Callbacks that AbstractTask.run invokes before and after doWork, on the thread running the task.
 */
package app.net.task;

public interface TaskListener {

    void onStart(AbstractTask task);

    void onFinish(AbstractTask task);
}
