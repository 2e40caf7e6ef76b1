/*
 * Dagger factory that gets the crypto service from a BSBLLServicesModule instance. Both get and
 * the static getCryptoService delegate to the module's provider method.
 */
package com.ixlarex.spako.BLL.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BSBLLServicesModule_GetCryptoServiceFactory implements Factory<BSRSAPublicKeyService> {
  private final BSBLLServicesModule module;

  public BSBLLServicesModule_GetCryptoServiceFactory(BSBLLServicesModule module) {
    this.module = module;
  }

  @Override
  public BSRSAPublicKeyService get() {
    return getCryptoService(module);
  }

  public static BSBLLServicesModule_GetCryptoServiceFactory create(BSBLLServicesModule module) {
    return new BSBLLServicesModule_GetCryptoServiceFactory(module);
  }

  public static BSRSAPublicKeyService getCryptoService(BSBLLServicesModule instance) {
    // If the module method returns null, this throws NullPointerException with the given message
    // instead of handing null to the component.
    return Preconditions.checkNotNull(instance.getCryptoService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
