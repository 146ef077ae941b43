/*
 * Tells dagger.android which Android classes can be injected. Each abstract method's return type
 * gets a generated subcomponent and factory, the InjectorModule_Bind* holders, and the component
 * uses that factory to build an injector for a given instance. An activity, service or content
 * provider works the same way here.
 */
package place.sticker.aivatar.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import place.sticker.aivatar.MainActivity
import place.sticker.aivatar.camera.CamActivity
import place.sticker.aivatar.content.StickerContentProvider
import place.sticker.aivatar.content.WhatsappContentProvider
import place.sticker.aivatar.handlers.MainModule
import place.sticker.aivatar.job.GenerateService
import place.sticker.aivatar.sticker.CachedStickerActivity
import place.sticker.aivatar.sticker.TempStickerActivity

/**
 * The Android classes that get their members injected, one subcomponent each.
 */
@Module
abstract class InjectorModule {
    /**
     * MainModule's bindings exist only inside MainActivity's subcomponent; the other six
     * contributions install no module of their own.
     */
    @ContributesAndroidInjector(modules = [MainModule::class])
    abstract fun bindMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun bindCamActivity(): CamActivity

    @ContributesAndroidInjector
    abstract fun bindCachedStickerActivity(): CachedStickerActivity

    @ContributesAndroidInjector
    abstract fun bindTempStickerActivity(): TempStickerActivity

    /**
     * The method name says nothing about which service; the return type GenerateService is what
     * Dagger keys the injector on.
     */
    @ContributesAndroidInjector
    abstract fun bindService(): GenerateService

    @ContributesAndroidInjector
    abstract fun bindContentProvider(): StickerContentProvider

    @ContributesAndroidInjector
    abstract fun bindWhatsappContentProvider(): WhatsappContentProvider
}
