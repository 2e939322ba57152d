/*
 * Builds a new LocaleController on every get call from the Context its provider supplies. create
 * wraps a provider, and newInstance builds one from a Context the caller already holds.
 */
package shopping.express.sales.ali.utilities;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleController_Factory implements Factory<LocaleController> {
  private final Provider<Context> contextProvider;

  public LocaleController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleController get() {
    // Each call asks the provider again and returns a separate LocaleController, so any sharing
    // must come from how this factory is scoped.
    return newInstance(contextProvider.get());
  }

  public static LocaleController_Factory create(Provider<Context> contextProvider) {
    return new LocaleController_Factory(contextProvider);
  }

  public static LocaleController newInstance(Context context) {
    return new LocaleController(context);
  }
}
