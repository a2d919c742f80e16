/*
 * Plain mutable holder pairing a title with a long timestamp; the fields are public and the
 * accessors add no checks.
 */
package app.lifecycle.deeplink;

public class PromptInfo {
    public String title;
    public long timestamp;

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
