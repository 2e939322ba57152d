/*
 * Turns ShoppingModule.providesTranslationService into a Factory with no dependencies. The
 * instance path and the static path both call the module method and throw a NullPointerException
 * if it returns null. PromotionActivity's injected translationService therefore never receives
 * null from here.
 */
package shopping.express.sales.ali.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopping.express.sales.ali.connection.TranslationService;

/**
 * A {@link Factory} to provide {@link TranslationService}
 */
public final class ShoppingModule_ProvidesTranslationServiceFactory implements Factory<TranslationService> {
  private final ShoppingModule module;

  public ShoppingModule_ProvidesTranslationServiceFactory(ShoppingModule module) {
    this.module = module;
  }

  /**
   * Each get() builds a new Retrofit service through the module. The component's DoubleCheck
   * keeps one.
   */
  @Override
  public TranslationService get() {
    return providesTranslationService(module);
  }

  public static ShoppingModule_ProvidesTranslationServiceFactory create(ShoppingModule module) {
    return new ShoppingModule_ProvidesTranslationServiceFactory(module);
  }

  /**
   * Static, so the module can be called without creating a factory object.
   */
  public static TranslationService providesTranslationService(ShoppingModule instance) {
    return Preconditions.checkNotNull(instance.providesTranslationService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
