/*
 * Supplies ProductInterface by calling the module's providerProductInterface on each get and
 * rejecting a null result. The component wraps this factory in DoubleCheck, so there the module
 * method runs only once.
 */
package shopping.express.sales.ali.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopping.express.sales.ali.connection.ProductInterface;

/**
 * A {@link Factory} to provide {@link ProductInterface}
 */
public final class ShoppingModule_ProviderProductInterfaceFactory implements Factory<ProductInterface> {
  private final ShoppingModule module;

  public ShoppingModule_ProviderProductInterfaceFactory(ShoppingModule module) {
    this.module = module;
  }

  @Override
  public ProductInterface get() {
    return providerProductInterface(module);
  }

  public static ShoppingModule_ProviderProductInterfaceFactory create(ShoppingModule module) {
    return new ShoppingModule_ProviderProductInterfaceFactory(module);
  }

  public static ProductInterface providerProductInterface(ShoppingModule instance) {
    // Throws a NullPointerException with this message when the module returns null, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providerProductInterface(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
