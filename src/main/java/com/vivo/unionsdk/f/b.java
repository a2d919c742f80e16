/*
 * Runs a single-instance verification session and routes plugin commands. The public 驶(callback,
 * activity, clientId) entry sets a busy flag, gathers the app id, order id and token into the
 * shared map 藞, and, when NetworkManager reports isUseImpl, opens a ServicePluginChannel with this
 * object as its state listener. Otherwise, or when onStateChanged fires, the work goes to g_2 with
 * the stored session values. 始() and 始(int) deliver success or failure to the callback, report it,
 * then clear the session references. Command and APK checks go to the plugin service or to
 * CommandClient, depending on 式().
 */
package com.vivo.unionsdk.f;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.g_2;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.StringDecoder;

public class b implements com.vivo.unionsdk.plugin.ExitState.StateListener {
	/**
	 * Cleared by 藛() after the first result, so a later 始() or 始(int) reports and logs but no
	 * longer reaches the callback.
	 */
	private AuthenticCallback 式;
	private Activity 示;
	private String 士;
	private com.vivo.unionsdk.plugin.ServicePluginChannel 藛;
	private String 藡;
	private String 藟;
	private String 藠;
	private Handler 始 = new Handler();
	/**
	 * Filled by 士() and exposed by 示(); 藛() does not clear it, so the last session's values remain
	 * readable.
	 */
	private HashMap 藞 = new HashMap();

	/**
	 * Set true when a session starts; nothing in this class sets it back except the static setter
	 * below, so further sessions are ignored until then.
	 */
	private boolean 驶 = false;

	private b() {
	}

	public b(c marker) {
		this();
	}

	private void 士() {
		// Values may be null, or left over from an earlier session when 式(packageName) found no
		// account info.
		this.藞.put(StringDecoder.decode(new byte[]{}, 30), this.藡);
		this.藞.put(StringDecoder.decode(new byte[]{}, 251), this.藟);
		this.藞.put(StringDecoder.decode(new byte[]{}, 37), this.藠);
	}

	private void 始(String data, BaseCommand command) {
		try {
			if (藞() != null) {
				// With no bound service the command is silently dropped, and a RemoteException is
				// only logged.
				藞().doCommand(command.getCommandKey(), command.getJsonArg(), data, 4741);
			}
		} catch (RemoteException e) {
			com.vivo.unionsdk.utils.Logger.error(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 204), e);
		}
	}

	private boolean 始(String path) {
		if (藞() != null) {
			try {
				// Returns false both when no service is bound and when the remote call fails.
				return 藞().checkApkAbility(path, null, null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private void 式(String packageName) {
		com.vivo.sdkplugin.params.PayParams info = com.vivo.unionsdk.pay2.NetworkManager.getInstance().getApi().getAccountInfo(packageName);
		// With no account info, 藟 and 藠 keep whatever values the previous session left.
		if (info != null) {
			this.藟 = info.getOrderId();
			this.藠 = info.getToken();
		}
	}

	private void 藛() {
		this.示 = null;
		this.藛 = null;
		this.式 = null;
		com.vivo.unionsdk.pay2.PackageVersionUtils.getInstance().clearPluginCallback();
		com.vivo.unionsdk.pay2.PackageVersionUtils.getInstance().clearPluginPayCallback();
	}

	private ExecuteServiceAIDL 藞() {
		// Null when no channel was opened, when onStateChanged dropped it, or when its service is
		// not available yet.
		if (this.藛 == null || this.藛.getService() == null) {
			return null;
		}
		return this.藛.getService();
	}

	public static b 驶() {
		return a.驶;
	}

	private void 驶(Context context) {
		if (式()) {
			int key = com.vivo.unionsdk.utils.DeviceUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 34));
			// Passing this as the listener is what makes the channel call onStateChanged.
			this.藛 = new com.vivo.unionsdk.plugin.ServicePluginChannel(context, StringDecoder.decode(new byte[]{}, 176), -1, key, this);
			this.藛.start();
			CommandClient.getInstance().init(context);
			return;
		}
		// Leaving the channel null tells the caller to fall back to g_2.
		this.藛 = null;
	}

	// Sets the busy flag from outside the class.
	public static boolean 驶(b instance, boolean value) {
		instance.驶 = value;
		return value;
	}

	public void 始() {
		com.vivo.unionsdk.utils.Logger.log(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 73));
		if (this.式 != null) {
			this.式.verifyOk();
		}
		// Reports with 示 before 藛() nulls it; swapping these lines would report a null activity.
		com.vivo.unionsdk.report.ReportHelper.reportArray(this.示, StringDecoder.decode(new byte[]{}, 130), new String[0]);
		藛();
	}

	public void 始(int state) {
		String message = StringDecoder.decode(new byte[]{}, 76) + state;
		com.vivo.unionsdk.utils.Logger.log(StringDecoder.decode(new byte[]{}, 255), message);
		if (this.式 != null) {
			this.式.verifyFailed(state);
		}
		com.vivo.unionsdk.report.ReportHelper.reportArray(this.示, StringDecoder.decode(new byte[]{}, 212), new String[]{ String.valueOf(state) });
		藛();
	}

	public boolean 式() {
		return com.vivo.unionsdk.pay2.NetworkManager.getInstance().isUseImpl();
	}

	public Map 示() {
		return this.藞;
	}

	@Override
	public void onStateChanged(int i) {
		// Any nonzero state drops the channel, so later plugin-routed commands find no service and
		// are skipped.
		if (i != 0) {
			this.藛 = null;
		}
		// g_2 runs on every state change, including state 0, with the values saved when the
		// session began.
		g_2.驶(this.式, this.示, this.士, this.藡, this.藟, this.藠).驶();
	}

	public void 驶(AuthenticCallback callback, Activity activity, String clientId) {
		// A second call while busy returns at once and never invokes its callback.
		if (this.驶) {
			return;
		}
		String body = StringDecoder.decode(new byte[]{}, 242) + activity.getPackageName();
		com.vivo.unionsdk.utils.Logger.log(StringDecoder.decode(new byte[]{}, 201), body);
		// The Handler was created without a looper argument, so it posts to the looper of the
		// thread that created the singleton.
		this.始.postDelayed(new c(this), 1000L);
		this.驶 = true;
		this.式 = callback;
		this.示 = activity;
		this.士 = clientId;
		this.藡 = com.vivo.unionsdk.pay2.NetworkManager.getInstance().getApi().getAppId();
		// Order matters: 藡 is set first, then 式 fills 藟 and 藠, and only then does 士() copy all
		// three into the map.
		式(activity.getPackageName());
		士();
		com.vivo.unionsdk.report.ReportHelper.reportArray(this.示, StringDecoder.decode(new byte[]{}, 173), new String[0]);
		驶(activity);
		// Without a plugin channel the session goes straight to g_2.
		if (this.藛 == null) {
			g_2.驶(callback, activity, clientId, this.藡, this.藟, this.藠).驶();
		}
	}

	public void 驶(String data, BaseCommand command) {
		// The choice is made on each call, so a change in isUseImpl switches the route between the
		// plugin service and CommandClient.
		if (式()) {
			始(data, command);
		} else {
			CommandClient.getInstance().sendCommandToServer(data, command);
		}
	}

	public boolean 驶(String path) {
		if (式()) {
			return 始(path);
		}
		return CommandClient.getInstance().checkApkAbility(path);
	}

	public static class a {
		/**
		 * Built eagerly when a is first loaded; the constructor's marker argument is ignored.
		 */
		public static b 驶 = new b(null);
	}
}
