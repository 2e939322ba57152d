/*
 * Supplies a PromotionDetailsActivity with its shareLinkBuilder, taken from a ShareLinkBuilder
 * Provider, by implementing Dagger's MembersInjector for that activity class.
 */
package shopping.express.sales.ali.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ShareLinkBuilder;

public final class PromotionDetailsActivity_MembersInjector implements MembersInjector<PromotionDetailsActivity> {
  private final Provider<ShareLinkBuilder> shareLinkBuilderProvider;

  public PromotionDetailsActivity_MembersInjector(
      Provider<ShareLinkBuilder> shareLinkBuilderProvider) {
    this.shareLinkBuilderProvider = shareLinkBuilderProvider;
  }

  public static MembersInjector<PromotionDetailsActivity> create(
      Provider<ShareLinkBuilder> shareLinkBuilderProvider) {
    return new PromotionDetailsActivity_MembersInjector(shareLinkBuilderProvider);
  }

  /**
   * Reads the provider once per call and delegates to the static setter, so both injection routes
   * end in the same single field assignment.
   */
  @Override
  public void injectMembers(PromotionDetailsActivity instance) {
    injectShareLinkBuilder(instance, shareLinkBuilderProvider.get());
  }

  public static void injectShareLinkBuilder(PromotionDetailsActivity instance,
      ShareLinkBuilder shareLinkBuilder) {
    instance.shareLinkBuilder = shareLinkBuilder;
  }
}
