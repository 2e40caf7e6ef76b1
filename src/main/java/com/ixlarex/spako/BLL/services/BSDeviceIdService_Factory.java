/*
 * Dagger factory that builds a new BSDeviceIdService on each get call, taking the crypto service
 * from the provider each time. newInstance builds the service from a crypto service the caller
 * already holds.
 */
package com.ixlarex.spako.BLL.services;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BSDeviceIdService_Factory implements Factory<BSDeviceIdService> {
  private final Provider<BSRSAPublicKeyService> cryptoServiceProvider;

  public BSDeviceIdService_Factory(Provider<BSRSAPublicKeyService> cryptoServiceProvider) {
    this.cryptoServiceProvider = cryptoServiceProvider;
  }

  @Override
  public BSDeviceIdService get() {
    // Whether the same crypto service comes back each time depends on how the provider is scoped.
    return newInstance(cryptoServiceProvider.get());
  }

  public static BSDeviceIdService_Factory create(
      Provider<BSRSAPublicKeyService> cryptoServiceProvider) {
    return new BSDeviceIdService_Factory(cryptoServiceProvider);
  }

  public static BSDeviceIdService newInstance(BSRSAPublicKeyService _cryptoService) {
    return new BSDeviceIdService(_cryptoService);
  }
}
