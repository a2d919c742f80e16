package renbezo.core.base.base;

/** An ad agent of one ad type: clears the ad of a request (by its id) that has timed out. */
public interface BaseHandler {
    void onClear(int id);
}
