/*
 * Supplies AliBabaService by getting an AliBabaInterface from its provider and passing it to the
 * module's providesAliBabaService, rejecting a null result. Each get asks the interface provider
 * again. In the component that provider is cached, so every service built shares one interface.
 */
package shopping.express.sales.ali.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shopping.express.sales.ali.connection.AliBabaInterface;
import shopping.express.sales.ali.connection.AliBabaService;

/**
 * A {@link Factory} to provide {@link AliBabaService}
 */
public final class ShoppingModule_ProvidesAliBabaServiceFactory implements Factory<AliBabaService> {
  private final ShoppingModule module;

  private final Provider<AliBabaInterface> aliBabaInterfaceProvider;

  public ShoppingModule_ProvidesAliBabaServiceFactory(ShoppingModule module,
      Provider<AliBabaInterface> aliBabaInterfaceProvider) {
    this.module = module;
    this.aliBabaInterfaceProvider = aliBabaInterfaceProvider;
  }

  @Override
  public AliBabaService get() {
    // The interface is resolved before the module method runs, so a failure while building the
    // interface surfaces here first.
    return providesAliBabaService(module, aliBabaInterfaceProvider.get());
  }

  public static ShoppingModule_ProvidesAliBabaServiceFactory create(ShoppingModule module,
      Provider<AliBabaInterface> aliBabaInterfaceProvider) {
    return new ShoppingModule_ProvidesAliBabaServiceFactory(module, aliBabaInterfaceProvider);
  }

  /**
   * The static form lets callers pass an interface they already hold. A null from the module
   * throws a NullPointerException with this message.
   */
  public static AliBabaService providesAliBabaService(ShoppingModule instance,
      AliBabaInterface aliBabaInterface) {
    return Preconditions.checkNotNull(instance.providesAliBabaService(aliBabaInterface), "Cannot return null from a non-@Nullable @Provides method");
  }
}
