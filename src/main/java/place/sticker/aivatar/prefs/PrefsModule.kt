/*
 * Dagger module that builds preference providers over the @MainPrefs SharedPreferences. The auth
 * JSON provider feeds the user id and token streams, each of which maps it to one field. Every
 * provider here is unscoped, so each injection creates a new instance that does its own initial
 * read.
 */
package place.sticker.aivatar.prefs

import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

import io.reactivex.Observable
import javax.inject.Named

@Module
public class PrefsModule {
    
    @Provides
    @Named("hash")
    public fun hash(@MainPrefs sp: SharedPreferences): StringPrefProvider {
        return StringPrefProvider(sp, "hash")
    }
    
    @Provides
    @Named("version")
    public fun version(@MainPrefs sp: SharedPreferences): StringPrefProvider {
        return StringPrefProvider(sp, "version")
    }
    
    @Provides
    public fun pushPref(@MainPrefs sp: SharedPreferences): BooleanPrefProvider {
        return BooleanPrefProvider(sp, "push")
    }
    
    @Provides
    public fun lastUpdateDate(@MainPrefs sp: SharedPreferences): LongPrefProvider {
        return LongPrefProvider(sp, "lastUpdateDate")
    }
    
    @Provides
    @MainPrefs
    public fun authCode(@MainPrefs sp: SharedPreferences): JsonPrefProvider {
        return JsonPrefProvider(sp, "authData")
    }
    
    @Provides
    @UserId
    public fun userId(@MainPrefs data: JsonPrefProvider): Observable<String> {
        // A missing userId becomes an empty string. distinctUntilChanged stops changes to other
        // auth fields from re-emitting the same id.
        return data.map { it.optString("userId", "") }.distinctUntilChanged()
    }
    
    @Provides
    @AuthToken
    public fun authToken(@MainPrefs data: JsonPrefProvider): Observable<String> {
        return data.map { it.optString("token", "") }.distinctUntilChanged()
    }
}
