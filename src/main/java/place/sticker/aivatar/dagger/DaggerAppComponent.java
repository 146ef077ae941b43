/*
 * Wires together the app's object graph for dependency injection: one root component holds a
 * lazily built, memoized provider for each app-wide service, and several small child components
 * inject the main activity, the other activities, the two content providers and the generate
 * service. A caller sets the application through the builder and builds the component, then calls
 * inject on the application. That call hands the application a dispatching injector, and Android
 * components later use it to look up their own child component by class. Child components read the
 * root's providers directly, so every app-wide object is shared, while the main activity's feature
 * objects are created again for each activity injected.
 */
package place.sticker.aivatar.dagger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import place.sticker.aivatar.MainActivity;
import place.sticker.aivatar.MainActivity_MembersInjector;
import place.sticker.aivatar.StickersApplication;
import place.sticker.aivatar.StickersApplication_MembersInjector;
import place.sticker.aivatar.analytics.AmplitudeService;
import place.sticker.aivatar.analytics.AmplitudeService_Factory;
import place.sticker.aivatar.analytics.AnalyticsService;
import place.sticker.aivatar.analytics.AnalyticsService_Factory;
import place.sticker.aivatar.analytics.AppsFlyerService;
import place.sticker.aivatar.analytics.AppsFlyerService_Factory;
import place.sticker.aivatar.analytics.FBAnalyticsService;
import place.sticker.aivatar.analytics.FBAnalyticsService_Factory;
import place.sticker.aivatar.api.AivatarApiClient;
import place.sticker.aivatar.api.ApiModule;
import place.sticker.aivatar.api.ApiModule_ProvideAdvertisingIdFactory;
import place.sticker.aivatar.api.ApiModule_ProvideAivatarApiClientFactory;
import place.sticker.aivatar.api.ApiModule_ProvideDeviceIdFactory;
import place.sticker.aivatar.api.ApiModule_ProvideDeviceInfoFactory;
import place.sticker.aivatar.api.ApiModule_ProvideElkLoggerFactory;
import place.sticker.aivatar.api.ApiModule_ProvideLoginClientFactory;
import place.sticker.aivatar.api.ApiModule_ProvideSubscriptionsKitServerAPIFactory;
import place.sticker.aivatar.api.ApiModule_ProvideTelegramBotClientFactory;
import place.sticker.aivatar.api.ApiModule_ProvideVersionFactory;
import place.sticker.aivatar.api.ElkLogger;
import place.sticker.aivatar.api.LoginClient;
import place.sticker.aivatar.api.TelegramBotClient;
import place.sticker.aivatar.billing.GoogleBillingService;
import place.sticker.aivatar.billing.GoogleBillingService_Factory;
import place.sticker.aivatar.camera.CamActivity;
import place.sticker.aivatar.camera.CamActivity_MembersInjector;
import place.sticker.aivatar.camera.ImageContainer;
import place.sticker.aivatar.camera.ImageContainer_Factory;
import place.sticker.aivatar.content.StickerContentProvider;
import place.sticker.aivatar.content.StickerContentProvider_MembersInjector;
import place.sticker.aivatar.content.WhatsappContentProvider;
import place.sticker.aivatar.content.WhatsappContentProvider_MembersInjector;
import place.sticker.aivatar.external.ExternalStickerPackService;
import place.sticker.aivatar.external.ExternalStickerPackService_Factory;
import place.sticker.aivatar.firebase.FirebaseConfigService;
import place.sticker.aivatar.firebase.FirebaseConfigService_Factory;
import place.sticker.aivatar.firebase.PushService;
import place.sticker.aivatar.firebase.PushService_Factory;
import place.sticker.aivatar.handlers.AnalyticsFeature;
import place.sticker.aivatar.handlers.AnalyticsFeature_Factory;
import place.sticker.aivatar.handlers.AuthFeature;
import place.sticker.aivatar.handlers.AuthFeature_Factory;
import place.sticker.aivatar.handlers.BillingFeature;
import place.sticker.aivatar.handlers.BillingFeature_Factory;
import place.sticker.aivatar.handlers.CacheFeature;
import place.sticker.aivatar.handlers.CacheFeature_Factory;
import place.sticker.aivatar.handlers.CameraFeature;
import place.sticker.aivatar.handlers.CameraFeature_Factory;
import place.sticker.aivatar.handlers.CloseFeature;
import place.sticker.aivatar.handlers.CloseFeature_Factory;
import place.sticker.aivatar.handlers.FeedbackFeature;
import place.sticker.aivatar.handlers.FeedbackFeature_Factory;
import place.sticker.aivatar.handlers.FirebaseConfigFeature;
import place.sticker.aivatar.handlers.FirebaseConfigFeature_Factory;
import place.sticker.aivatar.handlers.IntegrationFeature;
import place.sticker.aivatar.handlers.IntegrationFeature_Factory;
import place.sticker.aivatar.handlers.MainModule;
import place.sticker.aivatar.handlers.MainModule_ProvideActivityFactory;
import place.sticker.aivatar.handlers.MainModule_ProvideWebViewFactory;
import place.sticker.aivatar.handlers.PushFeature;
import place.sticker.aivatar.handlers.PushFeature_Factory;
import place.sticker.aivatar.handlers.ShareFeature;
import place.sticker.aivatar.handlers.ShareFeature_Factory;
import place.sticker.aivatar.handlers.StartFeature;
import place.sticker.aivatar.handlers.StartFeature_Factory;
import place.sticker.aivatar.handlers.StaticResourcesFeature;
import place.sticker.aivatar.handlers.StaticResourcesFeature_Factory;
import place.sticker.aivatar.integration.IntegrationService;
import place.sticker.aivatar.integration.IntegrationService_Factory;
import place.sticker.aivatar.job.GenerateService;
import place.sticker.aivatar.job.GenerateService_MembersInjector;
import place.sticker.aivatar.persist.StickerDao;
import place.sticker.aivatar.persist.StickerDatabase;
import place.sticker.aivatar.persist.WhatsappPackDao;
import place.sticker.aivatar.persist.WhatsappStickerDao;
import place.sticker.aivatar.prefs.AdvertisingInfo;
import place.sticker.aivatar.prefs.BooleanPrefProvider;
import place.sticker.aivatar.prefs.JsonPrefProvider;
import place.sticker.aivatar.prefs.LongPrefProvider;
import place.sticker.aivatar.prefs.PrefsModule;
import place.sticker.aivatar.prefs.PrefsModule_AuthCodeFactory;
import place.sticker.aivatar.prefs.PrefsModule_AuthTokenFactory;
import place.sticker.aivatar.prefs.PrefsModule_HashFactory;
import place.sticker.aivatar.prefs.PrefsModule_LastUpdateDateFactory;
import place.sticker.aivatar.prefs.PrefsModule_PushPrefFactory;
import place.sticker.aivatar.prefs.PrefsModule_UserIdFactory;
import place.sticker.aivatar.prefs.PrefsModule_VersionFactory;
import place.sticker.aivatar.prefs.StringPrefProvider;
import place.sticker.aivatar.recognition.RecognitionService;
import place.sticker.aivatar.recognition.RecognitionService_Factory;
import place.sticker.aivatar.rx.DisposingActivity;
import place.sticker.aivatar.sticker.CachedStickerActivity;
import place.sticker.aivatar.sticker.CachedStickerActivity_MembersInjector;
import place.sticker.aivatar.sticker.TempStickerActivity;
import place.sticker.aivatar.sticker.TempStickerActivity_MembersInjector;
import place.sticker.aivatar.subscriptionskit.DeviceInfo;
import place.sticker.aivatar.subscriptionskit.InstallInfoModule;
import place.sticker.aivatar.subscriptionskit.InstallInfoModule_InstallIdFactory;
import place.sticker.aivatar.subscriptionskit.InstallInfoModule_InstallSentFactory;
import place.sticker.aivatar.subscriptionskit.SubscriptionsKitServerAPI;
import place.sticker.aivatar.subscriptionskit.SubscriptionsKitService;
import place.sticker.aivatar.subscriptionskit.SubscriptionsKitService_Factory;
import place.sticker.aivatar.telegram.TelegramService;
import place.sticker.aivatar.telegram.TelegramService_Factory;
import place.sticker.aivatar.version.VersionService;
import place.sticker.aivatar.version.VersionService_Factory;
import place.sticker.aivatar.whatsapp.WhatsappService;
import place.sticker.aivatar.whatsapp.WhatsappService_Factory;
import place.sticker.common.messaging.MessagingWebView;
import place.sticker.common.notification.NotificationService;
import place.sticker.common.notification.NotificationService_Factory;

