/*
 * Supplies AliBabaInterface by calling the module's providesAliBabaInterface on each get and
 * rejecting a null result. Caching happens only in the DoubleCheck wrapper the component puts
 * around this factory.
 */
package shopping.express.sales.ali.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopping.express.sales.ali.connection.AliBabaInterface;

/**
 * A {@link Factory} to provide {@link AliBabaInterface}
 */
public final class ShoppingModule_ProvidesAliBabaInterfaceFactory implements Factory<AliBabaInterface> {
  private final ShoppingModule module;

  public ShoppingModule_ProvidesAliBabaInterfaceFactory(ShoppingModule module) {
    this.module = module;
  }

  @Override
  public AliBabaInterface get() {
    return providesAliBabaInterface(module);
  }

  public static ShoppingModule_ProvidesAliBabaInterfaceFactory create(ShoppingModule module) {
    return new ShoppingModule_ProvidesAliBabaInterfaceFactory(module);
  }

  public static AliBabaInterface providesAliBabaInterface(ShoppingModule instance) {
    // A null return from the module becomes a NullPointerException carrying this message, not a
    // null dependency.
    return Preconditions.checkNotNull(instance.providesAliBabaInterface(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
