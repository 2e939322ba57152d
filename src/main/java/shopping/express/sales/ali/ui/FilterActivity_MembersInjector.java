/*
 * Injects a SettingsDatabase, obtained from a Provider, into the settingsDatabase field of a
 * FilterActivity, implementing Dagger's MembersInjector for that activity type.
 */
package shopping.express.sales.ali.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.utilities.SettingsDatabase;

public final class FilterActivity_MembersInjector implements MembersInjector<FilterActivity> {
  private final Provider<SettingsDatabase> settingsDatabaseProvider;

  public FilterActivity_MembersInjector(Provider<SettingsDatabase> settingsDatabaseProvider) {
    this.settingsDatabaseProvider = settingsDatabaseProvider;
  }

  public static MembersInjector<FilterActivity> create(
      Provider<SettingsDatabase> settingsDatabaseProvider) {
    return new FilterActivity_MembersInjector(settingsDatabaseProvider);
  }

  @Override
  public void injectMembers(FilterActivity instance) {
    injectSettingsDatabase(instance, settingsDatabaseProvider.get());
  }

  /**
   * Plain assignment with no check, so a null SettingsDatabase is stored as null; injectMembers
   * passes whatever the provider returns.
   */
  public static void injectSettingsDatabase(FilterActivity instance,
      SettingsDatabase settingsDatabase) {
    instance.settingsDatabase = settingsDatabase;
  }
}
