/*
 * Fills the configManager field of a CategoryActivity with a ConfigManager taken from a Provider,
 * as a Dagger MembersInjector for an instance that already exists.
 */
package shopping.express.sales.ali.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ConfigManager;

public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
  private final Provider<ConfigManager> configManagerProvider;

  public CategoryActivity_MembersInjector(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<CategoryActivity> create(
      Provider<ConfigManager> configManagerProvider) {
    return new CategoryActivity_MembersInjector(configManagerProvider);
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    injectConfigManager(instance, configManagerProvider.get());
  }

  /**
   * Static, so the field can be assigned directly with a chosen ConfigManager; the field must be
   * non-private and visible from this package.
   */
  public static void injectConfigManager(CategoryActivity instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }
}
