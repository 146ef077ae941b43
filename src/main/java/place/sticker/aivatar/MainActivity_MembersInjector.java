/*
 * Sets the dependencies of a MainActivity one field at a time: each static method writes its
 * argument straight into the MainActivity field of the same name and does nothing else. The
 * methods share no state and check nothing, so they can run in any order. A null argument is
 * stored as null, and when a method is called twice only the later value is kept.
 */
package place.sticker.aivatar;

import io.reactivex.Single;

import place.sticker.aivatar.analytics.AnalyticsService;
import place.sticker.aivatar.handlers.AnalyticsFeature;
import place.sticker.aivatar.handlers.AuthFeature;
import place.sticker.aivatar.handlers.BillingFeature;
import place.sticker.aivatar.handlers.CacheFeature;
import place.sticker.aivatar.handlers.CameraFeature;
import place.sticker.aivatar.handlers.CloseFeature;
import place.sticker.aivatar.handlers.FeedbackFeature;
import place.sticker.aivatar.handlers.FirebaseConfigFeature;
import place.sticker.aivatar.handlers.IntegrationFeature;
import place.sticker.aivatar.handlers.PushFeature;
import place.sticker.aivatar.handlers.ShareFeature;
import place.sticker.aivatar.handlers.StartFeature;
import place.sticker.aivatar.handlers.StaticResourcesFeature;
import place.sticker.aivatar.prefs.AdvertisingInfo;
import place.sticker.aivatar.version.VersionService;

public final class MainActivity_MembersInjector {
    /**
     * Stores a plain version string; this field is separate from the VersionService that
     * injectVersionService sets.
     */
    public static void injectVersion(MainActivity instance, String version) {
        instance.version = version;
    }


    /**
     * Keeps the Single itself rather than an AdvertisingInfo value; this method never subscribes,
     * so getting the value is left to whatever code subscribes later.
     */
    public static void injectAdvertisingId(MainActivity instance, Single<AdvertisingInfo> advertisingId) {
        instance.advertisingId = advertisingId;
    }

    /**
     * This setter and the feature setters after it each give MainActivity one handler object from
     * the handlers package, stored by reference.
     */
    public static void injectStart(MainActivity instance, StartFeature start) {
        instance.start = start;
    }

    /**
     * analyticsService holds the AnalyticsService, while injectAnalytics fills the separate
     * analytics field with an AnalyticsFeature.
     */
    public static void injectAnalyticsService(MainActivity instance, AnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }

    public static void injectCamera(MainActivity instance, CameraFeature camera) {
        instance.camera = camera;
    }

    public static void injectAuth(MainActivity instance, AuthFeature auth) {
        instance.auth = auth;
    }

    public static void injectPush(MainActivity instance, PushFeature push) {
        instance.push = push;
    }

    public static void injectShare(MainActivity instance, ShareFeature share) {
        instance.share = share;
    }

    public static void injectCache(MainActivity instance, CacheFeature cache) {
        instance.cache = cache;
    }

    public static void injectBilling(MainActivity instance, BillingFeature billing) {
        instance.billing = billing;
    }

    public static void injectClose(MainActivity instance, CloseFeature close) {
        instance.close = close;
    }

    public static void injectAnalytics(MainActivity instance, AnalyticsFeature analytics) {
        instance.analytics = analytics;
    }

    public static void injectIntegration(MainActivity instance, IntegrationFeature integration) {
        instance.integration = integration;
    }

    public static void injectStaticResources(MainActivity instance, StaticResourcesFeature staticResources) {
        instance.staticResources = staticResources;
    }

    public static void injectFirebaseConfig(MainActivity instance, FirebaseConfigFeature firebaseConfig) {
        instance.firebaseConfig = firebaseConfig;
    }

    public static void injectVersionService(MainActivity instance, VersionService versionService) {
        instance.versionService = versionService;
    }

    public static void injectFeedback(MainActivity instance, FeedbackFeature feedback) {
        instance.feedback = feedback;
    }
}
