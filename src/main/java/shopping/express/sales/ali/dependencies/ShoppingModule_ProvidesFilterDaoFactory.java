/*
 * Builds a FilterDao by getting a FilterDatabase from its provider and handing it to the module's
 * providesFilterDao, rejecting a null result. The component passes its cached database provider,
 * so the dao is made from the same database the settings database uses.
 */
package shopping.express.sales.ali.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shopping.express.sales.ali.utilities.FilterDao;
import shopping.express.sales.ali.utilities.FilterDatabase;

/**
 * A {@link Factory} to provide {@link FilterDao}
 */
public final class ShoppingModule_ProvidesFilterDaoFactory implements Factory<FilterDao> {
  private final ShoppingModule module;

  private final Provider<FilterDatabase> filterDatabaseProvider;

  public ShoppingModule_ProvidesFilterDaoFactory(ShoppingModule module,
      Provider<FilterDatabase> filterDatabaseProvider) {
    this.module = module;
    this.filterDatabaseProvider = filterDatabaseProvider;
  }

  @Override
  public FilterDao get() {
    // Resolving the database here can create it on first use, including the Context lookup behind
    // it.
    return providesFilterDao(module, filterDatabaseProvider.get());
  }

  public static ShoppingModule_ProvidesFilterDaoFactory create(ShoppingModule module,
      Provider<FilterDatabase> filterDatabaseProvider) {
    return new ShoppingModule_ProvidesFilterDaoFactory(module, filterDatabaseProvider);
  }

  public static FilterDao providesFilterDao(ShoppingModule instance, FilterDatabase filterDatabase) {
    // A null dao from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFilterDao(filterDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
