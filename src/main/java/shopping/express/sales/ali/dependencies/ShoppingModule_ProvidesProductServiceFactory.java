/*
 * Wraps ShoppingModule.providesProductService as a Factory for ProductService. Each get() takes a
 * ProductInterface from the injected provider and passes it to the module method. Whether callers
 * share one ProductService depends on how the component wraps this factory, not on this class. A
 * null from the module throws instead of being returned.
 */
package shopping.express.sales.ali.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ProductInterface;
import shopping.express.sales.ali.connection.ProductService;

/**
 * A {@link Factory} to provide {@link ProductService}
 */
public final class ShoppingModule_ProvidesProductServiceFactory implements Factory<ProductService> {
  private final ShoppingModule module;

  /**
   * The upstream binding. Its own scoping decides whether the same ProductInterface comes back on
   * each get().
   */
  private final Provider<ProductInterface> productInterfaceProvider;

  public ShoppingModule_ProvidesProductServiceFactory(ShoppingModule module,
      Provider<ProductInterface> productInterfaceProvider) {
    this.module = module;
    this.productInterfaceProvider = productInterfaceProvider;
  }

  /**
   * Resolves ProductInterface through its provider on each call and hands it to the module.
   */
  @Override
  public ProductService get() {
    return providesProductService(module, productInterfaceProvider.get());
  }

  public static ShoppingModule_ProvidesProductServiceFactory create(ShoppingModule module,
      Provider<ProductInterface> productInterfaceProvider) {
    return new ShoppingModule_ProvidesProductServiceFactory(module, productInterfaceProvider);
  }

  public static ProductService providesProductService(ShoppingModule instance,
      ProductInterface productInterface) {
    return Preconditions.checkNotNull(instance.providesProductService(productInterface), "Cannot return null from a non-@Nullable @Provides method");
  }
}
