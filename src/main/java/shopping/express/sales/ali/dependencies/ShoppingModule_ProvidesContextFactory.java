/*
 * Returns the module's Context on each get. Nothing is cached here or in the component, so every
 * request calls providesContext again, and a null return throws a NullPointerException.
 */
package shopping.express.sales.ali.dependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory} to provide {@link Context}
 */
public final class ShoppingModule_ProvidesContextFactory implements Factory<Context> {
  private final ShoppingModule module;

  public ShoppingModule_ProvidesContextFactory(ShoppingModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static ShoppingModule_ProvidesContextFactory create(ShoppingModule module) {
    return new ShoppingModule_ProvidesContextFactory(module);
  }

  /**
   * The component's context() method also calls this directly.
   */
  public static Context providesContext(ShoppingModule instance) {
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
