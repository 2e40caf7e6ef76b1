/*
 * Dagger factory for BSRSAPublicKeyService. create always returns one shared factory, while get
 * and newInstance build a new service on every call.
 */
package com.ixlarex.spako.BLL.services;

import dagger.internal.Factory;

public final class BSRSAPublicKeyService_Factory implements Factory<BSRSAPublicKeyService> {
  @Override
  public BSRSAPublicKeyService get() {
    return newInstance();
  }

  public static BSRSAPublicKeyService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BSRSAPublicKeyService newInstance() {
    return new BSRSAPublicKeyService();
  }

  /**
   * The holder class defers creating the shared factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final BSRSAPublicKeyService_Factory INSTANCE = new BSRSAPublicKeyService_Factory();
  }
}
