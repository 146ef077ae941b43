package place.sticker.common.rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

/**
 * A subject that replays its latest value to each new subscriber, open for subclasses, unlike
 * RxJava's final BehaviorSubject, which does the work behind it.
 */
open class BehaviorSubject<T> : Subject<T>() {
    /**
     * All state lives in the wrapped subject. The overrides only forward, so a subclass changes
     * behaviour by overriding them.
     */
    private val subject = io.reactivex.subjects.BehaviorSubject.create<T>()

    /**
     * A new subscriber gets the latest value first, then each later one.
     */
    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    override fun onSubscribe(d: Disposable) = subject.onSubscribe(d)

    override fun onNext(t: T) = subject.onNext(t)

    override fun onError(e: Throwable) = subject.onError(e)

    override fun onComplete() = subject.onComplete()

    override fun hasObservers() = subject.hasObservers()

    override fun hasThrowable() = subject.hasThrowable()

    override fun hasComplete() = subject.hasComplete()

    override fun getThrowable(): Throwable? = subject.throwable
}
