package app.cache.callbacks;

/** Hears each game event that the plug-ins are told of. */
public interface ProgressListener {
    void onProgress(String event);
}
