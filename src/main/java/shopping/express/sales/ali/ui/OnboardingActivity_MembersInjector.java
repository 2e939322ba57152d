/*
 * Sets an OnboardingActivity's configManager from a ConfigManager Provider; create or the
 * constructor stores the provider, and injectMembers later reads it and assigns the field.
 */
package shopping.express.sales.ali.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ConfigManager;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<ConfigManager> configManagerProvider;

  public OnboardingActivity_MembersInjector(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<ConfigManager> configManagerProvider) {
    return new OnboardingActivity_MembersInjector(configManagerProvider);
  }

  /**
   * Each call fetches a value from the provider and overwrites the field, so injecting the same
   * activity twice replaces the earlier ConfigManager.
   */
  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectConfigManager(instance, configManagerProvider.get());
  }

  public static void injectConfigManager(OnboardingActivity instance,
      ConfigManager configManager) {
    instance.configManager = configManager;
  }
}
