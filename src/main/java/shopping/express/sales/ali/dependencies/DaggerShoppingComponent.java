/*
 * Builds the dependency graph from one ShoppingModule and fills the injectable fields of
 * activities, adapters, holders, data source factories, a view model factory and the application.
 * Builder.build checks that a module was set, then calls the constructor, which runs initialize to
 * create one Provider per dependency. Every provider except the one for Context is wrapped in
 * DoubleCheck, so each of those module methods runs at most once per component and later requests
 * share that instance. Each public inject overload forwards to a private helper, which reads the
 * needed providers and writes the fields through the matching static injector method.
 */
package shopping.express.sales.ali.dependencies;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shopping.express.sales.ali.GoodsApplication;
import shopping.express.sales.ali.GoodsApplication_MembersInjector;
import shopping.express.sales.ali.connection.AliBabaInterface;
import shopping.express.sales.ali.connection.AliBabaService;
import shopping.express.sales.ali.connection.ConfigManager;
import shopping.express.sales.ali.connection.ProductInterface;
import shopping.express.sales.ali.connection.ProductService;
import shopping.express.sales.ali.connection.ShareLinkBuilder;
import shopping.express.sales.ali.connection.TranslationService;
import shopping.express.sales.ali.ui.AppRatingActivity;
import shopping.express.sales.ali.ui.AppRatingActivity_MembersInjector;
import shopping.express.sales.ali.ui.CategoryActivity;
import shopping.express.sales.ali.ui.CategoryActivity_MembersInjector;
import shopping.express.sales.ali.ui.ChooseLanguageActivity;
import shopping.express.sales.ali.ui.ChooseLanguageActivity_MembersInjector;
import shopping.express.sales.ali.ui.FilterActivity;
import shopping.express.sales.ali.ui.FilterActivity_MembersInjector;
import shopping.express.sales.ali.ui.OnboardingActivity;
import shopping.express.sales.ali.ui.OnboardingActivity_MembersInjector;
import shopping.express.sales.ali.ui.PromotionActivity;
import shopping.express.sales.ali.ui.PromotionActivity_MembersInjector;
import shopping.express.sales.ali.ui.PromotionDetailsActivity;
import shopping.express.sales.ali.ui.PromotionDetailsActivity_MembersInjector;
import shopping.express.sales.ali.ui.SearchActivity;
import shopping.express.sales.ali.ui.SearchActivity_MembersInjector;
import shopping.express.sales.ali.ui.SettingsActivity;
import shopping.express.sales.ali.ui.SettingsActivity_MembersInjector;
import shopping.express.sales.ali.ui.adapter.PromotionDetailsAdapter;
import shopping.express.sales.ali.ui.adapter.PromotionDetailsAdapter_MembersInjector;
import shopping.express.sales.ali.ui.datasource.HotDataSourceFactory;
import shopping.express.sales.ali.ui.datasource.HotDataSourceFactory_MembersInjector;
import shopping.express.sales.ali.ui.datasource.ProductDetailsDataSourceFactory;
import shopping.express.sales.ali.ui.datasource.ProductDetailsDataSourceFactory_MembersInjector;
import shopping.express.sales.ali.ui.datasource.PromotionDataSourceFactory;
import shopping.express.sales.ali.ui.datasource.PromotionDataSourceFactory_MembersInjector;
import shopping.express.sales.ali.ui.holder.GiftCell;
import shopping.express.sales.ali.ui.holder.GiftCell_MembersInjector;
import shopping.express.sales.ali.ui.holder.PromotionDetailsHeaderHolder;
import shopping.express.sales.ali.ui.holder.PromotionDetailsHeaderHolder_MembersInjector;
import shopping.express.sales.ali.utilities.FilterDao;
import shopping.express.sales.ali.utilities.FilterDatabase;
import shopping.express.sales.ali.utilities.LocaleController;
import shopping.express.sales.ali.utilities.SettingsDatabase;

public final class DaggerShoppingComponent implements ShoppingComponent {
  /**
   * Kept so that context() can call the module directly; initialize receives the same module as
   * its argument.
   */
  private final ShoppingModule shoppingModule;

