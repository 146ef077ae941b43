package place.sticker.aivatar.dagger

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import place.sticker.aivatar.StickersApplication
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        ActivityModule::class,
        NetworkModule::class,
    ]
)
interface AppComponent : AndroidInjector<StickersApplication> {
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<StickersApplication>()
}
