/*
 * A Single that runs a Callable on the subscribing thread and emits its result once.
 * subscribeActual gives the observer a fresh Disposable first, then checks it before the call, on
 * error and before success. Disposal at any of those points stops delivery.
 */
package place.sticker.aivatar.rx;

import android.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class SingleFromCallable<T> extends Single<T> {

    final Callable<? extends T> callable;

    public SingleFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        // The observer may dispose inside onSubscribe, in which case the callable is never run.
        if (d.isDisposed()) {
            return;
        }

        T value;

        try {
            // A null return counts as an error and is reported through onError.
            value = ObjectHelper.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable ex) {
            // Fatal throwables are rethrown instead of being passed to the observer.
            Exceptions.throwIfFatal(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                // After disposal the error has no receiver, so it is only logged.
                Log.w("SingleFromCallable", "disposed and got error", ex);
            }
            return;
        }

        if (!d.isDisposed()) {
            observer.onSuccess(value);
        }
    }
}
