/*
 * Factory for ShareLinkBuilder with no upstream dependencies. Both get() and the static helper end
 * in ShoppingModule.providesShareLinkBuilder followed by a non-null check. create only wraps the
 * module and builds nothing until get() is called.
 */
package shopping.express.sales.ali.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopping.express.sales.ali.connection.ShareLinkBuilder;

/**
 * A {@link Factory} to provide {@link ShareLinkBuilder}
 */
public final class ShoppingModule_ProvidesShareLinkBuilderFactory implements Factory<ShareLinkBuilder> {
  /**
   * Held for the factory's lifetime. Every builder comes from this one module instance.
   */
  private final ShoppingModule module;

  public ShoppingModule_ProvidesShareLinkBuilderFactory(ShoppingModule module) {
    this.module = module;
  }

  /**
   * Every get() asks the module for a new builder. Only DoubleCheck in the component shares one.
   */
  @Override
  public ShareLinkBuilder get() {
    return providesShareLinkBuilder(module);
  }

  public static ShoppingModule_ProvidesShareLinkBuilderFactory create(ShoppingModule module) {
    return new ShoppingModule_ProvidesShareLinkBuilderFactory(module);
  }

  public static ShareLinkBuilder providesShareLinkBuilder(ShoppingModule instance) {
    return Preconditions.checkNotNull(instance.providesShareLinkBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