/**
 * Root component. All providers are held in fields and set once by initialize. Because of
 * DoubleCheck, most of them create their object on the first get() and return that same object
 * afterwards, for the life of this component.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the application passed to the builder. The context and Application providers are derived
   * from it through AppModule.
   */
  private Provider<StickersApplication> seedInstanceProvider;

  private Provider<Context> contextProvider;

  /**
   * Single SharedPreferences source. Every PrefsModule and InstallInfoModule preference provider
   * reads from it, so they all share one preferences instance.
   */
  private Provider<SharedPreferences> spProvider;

  /**
   * One database instance. The sticker, WhatsApp pack and WhatsApp sticker DAO providers are all
   * derived from it.
   */
  private Provider<StickerDatabase> provideDatabaseProvider;

  /**
   * Preference holder that both the user id stream and the auth token stream are built from. It is
   * also handed directly to the auth and cache features.
   */
  private Provider<JsonPrefProvider> authCodeProvider;

  /**
   * Each of the seven child-component factory providers below is a plain anonymous Provider with
   * no DoubleCheck wrapper, so every get() returns a new factory object.
   */
  private Provider<InjectorModule_BindMainActivity.MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  private Provider<
          InjectorModule_BindCachedStickerActivity.CachedStickerActivitySubcomponent.Factory>
      cachedStickerActivitySubcomponentFactoryProvider;

  private Provider<InjectorModule_BindTempStickerActivity.TempStickerActivitySubcomponent.Factory>
      tempStickerActivitySubcomponentFactoryProvider;

  private Provider<InjectorModule_BindCamActivity.CamActivitySubcomponent.Factory>
      camActivitySubcomponentFactoryProvider;

  private Provider<InjectorModule_BindContentProvider.StickerContentProviderSubcomponent.Factory>
      stickerContentProviderSubcomponentFactoryProvider;

  private Provider<
          InjectorModule_BindWhatsappContentProvider.WhatsappContentProviderSubcomponent.Factory>
      whatsappContentProviderSubcomponentFactoryProvider;

  private Provider<InjectorModule_BindService.GenerateServiceSubcomponent.Factory>
      generateServiceSubcomponentFactoryProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<StickerDao> provideStickerDaoProvider;

  private Provider<String> provideVersionProvider;

  /**
   * Lazy Single of advertising info. The ELK logger, the subscriptions kit service, the three API
   * clients and MainActivity all receive this same memoized Single.
   */
  private Provider<Single<AdvertisingInfo>> provideAdvertisingIdProvider;

  private Provider<ElkLogger> provideElkLoggerProvider;

  /**
   * Install id and install-sent flag preferences. They are consumed only by the subscriptions kit
   * service.
   */
  private Provider<StringPrefProvider> installIdProvider;

  private Provider<BooleanPrefProvider> installSentProvider;

  private Provider<DeviceInfo> provideDeviceInfoProvider;

  private Provider<String> provideDeviceIdProvider;

  private Provider<SubscriptionsKitServerAPI> provideSubscriptionsKitServerAPIProvider;

  private Provider<SubscriptionsKitService> subscriptionsKitServiceProvider;

  private Provider<Application> appProvider;

  /**
   * Observable user id derived from the auth code preference. It is shared by the Amplitude
   * service and the WhatsApp service.
   */
  private Provider<Observable<String>> userIdProvider;

  private Provider<AmplitudeService> amplitudeServiceProvider;

  private Provider<AppsFlyerService> appsFlyerServiceProvider;

  private Provider<FBAnalyticsService> fBAnalyticsServiceProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<RecognitionService> recognitionServiceProvider;

  private Provider<ImageContainer> imageContainerProvider;

  private Provider<LoginClient> provideLoginClientProvider;

  private Provider<AivatarApiClient> provideAivatarApiClientProvider;

  private Provider<PushService> pushServiceProvider;

  private Provider<BooleanPrefProvider> pushPrefProvider;

  private Provider<StringPrefProvider> hashProvider;

  private Provider<LongPrefProvider> lastUpdateDateProvider;

  private Provider<GoogleBillingService> googleBillingServiceProvider;

  private Provider<FirebaseConfigService> firebaseConfigServiceProvider;

  /**
   * Observable auth token, also derived from the auth code preference. Its only consumer is the
   * billing feature.
   */
  private Provider<Observable<String>> authTokenProvider;

  private Provider<TelegramBotClient> provideTelegramBotClientProvider;

  private Provider<ExternalStickerPackService> externalStickerPackServiceProvider;

  private Provider<IntegrationService> integrationServiceProvider;

  private Provider<TelegramService> telegramServiceProvider;

  private Provider<WhatsappPackDao> provideWhatsappPackDaoProvider;

  private Provider<WhatsappStickerDao> provideWhatsappStickerDaoProvider;

  private Provider<WhatsappService> whatsappServiceProvider;

  private Provider<StringPrefProvider> versionProvider;

  private Provider<VersionService> versionServiceProvider;

  /**
   * Private on purpose: instances come only from the Builder, which supplies fresh module objects
   * and the non-null application.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      ApiModule apiModuleParam,
      PrefsModule prefsModuleParam,
      InstallInfoModule installInfoModuleParam,
      StickersApplication seedInstanceParam) {
    initialize(
        appModuleParam, apiModuleParam, prefsModuleParam, installInfoModuleParam, seedInstanceParam);
  }

  /**
   * Entry point for callers. They must call seedInstance with the application before build, or
   * build fails.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the class-keyed table that the dispatching injector uses to find the factory for a
   * component being injected. There are seven entries, matching the expected size passed to
   * newMapBuilder. The raw Provider casts are required because each field holds a specific factory
   * type, while the map value type is the generic AndroidInjector.Factory.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(7)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(
            CachedStickerActivity.class,
            (Provider) cachedStickerActivitySubcomponentFactoryProvider)
        .put(TempStickerActivity.class, (Provider) tempStickerActivitySubcomponentFactoryProvider)
        .put(CamActivity.class, (Provider) camActivitySubcomponentFactoryProvider)
        .put(
            StickerContentProvider.class,
            (Provider) stickerContentProviderSubcomponentFactoryProvider)
        .put(
            WhatsappContentProvider.class,
            (Provider) whatsappContentProviderSubcomponentFactoryProvider)
        .put(GenerateService.class, (Provider) generateServiceSubcomponentFactoryProvider)
        .build();
  }

  /**
   * A new dispatching injector and a new map are built on each call. The empty second map stands
   * for the string-keyed injector bindings, and none exist here.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  /**
   * Assigns every provider field in dependency order. Each Factory.create call receives the
   * current value of the provider fields it depends on, so a provider must be assigned before any
   * later line passes it on. For example, provideElkLoggerProvider at its step needs
   * provideAdvertisingIdProvider and provideVersionProvider already set. Moving a line above its
   * inputs would pass null. No service object is built here; objects appear only when get() is
   * first called during injection.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModuleParam,
      final ApiModule apiModuleParam,
      final PrefsModule prefsModuleParam,
      final InstallInfoModule installInfoModuleParam,
      final StickersApplication seedInstanceParam) {
    // Holds the application object itself, not a lazy factory. Later providers derive the Context
    // and the Application from it.
    this.seedInstanceProvider = InstanceFactory.create(seedInstanceParam);
    // DoubleCheck memoizes each wrapped factory, so Context, SharedPreferences and the database
    // are each created at most once per component, and thread-safely.
    this.contextProvider =
        DoubleCheck.provider(AppModule_ContextFactory.create(appModuleParam, seedInstanceProvider));
    this.spProvider =
        DoubleCheck.provider(AppModule_SpFactory.create(appModuleParam, contextProvider));
    this.provideDatabaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideDatabaseFactory.create(appModuleParam, contextProvider));
    this.authCodeProvider =
        DoubleCheck.provider(PrefsModule_AuthCodeFactory.create(prefsModuleParam, spProvider));
    // The child-component factory providers come next, before the app-wide services. This ordering
    // does not matter, because these anonymous providers read no fields until a factory actually
    // creates a child component.
    this.mainActivitySubcomponentFactoryProvider =
        new Provider<InjectorModule_BindMainActivity.MainActivitySubcomponent.Factory>() {
          @Override
          public InjectorModule_BindMainActivity.MainActivitySubcomponent.Factory get() {
            return new MainActivitySubcomponentFactory();
          }
        };
    this.cachedStickerActivitySubcomponentFactoryProvider =
        new Provider<
            InjectorModule_BindCachedStickerActivity.CachedStickerActivitySubcomponent.Factory>() {
          @Override
          public InjectorModule_BindCachedStickerActivity.CachedStickerActivitySubcomponent.Factory
              get() {
            return new CachedStickerActivitySubcomponentFactory();
          }
        };
    this.tempStickerActivitySubcomponentFactoryProvider =
        new Provider<
            InjectorModule_BindTempStickerActivity.TempStickerActivitySubcomponent.Factory>() {
          @Override
          public InjectorModule_BindTempStickerActivity.TempStickerActivitySubcomponent.Factory
              get() {
            return new TempStickerActivitySubcomponentFactory();
          }
        };
    this.camActivitySubcomponentFactoryProvider =
        new Provider<InjectorModule_BindCamActivity.CamActivitySubcomponent.Factory>() {
          @Override
          public InjectorModule_BindCamActivity.CamActivitySubcomponent.Factory get() {
            return new CamActivitySubcomponentFactory();
          }
        };
    this.stickerContentProviderSubcomponentFactoryProvider =
        new Provider<InjectorModule_BindContentProvider.StickerContentProviderSubcomponent.Factory>() {
          @Override
          public InjectorModule_BindContentProvider.StickerContentProviderSubcomponent.Factory
              get() {
            return new StickerContentProviderSubcomponentFactory();
          }
        };
    this.whatsappContentProviderSubcomponentFactoryProvider =
        new Provider<
            InjectorModule_BindWhatsappContentProvider.WhatsappContentProviderSubcomponent.Factory>() {
          @Override
          public InjectorModule_BindWhatsappContentProvider.WhatsappContentProviderSubcomponent
                  .Factory
              get() {
            return new WhatsappContentProviderSubcomponentFactory();
          }
        };
    this.generateServiceSubcomponentFactoryProvider =
        new Provider<InjectorModule_BindService.GenerateServiceSubcomponent.Factory>() {
          @Override
          public InjectorModule_BindService.GenerateServiceSubcomponent.Factory get() {
            return new GenerateServiceSubcomponentFactory();
          }
        };
    // Application-scoped services start here. Each factory is handed its input providers, not
    // their values, so dependencies are resolved only when get() is first called.
    this.notificationServiceProvider =
        DoubleCheck.provider(NotificationService_Factory.create(contextProvider));
    this.provideStickerDaoProvider =
        DoubleCheck.provider(
            AppModule_ProvideStickerDaoFactory.create(appModuleParam, provideDatabaseProvider));
    this.provideVersionProvider =
        DoubleCheck.provider(ApiModule_ProvideVersionFactory.create(apiModuleParam, contextProvider));
    this.provideAdvertisingIdProvider =
        DoubleCheck.provider(
            ApiModule_ProvideAdvertisingIdFactory.create(apiModuleParam, contextProvider));
    // The ELK logger depends on the advertising-info and version providers assigned just above. It
    // is shared later by recognition, Firebase config, the camera, auth, billing and integration
    // features, CamActivity and GenerateService.
    this.provideElkLoggerProvider =
        DoubleCheck.provider(
            ApiModule_ProvideElkLoggerFactory.create(
                apiModuleParam, contextProvider, provideAdvertisingIdProvider, provideVersionProvider));
    this.installIdProvider =
        DoubleCheck.provider(
            InstallInfoModule_InstallIdFactory.create(installInfoModuleParam, spProvider));
    this.installSentProvider =
        DoubleCheck.provider(
            InstallInfoModule_InstallSentFactory.create(installInfoModuleParam, spProvider));
    this.provideDeviceInfoProvider =
        DoubleCheck.provider(ApiModule_ProvideDeviceInfoFactory.create(apiModuleParam, contextProvider));
    this.provideDeviceIdProvider =
        DoubleCheck.provider(ApiModule_ProvideDeviceIdFactory.create(apiModuleParam, contextProvider));
    this.provideSubscriptionsKitServerAPIProvider =
        DoubleCheck.provider(
            ApiModule_ProvideSubscriptionsKitServerAPIFactory.create(apiModuleParam, contextProvider));
    // The subscriptions kit service combines six providers set up just above: install id,
    // install-sent flag, device info, advertising info, device id and the server API. All six must
    // already be assigned at this point.
    this.subscriptionsKitServiceProvider =
        DoubleCheck.provider(
            SubscriptionsKitService_Factory.create(
                installIdProvider,
                installSentProvider,
                provideDeviceInfoProvider,
                provideAdvertisingIdProvider,
                provideDeviceIdProvider,
                provideSubscriptionsKitServerAPIProvider));
    this.appProvider =
        DoubleCheck.provider(AppModule_AppFactory.create(appModuleParam, seedInstanceProvider));
    // The user id depends on authCodeProvider from the top of this method, not on
    // SharedPreferences directly. Amplitude below needs it, so the two must stay in this order.
    this.userIdProvider =
        DoubleCheck.provider(PrefsModule_UserIdFactory.create(prefsModuleParam, authCodeProvider));
    this.amplitudeServiceProvider =
        DoubleCheck.provider(
            AmplitudeService_Factory.create(appProvider, provideDeviceIdProvider, userIdProvider));
    this.appsFlyerServiceProvider =
        DoubleCheck.provider(AppsFlyerService_Factory.create(appProvider));
    this.fBAnalyticsServiceProvider =
        DoubleCheck.provider(FBAnalyticsService_Factory.create(appProvider));
    // Fans out to the three analytics back ends created just above. All share the same memoized
    // Application instance.
    this.analyticsServiceProvider =
        DoubleCheck.provider(
            AnalyticsService_Factory.create(
                amplitudeServiceProvider, appsFlyerServiceProvider, fBAnalyticsServiceProvider));
    this.recognitionServiceProvider =
        DoubleCheck.provider(RecognitionService_Factory.create(provideElkLoggerProvider, contextProvider));
    // ImageContainer takes no inputs. Being memoized here, CamActivity and the camera feature
    // receive the same container object, so images placed by one are seen by the other.
    this.imageContainerProvider = DoubleCheck.provider(ImageContainer_Factory.create());
    this.provideLoginClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideLoginClientFactory.create(
                apiModuleParam, contextProvider, provideVersionProvider, provideAdvertisingIdProvider));
    this.provideAivatarApiClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideAivatarApiClientFactory.create(
                apiModuleParam, contextProvider, provideVersionProvider, provideAdvertisingIdProvider));
    // Push service takes no inputs. The push feature pairs it with the push preference defined
    // next.
    this.pushServiceProvider = DoubleCheck.provider(PushService_Factory.create());
    this.pushPrefProvider =
        DoubleCheck.provider(PrefsModule_PushPrefFactory.create(prefsModuleParam, spProvider));
    this.hashProvider =
        DoubleCheck.provider(PrefsModule_HashFactory.create(prefsModuleParam, spProvider));
    this.lastUpdateDateProvider =
        DoubleCheck.provider(PrefsModule_LastUpdateDateFactory.create(prefsModuleParam, spProvider));
    this.googleBillingServiceProvider =
        DoubleCheck.provider(GoogleBillingService_Factory.create(contextProvider));
    this.firebaseConfigServiceProvider =
        DoubleCheck.provider(FirebaseConfigService_Factory.create(provideElkLoggerProvider));
    // Second stream derived from the auth code preference, alongside the user id above.
    this.authTokenProvider =
        DoubleCheck.provider(PrefsModule_AuthTokenFactory.create(prefsModuleParam, authCodeProvider));
    this.provideTelegramBotClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideTelegramBotClientFactory.create(
                apiModuleParam, contextProvider, provideVersionProvider, provideAdvertisingIdProvider));
    this.externalStickerPackServiceProvider =
        DoubleCheck.provider(ExternalStickerPackService_Factory.create(provideStickerDaoProvider));
    // The integration service needs the external sticker pack service, so that provider is
    // assigned first. Telegram and WhatsApp services then both depend on the integration service
    // or the external pack service, so they follow in this order.
    this.integrationServiceProvider =
        DoubleCheck.provider(
            IntegrationService_Factory.create(contextProvider, externalStickerPackServiceProvider));
    // Combines the Telegram bot client, the integration service and the hash preference. The hash
    // preference is the same provider the cache feature uses.
    this.telegramServiceProvider =
        DoubleCheck.provider(
            TelegramService_Factory.create(
                provideTelegramBotClientProvider, integrationServiceProvider, hashProvider));
    this.provideWhatsappPackDaoProvider =
        DoubleCheck.provider(
            AppModule_ProvideWhatsappPackDaoFactory.create(appModuleParam, provideDatabaseProvider));
    this.provideWhatsappStickerDaoProvider =
        DoubleCheck.provider(
            AppModule_ProvideWhatsappStickerDaoFactory.create(appModuleParam, provideDatabaseProvider));
    // Needs both WhatsApp DAOs from the same database instance plus the shared user id stream. The
    // WhatsApp content provider is injected with this same service object.
    this.whatsappServiceProvider =
        DoubleCheck.provider(
            WhatsappService_Factory.create(
                contextProvider,
                externalStickerPackServiceProvider,
                provideWhatsappPackDaoProvider,
                provideWhatsappStickerDaoProvider,
                userIdProvider));
    this.versionProvider =
        DoubleCheck.provider(PrefsModule_VersionFactory.create(prefsModuleParam, spProvider));
    // Last step because it depends on the API client, the Firebase config service and the version
    // preference, all assigned earlier. The version preference is distinct from
    // provideVersionProvider: one is stored in SharedPreferences, the other comes from ApiModule
    // and the context.
    this.versionServiceProvider =
        DoubleCheck.provider(
            VersionService_Factory.create(
                contextProvider, provideAivatarApiClientProvider, firebaseConfigServiceProvider, versionProvider));
  }

  /**
   * Called once by the application to receive its members. After this, Android components can be
   * injected through the dispatching injector it receives.
   */
  @Override
  public void inject(StickersApplication application) {
    injectStickersApplication(application);
  }

  /**
   * Sets the dispatching injector first, then the app-wide services. Each get() here is the first
   * access for most of these providers, so this is where the notification service, DAO, logger and
   * subscriptions kit are actually created.
   */
  private StickersApplication injectStickersApplication(StickersApplication instance) {
    // Without this injector the application could not dispatch injection to activities, content
    // providers or GenerateService; lookups would have no factory map.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, getDispatchingAndroidInjectorOfObject());
    StickersApplication_MembersInjector.injectNotificationService(
        instance, notificationServiceProvider.get());
    StickersApplication_MembersInjector.injectDao(instance, provideStickerDaoProvider.get());
    StickersApplication_MembersInjector.injectLogger(instance, provideElkLoggerProvider.get());
    StickersApplication_MembersInjector.injectSubscriptionsKit(
        instance, subscriptionsKitServiceProvider.get());
    return instance;
  }

  /**
   * Collects the one required input, the application, then builds with new, empty module instances
   * for all four modules.
   */
  private static final class Builder extends AppComponent.Builder {
    private StickersApplication seedInstance;

    @Override
    public AppComponent build() {
      // Rejects build if seedInstance was never called, so the component never starts without an
      // application.
      Preconditions.checkBuilderRequirement(seedInstance, StickersApplication.class);
      return new DaggerAppComponent(
          new AppModule(), new ApiModule(), new PrefsModule(), new InstallInfoModule(), seedInstance);
    }

    @Override
    public void seedInstance(StickersApplication instance) {
      // A null application is refused here already, before build is reached.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Called through the dispatching map for MainActivity. Each create makes a new MainModule and
   * child component, so feature objects are not reused between activity instances.
   */
  private final class MainActivitySubcomponentFactory
      implements InjectorModule_BindMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public InjectorModule_BindMainActivity.MainActivitySubcomponent create(MainActivity activity) {
      // The activity must be non-null because it becomes the instance behind the activity and
      // WebView providers in the child component.
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(new MainModule(), activity);
    }
  }

  /**
   * Child component for MainActivity. Its own providers are memoized per instance of this class,
   * while providers it reads from the enclosing component are shared app-wide. Feature objects
   * built here therefore live as long as this child component, but the services they use are
   * singletons.
   */
  private final class MainActivitySubcomponentImpl
      implements InjectorModule_BindMainActivity.MainActivitySubcomponent {
    private Provider<MainActivity> activityInstanceProvider;

    private Provider<StartFeature> startFeatureProvider;

    private Provider<DisposingActivity> provideActivityProvider;

    private Provider<MessagingWebView> provideWebViewProvider;

    private Provider<CameraFeature> cameraFeatureProvider;

    private Provider<AuthFeature> authFeatureProvider;

    private Provider<PushFeature> pushFeatureProvider;

    private Provider<ShareFeature> shareFeatureProvider;

    private Provider<CacheFeature> cacheFeatureProvider;

    private Provider<BillingFeature> billingFeatureProvider;

    private Provider<CloseFeature> closeFeatureProvider;

    private Provider<AnalyticsFeature> analyticsFeatureProvider;

    private Provider<IntegrationFeature> integrationFeatureProvider;

    private Provider<StaticResourcesFeature> staticResourcesFeatureProvider;

    private Provider<FirebaseConfigFeature> firebaseConfigFeatureProvider;

    private Provider<FeedbackFeature> feedbackFeatureProvider;

    /**
     * Delegates at once to initialize. No other state is kept, and the activity is reachable only
     * through activityInstanceProvider.
     */
    private MainActivitySubcomponentImpl(MainModule mainModuleParam, MainActivity activity) {

      initialize(mainModuleParam, activity);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainModule mainModuleParam, final MainActivity activity) {
      // Ordering follows the same rule as the root initialize: the activity instance first, then
      // the activity and WebView providers derived from it, then the features that take those two.
      this.activityInstanceProvider = InstanceFactory.create(activity);
      // Start feature takes no inputs, so it is the only feature here that does not depend on the
      // activity or on app-wide services.
      this.startFeatureProvider =
          DoubleCheck.provider(StartFeature_Factory.create());
      // Both MainModule providers wrap the same activity instance. Features that take the
      // DisposingActivity and those that take the MessagingWebView are therefore tied to this one
      // activity.
      this.provideActivityProvider = DoubleCheck.provider(MainModule_ProvideActivityFactory.create(
          mainModuleParam, activityInstanceProvider));
      this.provideWebViewProvider = DoubleCheck.provider(MainModule_ProvideWebViewFactory.create(
          mainModuleParam, activityInstanceProvider));
      // Mixes per-activity providers (activity, WebView) with app-wide ones (recognition, shared
      // image container, logger) in a single feature.
      this.cameraFeatureProvider = DoubleCheck.provider(CameraFeature_Factory.create(
          provideActivityProvider,
          provideWebViewProvider,
          recognitionServiceProvider,
          imageContainerProvider,
          provideElkLoggerProvider));
      this.authFeatureProvider = DoubleCheck.provider(AuthFeature_Factory.create(
          provideActivityProvider,
          provideWebViewProvider,
          provideLoginClientProvider,
          provideAivatarApiClientProvider,
          provideElkLoggerProvider,
          authCodeProvider));
      this.pushFeatureProvider = DoubleCheck.provider(PushFeature_Factory.create(pushServiceProvider, pushPrefProvider));
      this.shareFeatureProvider = DoubleCheck.provider(ShareFeature_Factory.create(
          provideStickerDaoProvider,
          provideActivityProvider,
          analyticsServiceProvider));
      this.cacheFeatureProvider = DoubleCheck.provider(CacheFeature_Factory.create(
          contextProvider,
          provideStickerDaoProvider,
          hashProvider,
          authCodeProvider,
          lastUpdateDateProvider));
      // Billing gets the widest set of inputs: activity, WebView, Google billing, Firebase config,
      // the subscriptions kit, the auth token stream and the logger. Each app-wide one must
      // already exist in the enclosing component, which holds because the root initialize runs in
      // its constructor.
      this.billingFeatureProvider = DoubleCheck.provider(BillingFeature_Factory.create(
          provideActivityProvider,
          provideWebViewProvider,
          googleBillingServiceProvider,
          firebaseConfigServiceProvider,
          subscriptionsKitServiceProvider,
          authTokenProvider,
          provideElkLoggerProvider));
      this.closeFeatureProvider = DoubleCheck.provider(CloseFeature_Factory.create(provideActivityProvider));
      this.analyticsFeatureProvider = DoubleCheck.provider(AnalyticsFeature_Factory.create(analyticsServiceProvider));
      this.integrationFeatureProvider = DoubleCheck.provider(IntegrationFeature_Factory.create(
          provideActivityProvider,
          telegramServiceProvider,
          whatsappServiceProvider,
          integrationServiceProvider,
          provideElkLoggerProvider));
      this.staticResourcesFeatureProvider = DoubleCheck.provider(StaticResourcesFeature_Factory.create());
      this.firebaseConfigFeatureProvider = DoubleCheck.provider(FirebaseConfigFeature_Factory.create(firebaseConfigServiceProvider));
      this.feedbackFeatureProvider = DoubleCheck.provider(FeedbackFeature_Factory.create(
          provideActivityProvider,
          provideWebViewProvider,
          analyticsServiceProvider));
    }

    /**
     * MainActivity calls this with itself. The instance passed here is injected, while the
     * activity given to the factory backs the activity and WebView providers.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Fills the activity's fields in order. Features are created on first get() here; each is
     * memoized for this child component, so repeated injection into the same child component
     * reuses them.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // App-wide values such as advertising info, version, analytics and the version service come
      // straight from the enclosing component's providers, so they are shared with every other
      // consumer.
      MainActivity_MembersInjector.injectAdvertisingId(
          instance, provideAdvertisingIdProvider.get());
      MainActivity_MembersInjector.injectVersion(instance, provideVersionProvider.get());
      MainActivity_MembersInjector.injectStart(instance, startFeatureProvider.get());
      MainActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      MainActivity_MembersInjector.injectCamera(instance, cameraFeatureProvider.get());
      MainActivity_MembersInjector.injectAuth(instance, authFeatureProvider.get());
      MainActivity_MembersInjector.injectPush(instance, pushFeatureProvider.get());
      MainActivity_MembersInjector.injectShare(instance, shareFeatureProvider.get());
      MainActivity_MembersInjector.injectCache(instance, cacheFeatureProvider.get());
      MainActivity_MembersInjector.injectBilling(instance, billingFeatureProvider.get());
      MainActivity_MembersInjector.injectClose(instance, closeFeatureProvider.get());
      MainActivity_MembersInjector.injectAnalytics(instance, analyticsFeatureProvider.get());
      MainActivity_MembersInjector.injectIntegration(instance, integrationFeatureProvider.get());
      MainActivity_MembersInjector.injectStaticResources(
          instance, staticResourcesFeatureProvider.get());
      MainActivity_MembersInjector.injectFirebaseConfig(
          instance, firebaseConfigFeatureProvider.get());
      MainActivity_MembersInjector.injectVersionService(instance, versionServiceProvider.get());
      MainActivity_MembersInjector.injectFeedback(instance, feedbackFeatureProvider.get());
      return instance;
    }
  }

  /**
   * Same pattern for the remaining components: each factory refuses a null instance, then returns
   * a new child component that holds no state of its own.
   */
  private final class CachedStickerActivitySubcomponentFactory
      implements InjectorModule_BindCachedStickerActivity.CachedStickerActivitySubcomponent.Factory {
    @Override
    public InjectorModule_BindCachedStickerActivity.CachedStickerActivitySubcomponent create(
        CachedStickerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CachedStickerActivitySubcomponentImpl(activity);
    }
  }

  /**
   * No providers of its own, so injection uses only app-wide singletons: the sticker DAO and
   * analytics service.
   */
  private final class CachedStickerActivitySubcomponentImpl
      implements InjectorModule_BindCachedStickerActivity.CachedStickerActivitySubcomponent {
    /**
     * The activity argument is not stored. The constructor exists only to satisfy the factory
     * contract.
     */
    private CachedStickerActivitySubcomponentImpl(CachedStickerActivity activity) {}

    @Override
    public void inject(CachedStickerActivity activity) {
      injectCachedStickerActivity(activity);
    }

    /**
     * Gives the activity the same DAO and analytics objects that the application and MainActivity
     * receive.
     */
    private CachedStickerActivity injectCachedStickerActivity(CachedStickerActivity instance) {
      CachedStickerActivity_MembersInjector.injectDao(instance, provideStickerDaoProvider.get());
      CachedStickerActivity_MembersInjector.injectAnalytics(instance, analyticsServiceProvider.get());
      return instance;
    }
  }

  private final class TempStickerActivitySubcomponentFactory
      implements InjectorModule_BindTempStickerActivity.TempStickerActivitySubcomponent.Factory {
    @Override
    public InjectorModule_BindTempStickerActivity.TempStickerActivitySubcomponent create(
        TempStickerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TempStickerActivitySubcomponentImpl(activity);
    }
  }

  private final class TempStickerActivitySubcomponentImpl
      implements InjectorModule_BindTempStickerActivity.TempStickerActivitySubcomponent {
    private TempStickerActivitySubcomponentImpl(TempStickerActivity activity) {}

    @Override
    public void inject(TempStickerActivity activity) {
      injectTempStickerActivity(activity);
    }

    /**
     * Only the analytics service is injected into this activity.
     */
    private TempStickerActivity injectTempStickerActivity(TempStickerActivity instance) {
      TempStickerActivity_MembersInjector.injectAnalytics(instance, analyticsServiceProvider.get());
      return instance;
    }
  }

  private final class CamActivitySubcomponentFactory
      implements InjectorModule_BindCamActivity.CamActivitySubcomponent.Factory {
    @Override
    public InjectorModule_BindCamActivity.CamActivitySubcomponent create(CamActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CamActivitySubcomponentImpl(activity);
    }
  }

  private final class CamActivitySubcomponentImpl
      implements InjectorModule_BindCamActivity.CamActivitySubcomponent {
    private CamActivitySubcomponentImpl(CamActivity activity) {}

    @Override
    public void inject(CamActivity activity) {
      injectCamActivity(activity);
    }

    /**
     * The container is the same memoized ImageContainer the camera feature of MainActivity
     * receives, linking this activity to that feature.
     */
    private CamActivity injectCamActivity(CamActivity instance) {
      CamActivity_MembersInjector.injectLogger(instance, provideElkLoggerProvider.get());
      CamActivity_MembersInjector.injectContainer(instance, imageContainerProvider.get());
      return instance;
    }
  }

  private final class StickerContentProviderSubcomponentFactory
      implements InjectorModule_BindContentProvider.StickerContentProviderSubcomponent.Factory {
    @Override
    public InjectorModule_BindContentProvider.StickerContentProviderSubcomponent create(
        StickerContentProvider provider) {
      Preconditions.checkNotNull(provider);
      return new StickerContentProviderSubcomponentImpl(provider);
    }
  }

  private final class StickerContentProviderSubcomponentImpl
      implements InjectorModule_BindContentProvider.StickerContentProviderSubcomponent {
    private StickerContentProviderSubcomponentImpl(StickerContentProvider provider) {}

    @Override
    public void inject(StickerContentProvider provider) {
      injectStickerContentProvider(provider);
    }

    /**
     * Injects the DAO and the database it was derived from, both from the same memoized database
     * instance.
     */
    private StickerContentProvider injectStickerContentProvider(StickerContentProvider instance) {
      StickerContentProvider_MembersInjector.injectDao(instance, provideStickerDaoProvider.get());
      StickerContentProvider_MembersInjector.injectDb(instance, provideDatabaseProvider.get());
      return instance;
    }
  }

  private final class WhatsappContentProviderSubcomponentFactory
      implements InjectorModule_BindWhatsappContentProvider.WhatsappContentProviderSubcomponent
          .Factory {
    @Override
    public InjectorModule_BindWhatsappContentProvider.WhatsappContentProviderSubcomponent create(
        WhatsappContentProvider provider) {
      Preconditions.checkNotNull(provider);
      return new WhatsappContentProviderSubcomponentImpl(provider);
    }
  }

  private final class WhatsappContentProviderSubcomponentImpl
      implements InjectorModule_BindWhatsappContentProvider.WhatsappContentProviderSubcomponent {
    private WhatsappContentProviderSubcomponentImpl(WhatsappContentProvider provider) {}

    @Override
    public void inject(WhatsappContentProvider provider) {
      injectWhatsappContentProvider(provider);
    }

    /**
     * Both DAOs and the WhatsApp service come from the shared database and service providers, so
     * this provider and the integration feature see one service object.
     */
    private WhatsappContentProvider injectWhatsappContentProvider(WhatsappContentProvider instance) {
      WhatsappContentProvider_MembersInjector.injectWhatsappStickerDao(
          instance, provideWhatsappStickerDaoProvider.get());
      WhatsappContentProvider_MembersInjector.injectWhatsappPackDao(
          instance, provideWhatsappPackDaoProvider.get());
      WhatsappContentProvider_MembersInjector.injectWhatsappService(
          instance, whatsappServiceProvider.get());
      return instance;
    }
  }

  private final class GenerateServiceSubcomponentFactory
      implements InjectorModule_BindService.GenerateServiceSubcomponent.Factory {
    @Override
    public InjectorModule_BindService.GenerateServiceSubcomponent create(GenerateService service) {
      Preconditions.checkNotNull(service);
      return new GenerateServiceSubcomponentImpl(service);
    }
  }

  private final class GenerateServiceSubcomponentImpl
      implements InjectorModule_BindService.GenerateServiceSubcomponent {
    private GenerateServiceSubcomponentImpl(GenerateService service) {}

    @Override
    public void inject(GenerateService service) {
      injectGenerateService(service);
    }

    /**
     * The DAO and logger are the same singletons used by the application, so work done here shares
     * their state.
     */
    private GenerateService injectGenerateService(GenerateService instance) {
      GenerateService_MembersInjector.injectDao(instance, provideStickerDaoProvider.get());
      GenerateService_MembersInjector.injectLogger(instance, provideElkLoggerProvider.get());
      return instance;
    }
  }
}
