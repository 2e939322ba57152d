/*
 * Gives a HotDataSourceFactory its productService by reading a ProductService from a Provider,
 * implementing Dagger's MembersInjector for an existing instance.
 */
package shopping.express.sales.ali.ui.datasource;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ProductService;

public final class HotDataSourceFactory_MembersInjector implements MembersInjector<HotDataSourceFactory> {
  private final Provider<ProductService> productServiceProvider;

  public HotDataSourceFactory_MembersInjector(Provider<ProductService> productServiceProvider) {
    this.productServiceProvider = productServiceProvider;
  }

  public static MembersInjector<HotDataSourceFactory> create(
      Provider<ProductService> productServiceProvider) {
    return new HotDataSourceFactory_MembersInjector(productServiceProvider);
  }

  @Override
  public void injectMembers(HotDataSourceFactory instance) {
    injectProductService(instance, productServiceProvider.get());
  }

  /**
   * Writes the field of the passed factory directly, so the productService field must be visible
   * from this package.
   */
  public static void injectProductService(HotDataSourceFactory instance,
      ProductService productService) {
    instance.productService = productService;
  }
}
