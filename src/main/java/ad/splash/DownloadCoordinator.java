/*
 * Posts, updates and removes download notifications, one per link: the notification id is the
 * CRC32 of the link's bytes, so repeated show calls with the same link replace one notification,
 * and cancel with that link removes it. One notifier per process is built lazily on the
 * application context and reused by every caller. Each show call builds a fresh notification; from
 * Android O on, it first registers the low-importance channel that the notification is posted to.
 */
package ad.splash;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.zip.CRC32;

public class DownloadCoordinator {

    /** Shows a download in the notification bar, one notification per link (its id is the link's hash). */
    public static class DownloadNotifier {
        private static final String CHANNEL = "download";

        private static DownloadNotifier instance;

        private final Context context;
        private final NotificationManager manager;

        public static synchronized DownloadNotifier getInstance(Context context) {
            if (instance == null) {
                // Holding the application context keeps the shared instance from pinning whichever
                // activity asked for it first.
                instance = new DownloadNotifier(context.getApplicationContext());
            }
            return instance;
        }

        private DownloadNotifier(Context context) {
            this.context = context;
            this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        /**
         * The CRC32 value fits in 32 unsigned bits; callers cast it to int, which keeps those
         * bits, so 0xFFFFFFFF becomes the id -1.
         */
        public long hash(byte[] data) {
            CRC32 crc = new CRC32();
            crc.update(data);
            return crc.getValue();
        }

        /** Progress in percent; at 100 the notification shows the finished download and can be swiped away. */
        public void show(String url, String title, int progress) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL,
                        NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            // Any progress of 100 or more counts as done: 42 gives an ongoing notification with a
            // bar at 42 of 100, while 100 gives the done icon, no bar (max 0) and a notification
            // the user can dismiss.
            boolean running = progress < 100;
            manager.notify((int) hash(url.getBytes()), builder
                    .setSmallIcon(running ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                    .setContentTitle(title)
                    .setContentText(progress + "%")
                    .setProgress(running ? 100 : 0, running ? progress : 0, false)
                    .setOngoing(running)
                    .setOnlyAlertOnce(true)
                    .build());
        }

        public void cancel(String url) {
            manager.cancel((int) hash(url.getBytes()));
        }
    }
}
