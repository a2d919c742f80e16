/*
 * Works as the game activity's own Lifecycle: the activity calls each onX step here, the step
 * moves a private GameLifecycle, and that lifecycle calls its observers with the owner given to
 * the constructor. Calls that are no lifecycle events skip the observers and go straight to the
 * ad, pay and login managers. The activity kept by onCreate is the only state the other methods
 * share, so onWindowFocusChanged does nothing before onCreate has run.
 */
package sdk.core.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import com.g.login.LoginManager;

import app.ads.splash.AdRequest;
import app.asset.cache.DeviceHelper;
import app.pay.order.OrderPayManager;

/**
 * The game activity's lifecycle: tells its observers (the game facade) of each step, hands new intents, activity
 * results and the steps that are no lifecycle events on to the app's components and the social agents, and answers
 * the back key through the facade's key gate.
 */
public class AspectUtil {

    /**
     * What every observer receives as its LifecycleOwner, not this object or its lifecycle.
     */
    private final LifecycleOwner owner;
    private final GameLifecycle lifecycle = new GameLifecycle();
    /**
     * Null until onCreate; only onWindowFocusChanged reads it.
     */
    private Activity activity;

    public AspectUtil(LifecycleOwner owner) {
        this.owner = owner;
    }

    public Lifecycle lifecycle() {
        return lifecycle;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        this.activity = activity;
        // The state changes before any observer is called, so an observer that reads
        // getCurrentState in its callback sees the new state.
        lifecycle.move(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        lifecycle.move(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        lifecycle.move(Lifecycle.Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        lifecycle.move(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        lifecycle.move(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        lifecycle.move(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * The same intent goes to the ad requests, then the pay manager, then the login manager, in
     * that order.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        AdRequest.onNewIntent(activity, intent);
        OrderPayManager.getInstance().activityOnNewIntent(intent);
        LoginManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdRequest.onActivityResult(activity, requestCode, resultCode, data);
        OrderPayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        LoginManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRestart(Activity activity) {
        LoginManager.getInstance().activityOnRestart(activity);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        LoginManager.getInstance().activityOnSaveInstanceState(activity, outState);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LoginManager.getInstance().activityOnConfigurationChanged(activity, newConfig);
    }

    /** Back opens the game's exit, while the keys are enabled. */
    public void onBackPressed() {
        // keyEnable changes only once setKeyEnable's delay has passed, so a press that comes
        // sooner still sees the old state.
        if (EventCache.getInstance().getKeyEnable()) {
            EventCache.getInstance().openExitGame();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs only when focus is gained; losing focus leaves the window as it is.
        if (hasFocus && activity != null) {
            DeviceHelper.setImmersiveMode(activity);
        }
    }

    /**
     * Checks nothing: an observer added late hears only the events after it was added, and one
     * added twice hears each event twice.
     */
    private final class GameLifecycle extends Lifecycle {
        private final List<LifecycleObserver> observers = new ArrayList<>();
        private State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void move(Event event) {
            // Each state comes from the event, e.g. ON_PAUSE gives STARTED, ON_STOP gives CREATED
            // and ON_DESTROY gives DESTROYED.
            state = event.getTargetState();
            // Iterating a copy lets an observer add or remove observers, itself included, during a
            // callback without a ConcurrentModificationException; such a change takes effect from
            // the next event.
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                if (observer instanceof DefaultLifecycleObserver) {
                    DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
                    switch (event) {
                        case ON_CREATE: o.onCreate(owner); break;
                        case ON_START: o.onStart(owner); break;
                        case ON_RESUME: o.onResume(owner); break;
                        case ON_PAUSE: o.onPause(owner); break;
                        case ON_STOP: o.onStop(owner); break;
                        case ON_DESTROY: o.onDestroy(owner); break;
                        default: break;
                    }
                }
                // An observer that implements both interfaces gets both calls, the
                // DefaultLifecycleObserver one first.
                if (observer instanceof LifecycleEventObserver) {
                    ((LifecycleEventObserver) observer).onStateChanged(owner, event);
                }
            }
        }
    }
}
