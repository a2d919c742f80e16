/*
 * Keeps an install time and a session start time in MmkvStore and reports how long ago each was.
 * Both fields start at zero, so init must run before the getters.
 */
package app.asset.cache;

import app.singleton.SingletonFactory;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AppSession extends SingletonFactory {
	public static AppSession getInstance() {
		return (AppSession) getInstance(AppSession.class);
	}

	public long installTime, sessionStart;

	public void init() {
		long curr = System.currentTimeMillis();

		// A stored zero means no install time was saved yet, so the current time is written once
		// and later runs keep it; the read and write keys come from separate decoder calls.
		if (0L == (installTime = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 56), 0L))) {
			MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 114), installTime = curr);
		}

		long last_time = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 193), 0L);
		int sign = 0L < last_time ? -1 : 0L == last_time ? 0 : 1;

		MmkvStore.putLong(ByteChainDecoder.decodeChain(new byte[]{}, 220), sessionStart = curr);
	}

	public long getAgeMillis() {
		long curr = System.currentTimeMillis();
		// Clamped to zero if the clock reads earlier than the install time.
		return curr > installTime ? curr - installTime : 0;
	}

	public int getSessionSeconds() {
		long curr = System.currentTimeMillis();
		// Integer division drops the remainder, so 4500 ms since session start reports 4 seconds.
		return (int) ((curr > sessionStart ? curr - sessionStart : 0) / 1000);
	}
}
