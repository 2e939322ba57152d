/*
 * Wraps ShoppingModule.providesLocaleController as a Factory, resolving the Context argument from
 * its own provider each time. The static create method builds the factory. The static
 * providesLocaleController calls the module directly with a Context the caller already holds. Both
 * paths pass the result through a non-null check, so a null from the module ends in a
 * NullPointerException rather than an injected null.
 */
package shopping.express.sales.ali.dependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shopping.express.sales.ali.utilities.LocaleController;

/**
 * A {@link Factory} to provide {@link LocaleController}
 */
public final class ShoppingModule_ProvidesLocaleControllerFactory implements Factory<LocaleController> {
  private final ShoppingModule module;

  private final Provider<Context> contextProvider;

  public ShoppingModule_ProvidesLocaleControllerFactory(ShoppingModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Context comes from an unscoped provider, so each call reaches the module for it again.
   */
  @Override
  public LocaleController get() {
    return providesLocaleController(module, contextProvider.get());
  }

  public static ShoppingModule_ProvidesLocaleControllerFactory create(ShoppingModule module,
      Provider<Context> contextProvider) {
    return new ShoppingModule_ProvidesLocaleControllerFactory(module, contextProvider);
  }

  /**
   * Static, so the module can be called without creating a factory object.
   */
  public static LocaleController providesLocaleController(ShoppingModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providesLocaleController(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
