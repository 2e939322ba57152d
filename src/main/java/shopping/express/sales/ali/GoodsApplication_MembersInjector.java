/*
 * Sets the settingsDatabase field of a GoodsApplication in one of two ways: injectMembers takes a
 * value from the stored Provider, and the static injectSettingsDatabase takes a value the caller
 * already holds, which is how the component passes its cached database.
 */
package shopping.express.sales.ali;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.utilities.SettingsDatabase;

public final class GoodsApplication_MembersInjector implements MembersInjector<GoodsApplication> {
  private final Provider<SettingsDatabase> settingsDatabaseProvider;

  public GoodsApplication_MembersInjector(Provider<SettingsDatabase> settingsDatabaseProvider) {
    this.settingsDatabaseProvider = settingsDatabaseProvider;
  }

  public static MembersInjector<GoodsApplication> create(
      Provider<SettingsDatabase> settingsDatabaseProvider) {
    return new GoodsApplication_MembersInjector(settingsDatabaseProvider);
  }

  @Override
  public void injectMembers(GoodsApplication instance) {
    // The provider is read on every call, so injecting twice returns whatever that provider
    // returns each time.
    injectSettingsDatabase(instance, settingsDatabaseProvider.get());
  }

  public static void injectSettingsDatabase(GoodsApplication instance,
      SettingsDatabase settingsDatabase) {
    instance.settingsDatabase = settingsDatabase;
  }
}
