/*
 * Holds a task's timestamp, priority, name and count as public fields with getters; each
 * constructor sets timestamp and priority and fills a different subset of the rest.
 */
package app.download.task.worker.net;

public class TaskInfo {

    public long timestamp;

    public String name;

    public int count;

    public int priority;

    /**
     * Leaves count at its default of 0.
     */
    public TaskInfo(long timestamp, int priority, String name) {
        this.timestamp = timestamp;
        this.priority = priority;
        this.name = name;
    }

    /**
     * Stores count but not name, so name stays null; extra is not stored.
     */
    public TaskInfo(long timestamp, int priority, int count, int extra) {
        this.timestamp = timestamp;
        this.priority = priority;

        this.count = count;
    }

    // 此重载不保存 count
    public TaskInfo(long timestamp, int priority, int count, String extra) {
        this.timestamp = timestamp;
        this.priority = priority;
    }

    /**
     * Sets the same fields as the int overload, and extra is not stored either.
     */
    public TaskInfo(long timestamp, int priority, int count, long extra) {
        this.timestamp = timestamp;
        this.priority = priority;
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getPriority() {
        return priority;
    }
}
