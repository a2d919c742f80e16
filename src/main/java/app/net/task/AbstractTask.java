/*
 * Runnable base whose run places the subclass's doWork between optional onStart and onFinish
 * listener calls, with an int progress field.
 */
package app.net.task;

public abstract class AbstractTask implements Runnable {

    public TaskListener listener;

    public int progress = 0;

    @Override
    public void run() {
        TaskListener startListener = listener;
        if (startListener != null) {
            startListener.onStart(this);
        }

        doWork();

        // The listener is read again after doWork, so a listener changed during the work is the
        // one notified; if doWork throws, onFinish is skipped.
        TaskListener finishListener = listener;
        if (finishListener != null) {
            finishListener.onFinish(this);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public abstract void doWork();
}
