/*
 * Dagger members injector for BSNfcA that sets the package-visible publicKeyService field.
 * injectMembers takes a value from the provider on every call and assigns it directly. The static
 * injectPublicKeyService does the assignment without a provider.
 */
package com.ixlarex.spako.util.nfc;

import com.ixlarex.spako.BLL.services.BSRSAPublicKeyService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link BSNfcA}.
 *
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BSNfcA_MembersInjector implements MembersInjector<BSNfcA> {
  private final Provider<BSRSAPublicKeyService> publicKeyServiceProvider;

  public BSNfcA_MembersInjector(Provider<BSRSAPublicKeyService> publicKeyServiceProvider) {
    this.publicKeyServiceProvider = publicKeyServiceProvider;
  }

  public static MembersInjector<BSNfcA> create(
      Provider<BSRSAPublicKeyService> publicKeyServiceProvider) {
    return new BSNfcA_MembersInjector(publicKeyServiceProvider);
  }

  @Override
  public void injectMembers(BSNfcA instance) {
    injectPublicKeyService(instance, publicKeyServiceProvider.get());
  }

  public static void injectPublicKeyService(
      BSNfcA instance, BSRSAPublicKeyService publicKeyService) {
    instance.publicKeyService = publicKeyService;
  }
}