  /**
   * Provider fields are assigned only in initialize and read by the inject helpers. All of them
   * except providesContextProvider cache their first result.
   */
  private Provider<TranslationService> providesTranslationServiceProvider;

  private Provider<Context> providesContextProvider;

  /**
   * The FilterDao and SettingsDatabase providers both use this one, so both are built on the same
   * cached database instance.
   */
  private Provider<FilterDatabase> providesFilterDatabaseProvider;

  private Provider<FilterDao> providesFilterDaoProvider;

  /**
   * Backs the settingsDatabase field of GoodsApplication, PromotionActivity, SearchActivity and
   * FilterActivity, so all four receive one instance.
   */
  private Provider<SettingsDatabase> providesSettingsDatabaseProvider;

  private Provider<AliBabaInterface> providesAliBabaInterfaceProvider;

  private Provider<AliBabaService> providesAliBabaServiceProvider;

  private Provider<ProductInterface> providerProductInterfaceProvider;

  /**
   * Read by five injection helpers: the view model factory, the three data source factories and
   * GiftCell.
   */
  private Provider<ProductService> providesProductServiceProvider;

  private Provider<ConfigManager> providesConfigManagerProvider;

  private Provider<ShareLinkBuilder> providesShareLinkBuilderProvider;

  private Provider<LocaleController> providesLocaleControllerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * is non-null.
   */
  private DaggerShoppingComponent(ShoppingModule shoppingModuleParam) {
    this.shoppingModule = shoppingModuleParam;
    initialize(shoppingModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call captures the current value of the provider fields it is
   * given, so a dependency's provider must be assigned before any provider that takes it. Passing
   * a field that is still null would make later get calls fail with a NullPointerException.
   */
  private void initialize(final ShoppingModule shoppingModuleParam) {
    // DoubleCheck runs the wrapped factory on the first get and returns that same instance
    // afterwards. It uses double-checked locking, so concurrent first calls still yield one
    // instance.
    this.providesTranslationServiceProvider = DoubleCheck.provider(ShoppingModule_ProvidesTranslationServiceFactory.create(shoppingModuleParam));
    // Left uncached: every get calls module.providesContext again and rejects a null result with a
    // NullPointerException.
    this.providesContextProvider = ShoppingModule_ProvidesContextFactory.create(shoppingModuleParam);
    // Needs providesContextProvider to be assigned first. The database is built on its first get,
    // and in this component only the FilterDao and SettingsDatabase providers make that call.
    this.providesFilterDatabaseProvider = DoubleCheck.provider(ShoppingModule_ProvidesFilterDatabaseFactory.create(shoppingModuleParam, providesContextProvider));
    this.providesFilterDaoProvider = DoubleCheck.provider(ShoppingModule_ProvidesFilterDaoFactory.create(shoppingModuleParam, providesFilterDatabaseProvider));
    // Both arguments are cached providers, so the settings database and the FilterDao it receives
    // share one FilterDatabase.
    this.providesSettingsDatabaseProvider = DoubleCheck.provider(ShoppingModule_ProvidesSettingsDatabaseFactory.create(shoppingModuleParam, providesFilterDatabaseProvider, providesFilterDaoProvider));
    this.providesAliBabaInterfaceProvider = DoubleCheck.provider(ShoppingModule_ProvidesAliBabaInterfaceFactory.create(shoppingModuleParam));
    // Built from the cached interface provider, so every AliBabaService request resolves to one
    // service over one interface instance.
    this.providesAliBabaServiceProvider = DoubleCheck.provider(ShoppingModule_ProvidesAliBabaServiceFactory.create(shoppingModuleParam, providesAliBabaInterfaceProvider));
    this.providerProductInterfaceProvider = DoubleCheck.provider(ShoppingModule_ProviderProductInterfaceFactory.create(shoppingModuleParam));
    // ProductService follows the same pattern: one cached ProductInterface feeding one cached
    // service.
    this.providesProductServiceProvider = DoubleCheck.provider(ShoppingModule_ProvidesProductServiceFactory.create(shoppingModuleParam, providerProductInterfaceProvider));
    this.providesConfigManagerProvider = DoubleCheck.provider(ShoppingModule_ProvidesConfigManagerFactory.create(shoppingModuleParam));
    this.providesShareLinkBuilderProvider = DoubleCheck.provider(ShoppingModule_ProvidesShareLinkBuilderFactory.create(shoppingModuleParam));
    // Takes the uncached context provider. Because the controller itself is cached, its factory,
    // and with it the Context lookup, runs only on the first request.
    this.providesLocaleControllerProvider = DoubleCheck.provider(ShoppingModule_ProvidesLocaleControllerFactory.create(shoppingModuleParam, providesContextProvider));
  }

  /**
   * Each inject overload delegates to its private helper, and the helper's returned instance is
   * discarded.
   */
  @Override
  public void inject(PromotionActivity promotionActivity) {
    injectPromotionActivity(promotionActivity);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  @Override
  public void inject(PromotionDetailsAdapter promotionDetailsAdapter) {
    injectPromotionDetailsAdapter(promotionDetailsAdapter);
  }

  @Override
  public void inject(DefaultViewModelFactory defaultViewModelFactory) {
    injectDefaultViewModelFactory(defaultViewModelFactory);
  }

  @Override
  public void inject(HotDataSourceFactory hotDataSourceFactory) {
    injectHotDataSourceFactory(hotDataSourceFactory);
  }

  @Override
  public void inject(ProductDetailsDataSourceFactory productDetailsDataSourceFactory) {
    injectProductDetailsDataSourceFactory(productDetailsDataSourceFactory);
  }

  @Override
  public void inject(PromotionDataSourceFactory promotionDataSourceFactory) {
    injectPromotionDataSourceFactory(promotionDataSourceFactory);
  }

  @Override
  public void inject(GiftCell giftCell) {
    injectGiftCell(giftCell);
  }

  /**
   * Calls the module directly instead of going through providesContextProvider. The result is the
   * same uncached module call, checked for null.
   */
  @Override
  public Context context() {
    return ShoppingModule_ProvidesContextFactory.providesContext(shoppingModule);
  }

  @Override
  public void inject(AppRatingActivity appRatingActivity) {
    injectAppRatingActivity(appRatingActivity);
  }

  @Override
  public void inject(CategoryActivity categoryActivity) {
    injectCategoryActivity(categoryActivity);
  }

  @Override
  public void inject(OnboardingActivity onboardingActivity) {
    injectOnboardingActivity(onboardingActivity);
  }

  @Override
  public void inject(GoodsApplication goodsApplication) {
    injectGoodsApplication(goodsApplication);
  }

  @Override
  public void inject(FilterActivity filterActivity) {
    injectFilterActivity(filterActivity);
  }

  @Override
  public void inject(PromotionDetailsActivity promotionDetailsActivity) {
    injectPromotionDetailsActivity(promotionDetailsActivity);
  }

  @Override
  public void inject(PromotionDetailsHeaderHolder promotionDetailsHeaderHolder) {
    injectPromotionDetailsHeaderHolder(promotionDetailsHeaderHolder);
  }

  @Override
  public void inject(ChooseLanguageActivity chooseLanguageActivity) {
    injectChooseLanguageActivity(chooseLanguageActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  /**
   * Helpers read each provider at call time, so the first injection of a type may construct its
   * dependencies. For example, injecting PromotionActivity first builds the TranslationService,
   * then the database chain behind SettingsDatabase.
   */
  private PromotionActivity injectPromotionActivity(PromotionActivity instance) {
    PromotionActivity_MembersInjector.injectTranslationService(instance, providesTranslationServiceProvider.get());
    PromotionActivity_MembersInjector.injectSettingsDatabase(instance, providesSettingsDatabaseProvider.get());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectTranslationService(instance, providesTranslationServiceProvider.get());
    SearchActivity_MembersInjector.injectSettingsDatabase(instance, providesSettingsDatabaseProvider.get());
    return instance;
  }

  private PromotionDetailsAdapter injectPromotionDetailsAdapter(
      PromotionDetailsAdapter instance) {
    PromotionDetailsAdapter_MembersInjector.injectAliBabaService(instance, providesAliBabaServiceProvider.get());
    return instance;
  }

  private DefaultViewModelFactory injectDefaultViewModelFactory(
      DefaultViewModelFactory instance) {
    // Gets the cached ProductService, so this factory and the data source factories below share
    // one instance.
    DefaultViewModelFactory_MembersInjector.injectProductService(instance, providesProductServiceProvider.get());
    return instance;
  }

  private HotDataSourceFactory injectHotDataSourceFactory(HotDataSourceFactory instance) {
    HotDataSourceFactory_MembersInjector.injectProductService(instance, providesProductServiceProvider.get());
    return instance;
  }

  private ProductDetailsDataSourceFactory injectProductDetailsDataSourceFactory(
      ProductDetailsDataSourceFactory instance) {
    ProductDetailsDataSourceFactory_MembersInjector.injectProductService(instance, providesProductServiceProvider.get());
    return instance;
  }

  private PromotionDataSourceFactory injectPromotionDataSourceFactory(
      PromotionDataSourceFactory instance) {
    PromotionDataSourceFactory_MembersInjector.injectProductService(instance, providesProductServiceProvider.get());
    return instance;
  }

  private GiftCell injectGiftCell(GiftCell instance) {
    GiftCell_MembersInjector.injectProductService(instance, providesProductServiceProvider.get());
    return instance;
  }

  private AppRatingActivity injectAppRatingActivity(AppRatingActivity instance) {
    // ConfigManager takes no dependencies. Whichever of the rating, category or onboarding
    // activities is injected first triggers its creation.
    AppRatingActivity_MembersInjector.injectConfigManager(instance, providesConfigManagerProvider.get());
    return instance;
  }

  private CategoryActivity injectCategoryActivity(CategoryActivity instance) {
    CategoryActivity_MembersInjector.injectConfigManager(instance, providesConfigManagerProvider.get());
    return instance;
  }

  private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
    OnboardingActivity_MembersInjector.injectConfigManager(instance, providesConfigManagerProvider.get());
    return instance;
  }

  private GoodsApplication injectGoodsApplication(GoodsApplication instance) {
    // The application receives the same SettingsDatabase instance as the activities that use it.
    GoodsApplication_MembersInjector.injectSettingsDatabase(instance, providesSettingsDatabaseProvider.get());
    return instance;
  }

  private FilterActivity injectFilterActivity(FilterActivity instance) {
    FilterActivity_MembersInjector.injectSettingsDatabase(instance, providesSettingsDatabaseProvider.get());
    return instance;
  }

  private PromotionDetailsActivity injectPromotionDetailsActivity(
      PromotionDetailsActivity instance) {
    // This activity and the header holder below share one cached ShareLinkBuilder.
    PromotionDetailsActivity_MembersInjector.injectShareLinkBuilder(instance, providesShareLinkBuilderProvider.get());
    return instance;
  }

  private PromotionDetailsHeaderHolder injectPromotionDetailsHeaderHolder(
      PromotionDetailsHeaderHolder instance) {
    PromotionDetailsHeaderHolder_MembersInjector.injectShareLinkBuilder(instance, providesShareLinkBuilderProvider.get());
    return instance;
  }

  private ChooseLanguageActivity injectChooseLanguageActivity(ChooseLanguageActivity instance) {
    // The language and settings screens share one LocaleController, built on first use with the
    // module's Context.
    ChooseLanguageActivity_MembersInjector.injectLocaleController(instance, providesLocaleControllerProvider.get());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectLocaleController(instance, providesLocaleControllerProvider.get());
    return instance;
  }

  /**
   * Collects the single required module. Each call to build creates a separate component with its
   * own cached instances.
   */
  public static final class Builder {
    private ShoppingModule shoppingModule;

    private Builder() {
    }

    public Builder shoppingModule(ShoppingModule shoppingModule) {
      // Fails fast with a NullPointerException on a null module, so a null never reaches build.
      this.shoppingModule = Preconditions.checkNotNull(shoppingModule);
      return this;
    }

    public ShoppingComponent build() {
      // Throws IllegalStateException if shoppingModule was never called, since every provider
      // needs the module.
      Preconditions.checkBuilderRequirement(shoppingModule, ShoppingModule.class);
      return new DaggerShoppingComponent(shoppingModule);
    }
  }
}
