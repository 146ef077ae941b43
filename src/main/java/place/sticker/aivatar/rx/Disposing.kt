/*
 * Contract for objects that accept Rx subscriptions to keep track of.
 */
package place.sticker.aivatar.rx

import io.reactivex.disposables.Disposable

interface Disposing {
    fun add(disposable: Disposable): Unit
}
