/*
 * Scheduler for work that touches views: Android's main thread.
 */
package sdk.antiaddiction.core.reactor.ui.schedulers;

import rx.Scheduler;
import sdk.antiaddiction.core.reactive.android.schedulers.AndroidSchedulers;

public final class UiSchedulers {

    public static Scheduler uiThread() {
        return AndroidSchedulers.mainThread();
    }
}
