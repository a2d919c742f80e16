/*
 * Calls UpdateDialog.showDelayed with the task's dialog, context, item and title view, read from
 * the task at run time rather than at construction.
 */
package app.config;

public class DelayedActionRunnable implements Runnable {
    public final UpdateCheckDialogTask task;

    public DelayedActionRunnable(UpdateCheckDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UpdateDialog.showDelayed(task.updateDialog,  task.context, task.item,  task.titleView);
    }
}
