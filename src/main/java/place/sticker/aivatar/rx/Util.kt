/*
 * Rx helpers for bridging a Flowable into a readable subject, tying subscriptions to a Disposing
 * owner, and running blocking work as a Single on the io scheduler. toSingle and readTextRx wrap a
 * Callable so the work runs on a background thread. then and thenReturn chain Singles.
 */
package place.sticker.aivatar.rx

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.util.concurrent.Callable

// Mirrors the flowable into a BehaviorSubject so the latest value can be read directly.
fun <T> Flowable<T>.toBehaviourSubject(): Pair<BehaviorSubject<T>, Disposable> {
    val subject = BehaviorSubject.create<T>()
    // Forwards every event, including completion and errors, so the subject ends when the source
    // ends. The returned Disposable stops the forwarding.
    val subscription=this.toObservable().subscribe(
        { subject.onNext(it) },
        { subject.onError(it) },
        { subject.onComplete() },
        { subject.onSubscribe(it) },
        )
    return Pair(subject, subscription)
}

fun Disposable.disposeOnDestroy(ctx: Disposing): Disposable {
    // Returns the same disposable so the call can end a subscribe chain.
    ctx.add(this)
    return this
}

@JvmName("singleFromCallable")
fun <T> toSingle(callable: Callable<T>): Single<T> = callable.toSingle()

fun <T> Callable<T>.toSingle(): Single<T> {
    ObjectHelper.requireNonNull(this, "callable is null")
    // subscribeOn(io) makes the callable run on an io thread rather than the subscribing thread.
    return RxJavaPlugins.onAssembly(SingleFromCallable(this)).subscribeOn(Schedulers.io())
}

fun <S, T> Single<S>.then(single: Single<T>): Single<T> {
    // The first value is discarded. single is subscribed only after this one succeeds, and an
    // error here skips it.
    return this.flatMap { single }
}

fun <S, T> Single<S>.thenReturn(t: T): Single<T> {
    // Replaces whatever value this Single succeeds with by t, keeping its errors.
    return this.map{t}
}

/**
 * Reads the whole file as text on an io thread. Kotlin's readText defaults to UTF-8.
 */
fun File.readTextRx(): Single<String> = Callable { this.readText() }.toSingle()
