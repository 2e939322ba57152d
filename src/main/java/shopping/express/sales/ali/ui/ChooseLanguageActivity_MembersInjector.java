/*
 * Gives a ChooseLanguageActivity its localeController by reading one LocaleController from a
 * Provider each time members are injected, in the shape of a Dagger MembersInjector.
 */
package shopping.express.sales.ali.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.utilities.LocaleController;

public final class ChooseLanguageActivity_MembersInjector implements MembersInjector<ChooseLanguageActivity> {
  private final Provider<LocaleController> localeControllerProvider;

  public ChooseLanguageActivity_MembersInjector(
      Provider<LocaleController> localeControllerProvider) {
    this.localeControllerProvider = localeControllerProvider;
  }

  public static MembersInjector<ChooseLanguageActivity> create(
      Provider<LocaleController> localeControllerProvider) {
    return new ChooseLanguageActivity_MembersInjector(localeControllerProvider);
  }

  /**
   * The provider is read at injection time, not at construction, so building the injector with
   * create does not yet obtain a LocaleController.
   */
  @Override
  public void injectMembers(ChooseLanguageActivity instance) {
    injectLocaleController(instance, localeControllerProvider.get());
  }

  public static void injectLocaleController(ChooseLanguageActivity instance,
      LocaleController localeController) {
    instance.localeController = localeController;
  }
}
