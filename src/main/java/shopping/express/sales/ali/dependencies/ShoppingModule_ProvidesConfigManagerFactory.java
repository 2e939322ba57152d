/*
 * Supplies ConfigManager by calling the module's providesConfigManager, with no other inputs, on
 * each get. A null result is rejected, and the component caches the first instance through
 * DoubleCheck.
 */
package shopping.express.sales.ali.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopping.express.sales.ali.connection.ConfigManager;

/**
 * A {@link dagger.internal.Factory} to provide {@link ConfigManager}
 */
public final class ShoppingModule_ProvidesConfigManagerFactory implements Factory<ConfigManager> {
  private final ShoppingModule module;

  public ShoppingModule_ProvidesConfigManagerFactory(ShoppingModule module) {
    this.module = module;
  }

  @Override
  public ConfigManager get() {
    return providesConfigManager(module);
  }

  public static ShoppingModule_ProvidesConfigManagerFactory create(ShoppingModule module) {
    return new ShoppingModule_ProvidesConfigManagerFactory(module);
  }

  public static ConfigManager providesConfigManager(ShoppingModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
