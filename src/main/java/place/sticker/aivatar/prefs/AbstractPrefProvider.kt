package place.sticker.aivatar.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.Log

import io.reactivex.Single

import place.sticker.aivatar.rx.toSingle
import place.sticker.common.rx.BehaviorSubject

/**
 * A subject over one preference key that holds the latest value; subscribers get the stored value
 * once the first read finishes.
 */
public abstract class AbstractPrefProvider<T>(
    protected val sp: SharedPreferences,
    protected val key: String,
    protected val default: T
) : BehaviorSubject<T>() {

    /** Set once a value is set, so the late initial read doesn't emit the older stored value. */
    @Volatile private var written = false

    init {
        // The initial read runs asynchronously; a set issued before it completes wins.
        read().subscribe { value: T -> if (!written) onNext(value) }
    }

    /**
     * Completes with the current value, or the first one once the initial read emits.
     */
    public fun get(): Single<T> {
        return firstOrError()
    }

    private fun read(): Single<T> {
        return toSingle {
            val res: T = readInternal()
            Log.d("PrefProvider", "read " + key + "=" + res)
            res
        }
    }

    @SuppressLint("ApplySharedPref")
    public fun set(value: T): Single<Boolean> {
        // Emits first so subscribers see the new value before the disk write finishes.
        written = true
        onNext(value)
        return toSingle {
            Log.d("PrefProvider", "setting " + key + "=" + value)
            val editor: SharedPreferences.Editor = sp.edit()
            writeInternal(editor, value)
            // commit is synchronous and reports success, which becomes the Single's result.
            editor.commit()
        }
    }

    /**
     * Writing the default removes the key in every subclass shown.
     */
    public fun remove(): Single<Boolean> {
        return set(default)
    }

    public abstract fun readInternal(): T

    public abstract fun writeInternal(editor: SharedPreferences.Editor, value: T)
}
