/*
 * Builds a FilterDatabase from the Context its provider returns by calling the module's
 * providesFilterDatabase, rejecting a null result. The component gives this factory the uncached
 * context provider but caches its output, so the Context is looked up only when the database is
 * first built.
 */
package shopping.express.sales.ali.dependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shopping.express.sales.ali.utilities.FilterDatabase;

/**
 * A {@link Factory} to provide {@link FilterDatabase}
 */
public final class ShoppingModule_ProvidesFilterDatabaseFactory implements Factory<FilterDatabase> {
  private final ShoppingModule module;

  private final Provider<Context> contextProvider;

  public ShoppingModule_ProvidesFilterDatabaseFactory(ShoppingModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FilterDatabase get() {
    // Each call here gets the Context again. Caching belongs to the DoubleCheck wrapper around
    // this factory.
    return providesFilterDatabase(module, contextProvider.get());
  }

  public static ShoppingModule_ProvidesFilterDatabaseFactory create(ShoppingModule module,
      Provider<Context> contextProvider) {
    return new ShoppingModule_ProvidesFilterDatabaseFactory(module, contextProvider);
  }

  public static FilterDatabase providesFilterDatabase(ShoppingModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesFilterDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
