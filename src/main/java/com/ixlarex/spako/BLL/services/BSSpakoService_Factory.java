/*
 * Dagger factory for BSSpakoService. create returns one lazily created shared factory, and each
 * get builds a new, empty service.
 */
package com.ixlarex.spako.BLL.services;

import dagger.internal.Factory;

public final class BSSpakoService_Factory implements Factory<BSSpakoService> {
  @Override
  public BSSpakoService get() {
    return newInstance();
  }

  public static BSSpakoService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BSSpakoService newInstance() {
    return new BSSpakoService();
  }

  private static final class InstanceHolder {
    private static final BSSpakoService_Factory INSTANCE = new BSSpakoService_Factory();
  }
}
