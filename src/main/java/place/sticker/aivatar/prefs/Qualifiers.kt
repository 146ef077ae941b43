package place.sticker.aivatar.prefs

import javax.inject.Qualifier

/** The app's main preferences and what is stored in them. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainPrefs

/** The signed-in user's id, from the stored auth record. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserId

/** The signed-in user's token, from the stored auth record. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthToken
