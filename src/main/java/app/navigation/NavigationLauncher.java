/*
 * Starts the app's web page screens through a shared singleton reached by instance(). navigate
 * puts three strings into separate extras for one activity and starts it only from an Activity
 * context, logging otherwise. open and launchWebView instead post to the main thread and pass the
 * URL and title inside a ContentParcel to another activity.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.asset.cache.LogHelper;
import app.asset.cache.MainThread;
import app.singleton.SingletonFactory;
import com.braratra.WebActivity;
import com.selnobex.WebPageActivity;

import app.battery.strings.StringDecoder;

/**
 * Navigation Launcher
 */
public class NavigationLauncher extends SingletonFactory {

	/**
	 * Singleton
	 * @return
	 */
   	public static NavigationLauncher instance() {
   		return (NavigationLauncher) getInstance( NavigationLauncher.class );
   	}

	/**
	 * Default Constructor
	 */
	public NavigationLauncher() {
		super();
	}

	/**
	 * 
	 * @param aContext
	 * @param aUrl
	 * @param aExByUser
	 * @param aTitle
	 */
	public void navigate( Context aContext, String aExByUser, String aTitle, String aUrl ) {
		// Any non-Activity context, including null, goes to the debug-log branch, so the intent is
		// only ever started from an Activity.
		if ( aContext instanceof Activity ) {
			Intent intent = new Intent( aContext, WebPageActivity.class );
			intent.putExtra( StringDecoder.decode(new byte[]{  }, 221), aExByUser );
			intent.putExtra( StringDecoder.decode(new byte[]{  }, 179), aTitle );
			intent.putExtra( StringDecoder.decode(new byte[]{  }, 88), aUrl );
			aContext.startActivity( intent );
		} else {
			String message = StringDecoder.decode(new byte[]{  }, 39)+aExByUser;
			LogHelper.debugInfo( StringDecoder.decode(new byte[]{  }, 12), message );
		}
	}

	/**
	 * Open WebView
	 * @param aContext
	 * @param aUrl
	 */
	public void open( Context aContext, String aUrl ) {
		launchWebView( aContext, aUrl, null );
	}

	/**
	 * Open WebView
	 * @param aUrl
	 * @param aContext
	 * @param aTitle
	 */
	public void launchWebView( final Context aContext, final String aUrl, final String aTitle ) {
		MainThread.post( new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent( aContext, WebActivity.class );
				ContentParcel c = new ContentParcel();
				// The URL travels in animatorSet and the title in titleText, two string fields the
				// parcel carries across; open passes a null title.
				c.animatorSet = aUrl;
				c.titleText = aTitle;
				intent.putExtra( StringDecoder.decode(new byte[]{  }, 54), c );
				aContext.startActivity( intent );
			}
		});
	}
}
