package renbezo.lifecycle;

/** Where an ad channel's settings come from: the app id the channel's SDK is started with. */
public interface AdSource {

    String getAppId();
}
