/*
 * Sets a SettingsActivity's localeController from a LocaleController Provider, following Dagger's
 * MembersInjector contract of injecting fields into an instance created elsewhere.
 */
package shopping.express.sales.ali.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.utilities.LocaleController;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<LocaleController> localeControllerProvider;

  public SettingsActivity_MembersInjector(Provider<LocaleController> localeControllerProvider) {
    this.localeControllerProvider = localeControllerProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<LocaleController> localeControllerProvider) {
    return new SettingsActivity_MembersInjector(localeControllerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    injectLocaleController(instance, localeControllerProvider.get());
  }

  /**
   * Needs a non-null instance, since it writes the field directly; the LocaleController passed in
   * may be any value, including null.
   */
  public static void injectLocaleController(SettingsActivity instance,
      LocaleController localeController) {
    instance.localeController = localeController;
  }
}
