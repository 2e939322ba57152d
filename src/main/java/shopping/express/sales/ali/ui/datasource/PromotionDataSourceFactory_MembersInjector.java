/*
 * Injects a ProductService, read from a Provider, into the productService field of a
 * PromotionDataSourceFactory as a Dagger MembersInjector for that factory type.
 */
package shopping.express.sales.ali.ui.datasource;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ProductService;

public final class PromotionDataSourceFactory_MembersInjector implements MembersInjector<PromotionDataSourceFactory> {
  private final Provider<ProductService> productServiceProvider;

  public PromotionDataSourceFactory_MembersInjector(
      Provider<ProductService> productServiceProvider) {
    this.productServiceProvider = productServiceProvider;
  }

  /**
   * Equivalent to the public constructor; only the provider is kept, and no ProductService is
   * obtained until injectMembers runs.
   */
  public static MembersInjector<PromotionDataSourceFactory> create(
      Provider<ProductService> productServiceProvider) {
    return new PromotionDataSourceFactory_MembersInjector(productServiceProvider);
  }

  @Override
  public void injectMembers(PromotionDataSourceFactory instance) {
    injectProductService(instance, productServiceProvider.get());
  }

  public static void injectProductService(PromotionDataSourceFactory instance,
      ProductService productService) {
    instance.productService = productService;
  }
}
