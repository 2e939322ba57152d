/*
 * Supplies SettingsDatabase by feeding ShoppingModule.providesSettingsDatabase a FilterDatabase
 * and a FilterDao, both taken from their providers. The component can either call get() on an
 * instance built by create, or call the static helper with values it already holds.
 * GoodsApplication and PromotionActivity receive the result through their @Inject fields.
 */
package shopping.express.sales.ali.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shopping.express.sales.ali.utilities.FilterDao;
import shopping.express.sales.ali.utilities.FilterDatabase;
import shopping.express.sales.ali.utilities.SettingsDatabase;

/**
 * A {@link Factory} to provide {@link SettingsDatabase}
 */
public final class ShoppingModule_ProvidesSettingsDatabaseFactory implements Factory<SettingsDatabase> {
  private final ShoppingModule module;

  private final Provider<FilterDatabase> filterDatabaseProvider;

  /**
   * Passed to the module exactly as its provider returns it, next to the database.
   */
  private final Provider<FilterDao> filterDaoProvider;

  public ShoppingModule_ProvidesSettingsDatabaseFactory(ShoppingModule module,
      Provider<FilterDatabase> filterDatabaseProvider, Provider<FilterDao> filterDaoProvider) {
    this.module = module;
    this.filterDatabaseProvider = filterDatabaseProvider;
    this.filterDaoProvider = filterDaoProvider;
  }

  /**
   * The database is fetched before the DAO, both through their providers on every call.
   */
  @Override
  public SettingsDatabase get() {
    return providesSettingsDatabase(module, filterDatabaseProvider.get(), filterDaoProvider.get());
  }

  public static ShoppingModule_ProvidesSettingsDatabaseFactory create(ShoppingModule module,
      Provider<FilterDatabase> filterDatabaseProvider, Provider<FilterDao> filterDaoProvider) {
    return new ShoppingModule_ProvidesSettingsDatabaseFactory(module, filterDatabaseProvider, filterDaoProvider);
  }

  public static SettingsDatabase providesSettingsDatabase(ShoppingModule instance,
      FilterDatabase filterDatabase, FilterDao filterDao) {
    // A null from the module ends in a NullPointerException with this message, rather than an
    // injected null field.
    return Preconditions.checkNotNull(instance.providesSettingsDatabase(filterDatabase, filterDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
