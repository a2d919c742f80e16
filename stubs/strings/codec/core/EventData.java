// Stand-in for the ad plugin's report event, which is not part of this app: NullGuard only prints it.
package strings.codec.core;

public class EventData {
}
