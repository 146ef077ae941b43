/*
 * Dagger module that provides preference-backed install state: an install id and an install-sent
 * flag.
 */
package place.sticker.aivatar.subscriptionskit

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import java.util.UUID
import javax.inject.Named
import place.sticker.aivatar.prefs.BooleanPrefProvider
import place.sticker.aivatar.prefs.StringPrefProvider

@Module
class InstallInfoModule {
    
    @Provides
    @Named("installId")
    fun installId(sp: SharedPreferences): StringPrefProvider {
        // A new random UUID is generated on every call and passed alongside the "installId" key.
        return StringPrefProvider(sp, "installId", UUID.randomUUID().toString())
    }
    
    @Provides
    fun installSent(sp: SharedPreferences): BooleanPrefProvider {
        return BooleanPrefProvider(sp, "installSent", false)
    }
}
