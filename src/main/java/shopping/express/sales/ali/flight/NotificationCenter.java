/*
 * Process-wide, in-memory publish/subscribe hub keyed by integer ids. Observers register per id
 * with addObserver and must call removeObserver themselves, because the lists hold strong
 * references. postNotificationName hands the id and arguments to every observer of that id on the
 * main thread. The observer map is guarded by its own lock, but callbacks run outside the lock on
 * a snapshot.
 */
package shopping.express.sales.ali.flight;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Delivers app-wide notifications by id to the observers registered for that id, always on the
 * main thread.
 */
public class NotificationCenter {

    /**
     * Ids only need to be distinct, because observers are stored per id. The meaning of args
     * depends on the poster: for example, didSortCriteriaWasChanged carries the criteria or null
     * in args[0].
     */
    public static final int didMoPubConfigure = 1;
    public static final int diCurrencyChange = 2;
    public static final int didFilterChange = 3;
    public static final int didLanguageChange = 4;
    public static final int didSortCriteriaWasChanged = 5;
    public static final int shouldLiftToGifts = 6;

    public interface NotificationCenterDelegate {
        /**
         * args is whatever the poster passed, or an empty array when it passed nothing.
         */
        void didReceivedNotification(int id, Object... args);
    }

    private static final NotificationCenter instance = new NotificationCenter();

    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NotificationCenter getInstance() {
        return instance;
    }

    /**
     * Adding the same observer twice for one id is ignored. One object observes several ids
     * through separate calls.
     */
    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    /**
     * An unknown id or an unregistered observer is ignored. A list that becomes empty stays in the
     * map.
     */
    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    /**
     * Called on the main thread it delivers at once; from any other thread it is posted to the
     * main looper.
     */
    public void postNotificationName(final int id, final Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(id, args);
        } else {
            // Off the main thread, delivery happens on a later pass of the main loop. The
            // observers registered at that moment are the ones that receive it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(id, args);
                }
            });
        }
    }

    private void deliver(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> copy;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Observers may remove themselves while being notified.
            copy = new ArrayList<>(list);
        }
        // An observer that throws stops delivery to the observers after it in the snapshot.
        for (NotificationCenterDelegate observer : copy) {
            observer.didReceivedNotification(id, args);
        }
    }
}
