/*
 * Injects an AliBabaService into the aliBabaService field of a PromotionDetailsAdapter, using a
 * Provider stored at construction and read only when injectMembers runs.
 */
package shopping.express.sales.ali.ui.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.AliBabaService;

public final class PromotionDetailsAdapter_MembersInjector implements MembersInjector<PromotionDetailsAdapter> {
  private final Provider<AliBabaService> aliBabaServiceProvider;

  public PromotionDetailsAdapter_MembersInjector(
      Provider<AliBabaService> aliBabaServiceProvider) {
    this.aliBabaServiceProvider = aliBabaServiceProvider;
  }

  public static MembersInjector<PromotionDetailsAdapter> create(
      Provider<AliBabaService> aliBabaServiceProvider) {
    return new PromotionDetailsAdapter_MembersInjector(aliBabaServiceProvider);
  }

  /**
   * The provider decides whether each adapter gets its own AliBabaService or a shared one; this
   * method just takes what get returns.
   */
  @Override
  public void injectMembers(PromotionDetailsAdapter instance) {
    injectAliBabaService(instance, aliBabaServiceProvider.get());
  }

  public static void injectAliBabaService(PromotionDetailsAdapter instance,
      AliBabaService aliBabaService) {
    instance.aliBabaService = aliBabaService;
  }
}
