/*
 * Sets the productService field of a ProductDetailsDataSourceFactory from a ProductService
 * Provider; the constructor or create stores the provider, and injectMembers later gets a value
 * and hands it to the static setter.
 */
package shopping.express.sales.ali.ui.datasource;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ProductService;

public final class ProductDetailsDataSourceFactory_MembersInjector implements MembersInjector<ProductDetailsDataSourceFactory> {
  private final Provider<ProductService> productServiceProvider;

  public ProductDetailsDataSourceFactory_MembersInjector(
      Provider<ProductService> productServiceProvider) {
    this.productServiceProvider = productServiceProvider;
  }

  public static MembersInjector<ProductDetailsDataSourceFactory> create(
      Provider<ProductService> productServiceProvider) {
    return new ProductDetailsDataSourceFactory_MembersInjector(productServiceProvider);
  }

  /**
   * One provider get per call; calling again on the same factory replaces its productService with
   * whatever the provider now returns.
   */
  @Override
  public void injectMembers(ProductDetailsDataSourceFactory instance) {
    injectProductService(instance, productServiceProvider.get());
  }

  public static void injectProductService(ProductDetailsDataSourceFactory instance,
      ProductService productService) {
    instance.productService = productService;
  }
}
