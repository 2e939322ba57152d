/*
 * Assigns a ProductService to the productService field of a DefaultViewModelFactory. injectMembers
 * takes the value from the stored Provider, and the static method takes a ready value; the
 * component uses the static method with its cached ProductService.
 */
package shopping.express.sales.ali.dependencies;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ProductService;

public final class DefaultViewModelFactory_MembersInjector implements MembersInjector<DefaultViewModelFactory> {
  private final Provider<ProductService> productServiceProvider;

  public DefaultViewModelFactory_MembersInjector(
      Provider<ProductService> productServiceProvider) {
    this.productServiceProvider = productServiceProvider;
  }

  public static MembersInjector<DefaultViewModelFactory> create(
      Provider<ProductService> productServiceProvider) {
    return new DefaultViewModelFactory_MembersInjector(productServiceProvider);
  }

  @Override
  public void injectMembers(DefaultViewModelFactory instance) {
    // Reads the provider on every call, so repeat injections get whatever that provider returns
    // then.
    injectProductService(instance, productServiceProvider.get());
  }

  public static void injectProductService(DefaultViewModelFactory instance,
      ProductService productService) {
    instance.productService = productService;
  }
}
