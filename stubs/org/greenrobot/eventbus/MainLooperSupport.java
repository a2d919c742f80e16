// Stand-in for the Android part of EventBus (the AAR): the main thread is the main looper's, and events for
// MAIN-thread subscribers are posted to it.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class MainLooperSupport implements MainThreadSupport {

    @Override
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public Poster createPoster(final EventBus eventBus) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Poster() {
            @Override
            public void enqueue(final Subscription subscription, final Object event) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventBus.invokeSubscriber(subscription, event);
                    }
                });
            }
        };
    }
}
