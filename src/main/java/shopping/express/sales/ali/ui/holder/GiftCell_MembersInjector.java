/*
 * Sets the productService field of a GiftCell to a ProductService taken from a Provider. create
 * and the constructor only store the provider, and injectMembers asks it for a value on every
 * call. The static injectProductService writes a ProductService the caller already holds.
 */
package shopping.express.sales.ali.ui.holder;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ProductService;

public final class GiftCell_MembersInjector implements MembersInjector<GiftCell> {
  private final Provider<ProductService> productServiceProvider;

  public GiftCell_MembersInjector(Provider<ProductService> productServiceProvider) {
    this.productServiceProvider = productServiceProvider;
  }

  public static MembersInjector<GiftCell> create(Provider<ProductService> productServiceProvider) {
    return new GiftCell_MembersInjector(productServiceProvider);

  }

  @Override
  public void injectMembers(GiftCell instance) {
    // A new get call happens for each injected cell, so whether cells share one ProductService
    // depends on how the provider is bound.
    injectProductService(instance, productServiceProvider.get());
    }

  public static void injectProductService(GiftCell instance, ProductService productService) {
    instance.productService = productService;
    }
  }
