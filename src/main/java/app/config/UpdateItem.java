package app.config;

/**
 * An update offered to the player: the texts the update dialog shows, the link the update is got from and how
 * (action 0: downloaded in the app, 1: the app store's page of this app, 2: the link opened as it is), and whether
 * the offered version is installed already.
 */
public class UpdateItem {
    public String title;
    public String content;
    public String linkUrl;
    public int action;
    public boolean installed;

    public UpdateItem(String title, String content, String linkUrl, int action, boolean installed) {
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
        this.action = action;
        this.installed = installed;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getAction() {
        return action;
    }

    public boolean isInstalled() {
        return installed;
    }
}
