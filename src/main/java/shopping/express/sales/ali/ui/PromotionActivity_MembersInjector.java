/*
 * Injects two dependencies into a PromotionActivity: a TranslationService and a SettingsDatabase,
 * each drawn from its own Provider held in a final field. injectMembers reads both providers and
 * hands each value to its static setter, which assigns the matching field of the activity.
 */
package shopping.express.sales.ali.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.TranslationService;
import shopping.express.sales.ali.utilities.SettingsDatabase;

public final class PromotionActivity_MembersInjector implements MembersInjector<PromotionActivity> {
  private final Provider<TranslationService> translationServiceProvider;

  private final Provider<SettingsDatabase> settingsDatabaseProvider;

  public PromotionActivity_MembersInjector(
      Provider<TranslationService> translationServiceProvider,
      Provider<SettingsDatabase> settingsDatabaseProvider) {
    this.translationServiceProvider = translationServiceProvider;
    this.settingsDatabaseProvider = settingsDatabaseProvider;
  }

  public static MembersInjector<PromotionActivity> create(
      Provider<TranslationService> translationServiceProvider,
      Provider<SettingsDatabase> settingsDatabaseProvider) {
    return new PromotionActivity_MembersInjector(translationServiceProvider, settingsDatabaseProvider);
  }

  /**
   * The translation service is assigned before the settings database; if the first provider's get
   * throws, the settingsDatabase field is left unset.
   */
  @Override
  public void injectMembers(PromotionActivity instance) {
    injectTranslationService(instance, translationServiceProvider.get());
    injectSettingsDatabase(instance, settingsDatabaseProvider.get());
  }

  /**
   * Each static setter touches only its own field, so a caller can set one dependency without the
   * other.
   */
  public static void injectTranslationService(PromotionActivity instance,
      TranslationService translationService) {
    instance.translationService = translationService;
  }

  public static void injectSettingsDatabase(PromotionActivity instance,
      SettingsDatabase settingsDatabase) {
    instance.settingsDatabase = settingsDatabase;
  }
}
