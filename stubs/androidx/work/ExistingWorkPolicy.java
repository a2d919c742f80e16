// Stand-in for androidx.work (an AAR, not on a Maven class path): what to do when a unique work is enqueued again.
package androidx.work;

public enum ExistingWorkPolicy {
    /** An unfinished work of the same name stays; the new request is dropped. */
    KEEP
}
