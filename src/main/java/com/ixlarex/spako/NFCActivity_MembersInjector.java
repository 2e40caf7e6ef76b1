/*
 * Dagger members injector for NFCActivity. It assigns the RsaPublicKeyService field directly from
 * a provider, so that field has to stay visible within the package rather than private.
 */
package com.ixlarex.spako;

import com.ixlarex.spako.BLL.services.BSRSAPublicKeyService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NFCActivity_MembersInjector implements MembersInjector<NFCActivity> {
  private final Provider<BSRSAPublicKeyService> rsaPublicKeyServiceProvider;

  public NFCActivity_MembersInjector(Provider<BSRSAPublicKeyService> rsaPublicKeyServiceProvider) {
    this.rsaPublicKeyServiceProvider = rsaPublicKeyServiceProvider;
  }

  public static MembersInjector<NFCActivity> create(
      Provider<BSRSAPublicKeyService> rsaPublicKeyServiceProvider) {
    return new NFCActivity_MembersInjector(rsaPublicKeyServiceProvider);
  }

  @Override
  public void injectMembers(NFCActivity instance) {
    // Takes a service from the provider on every injection; whether it is shared depends on the
    // provider's binding.
    injectRsaPublicKeyService(instance, rsaPublicKeyServiceProvider.get());
  }

  /**
   * The static form lets a component assign a service it already holds without going through a
   * provider.
   */
  public static void injectRsaPublicKeyService(
      NFCActivity instance, BSRSAPublicKeyService RsaPublicKeyService) {
    instance.RsaPublicKeyService = RsaPublicKeyService;
  }
}
