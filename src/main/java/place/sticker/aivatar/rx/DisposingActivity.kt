/*
 * Base activity that keeps every subscription passed to add in one CompositeDisposable and
 * disposes them all in onDestroy. In onCreate, initView runs before Dagger injection, so injected
 * fields are not yet set inside initView.
 */
package place.sticker.aivatar.rx

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import dagger.android.AndroidInjection

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposingActivity : AppCompatActivity(), Disposing {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        AndroidInjection.inject(this)

    }

    protected abstract fun initView(): Unit

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        // Once the composite is disposed, any disposable added later is disposed immediately
        // instead of being kept.
        disposables.dispose()
    }

    override fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

}
