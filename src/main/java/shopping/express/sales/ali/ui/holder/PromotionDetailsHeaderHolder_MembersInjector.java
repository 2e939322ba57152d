/*
 * Gives a PromotionDetailsHeaderHolder its ShareLinkBuilder. The builder comes from a Provider
 * that is stored at construction and read once per injectMembers call. The static
 * injectShareLinkBuilder sets the field from a builder the caller already has.
 */
package shopping.express.sales.ali.ui.holder;

import dagger.MembersInjector;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.ShareLinkBuilder;

public final class PromotionDetailsHeaderHolder_MembersInjector implements MembersInjector<PromotionDetailsHeaderHolder> {
  private final Provider<ShareLinkBuilder> shareLinkBuilderProvider;

  public PromotionDetailsHeaderHolder_MembersInjector(Provider<ShareLinkBuilder> shareLinkBuilderProvider) {
    this.shareLinkBuilderProvider = shareLinkBuilderProvider;
  }

  public static MembersInjector<PromotionDetailsHeaderHolder> create(Provider<ShareLinkBuilder> shareLinkBuilderProvider) {
    return new PromotionDetailsHeaderHolder_MembersInjector(shareLinkBuilderProvider);

  }

  @Override
  public void injectMembers(PromotionDetailsHeaderHolder instance) {
    // The provider is asked for a builder each time a holder is injected, not once when this
    // injector is built.
    injectShareLinkBuilder(instance, shareLinkBuilderProvider.get());
    }

  public static void injectShareLinkBuilder(PromotionDetailsHeaderHolder instance,
      ShareLinkBuilder shareLinkBuilder) {
    // The field is written directly from this package, so it cannot be private, and it stays null
    // in the holder until injection runs.
    instance.shareLinkBuilder = shareLinkBuilder;
    }
  }
