/*
 * Sets the configManager field of an AppRatingActivity from a ConfigManager Provider, implementing
 * Dagger's MembersInjector so field injection can be run on an instance that already exists.
 */
package shopping.express.sales.ali.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ConfigManager;

public final class AppRatingActivity_MembersInjector implements MembersInjector<AppRatingActivity> {
  private final Provider<ConfigManager> configManagerProvider;

  public AppRatingActivity_MembersInjector(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<AppRatingActivity> create(
      Provider<ConfigManager> configManagerProvider) {
    return new AppRatingActivity_MembersInjector(configManagerProvider);
  }

  /**
   * Asks the provider for a value on every call, so whether instances share one ConfigManager
   * depends on how the provider is scoped.
   */
  @Override
  public void injectMembers(AppRatingActivity instance) {
    injectConfigManager(instance, configManagerProvider.get());
  }

  public static void injectConfigManager(AppRatingActivity instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }
}
