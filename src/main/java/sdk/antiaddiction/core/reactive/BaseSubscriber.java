/*
 * Base of the SDK's subscribers.
 */
package sdk.antiaddiction.core.reactive;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
}
