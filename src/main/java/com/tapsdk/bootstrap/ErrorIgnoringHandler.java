/*
 * Error action with an empty body: any Throwable it receives is dropped without being logged or
 * rethrown.
 */
package com.tapsdk.bootstrap;

import rx.functions.Action1;

class ErrorIgnoringHandler implements Action1<Throwable> {
    final TapSdkBootstrapper owner;

    ErrorIgnoringHandler(TapSdkBootstrapper owner) {
        this.owner = owner;
    }

    @Override
    public void call(Throwable throwable) {
        // ignore
    }
}
