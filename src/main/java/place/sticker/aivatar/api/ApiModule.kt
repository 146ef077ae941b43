/*
 * Factory methods that build device details and network clients from a Context. Each client's base
 * URL comes from a string resource. The version string and the advertising-ID Single are
 * parameters, so the same values can be passed to several clients. Nothing is cached here, so each
 * call builds a new object.
 */
package place.sticker.aivatar.api

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import io.reactivex.Single
import place.sticker.aivatar.R
import place.sticker.aivatar.prefs.AdvertisingIdProvider
import place.sticker.aivatar.prefs.AdvertisingInfo
import place.sticker.aivatar.subscriptionskit.DeviceInfo
import place.sticker.aivatar.subscriptionskit.SubscriptionsKitServerAPI

internal class ApiModule {

    fun provideDeviceInfo(ctx: Context): DeviceInfo {
        return DeviceInfo(ctx)
    }

    @SuppressLint("HardwareIds")
    fun provideDeviceId(ctx: Context): String {
        // Reads the Settings.Secure ANDROID_ID; the lint check for hardware identifiers is
        // suppressed on this method.
        return Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun provideAdvertisingId(ctx: Context): Single<AdvertisingInfo> {
        // firstOrError gives the first emission and errors if the source completes without
        // emitting.
        return AdvertisingIdProvider(ctx).firstOrError()
    }

    fun provideVersion(ctx: Context): String {
        // Flags 0 asks for no extra package data; only versionName is used.
        return ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
    }

    fun provideElkLogger(
        ctx: Context,
        advertisingId: Single<AdvertisingInfo>,
        version: String,
    ): ElkLogger {
        return ElkLogger(ctx.getString(R.string.logger_url), advertisingId, version)
    }

    fun provideLoginClient(
        ctx: Context,
        version: String,
        advertisingId: Single<AdvertisingInfo>,
    ): LoginClient {
        return LoginClient(
            ctx.getString(R.string.login_server_url),
            version,
            advertisingId,
        )
    }

    fun provideAivatarApiClient(
        ctx: Context,
        version: String,
        advertisingId: Single<AdvertisingInfo>,
    ): AivatarApiClient {
        return AivatarApiClient(ctx.getString(R.string.server_api_url), version, advertisingId)
    }

    fun provideTelegramBotClient(
        ctx: Context,
        version: String,
        advertisingId: Single<AdvertisingInfo>,
    ): TelegramBotClient {
        return TelegramBotClient(ctx.getString(R.string.telegram_api_url), version, advertisingId)
    }

    /**
     * Unlike the other clients, this one takes the applicationId resource instead of the version
     * and advertising ID.
     */
    fun provideSubscriptionsKitServerAPI(ctx: Context): SubscriptionsKitServerAPI {
        return SubscriptionsKitServerAPI(
            ctx.getString(R.string.subscription_kit_server_url),
            ctx.getString(R.string.applicationId)
        )
    }
}
