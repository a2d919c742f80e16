/*
 * Holds one notice as a mutable bean: every field is public and also has a plain getter and
 * setter, so callers may read or fill it either way, and nothing checks or converts the values.
 */
package app.notice;

/** One notice of the notice payload: its id, texts, order, show rule (action), show count and button style. */
public class NoticeItem {
    /**
     * Stays null until set, like the other strings, since no default or empty-string fallback is
     * given.
     */
    public String id;
    public String title;
    public String description;
    /**
     * The int fields start at 0 when not set, so an unset order, rule, count or style reads as 0.
     */
    public int index;
    public int action;
    public int count;
    public int style;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIndex() {
        return index;
    }

    public int getAction() {
        return action;
    }

    public int getCount() {
        return count;
    }

    public int getStyle() {
        return style;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
