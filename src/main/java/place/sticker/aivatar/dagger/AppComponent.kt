/*
 * Root singleton Dagger graph that injects the application, built from Android support injection
 * plus the app, injector and API modules.
 */
package place.sticker.aivatar.dagger

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import place.sticker.aivatar.api.ApiModule
import place.sticker.aivatar.StickersApplication
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        InjectorModule::class,
        ApiModule::class,
    ]
)
interface AppComponent : AndroidInjector<StickersApplication> {
    /**
     * The builder is seeded with the application instance, which AppModule providers then receive
     * as StickersApplication.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<StickersApplication>()
}
