/*
 * Dagger members injector for LoginActivity: on every call, injectMembers takes one
 * BSDeviceIdService from the provider and assigns it straight to the activity's package-visible
 * field, which is why that field cannot be private.
 */
package com.ixlarex.spako;

import com.ixlarex.spako.BLL.services.BSDeviceIdService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<BSDeviceIdService> deviceIdServiceProvider;

  public LoginActivity_MembersInjector(Provider<BSDeviceIdService> deviceIdServiceProvider) {
    this.deviceIdServiceProvider = deviceIdServiceProvider;
  }

  /**
   * Static factory used by the generated component; it only wraps the provider.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<BSDeviceIdService> deviceIdServiceProvider) {
    return new LoginActivity_MembersInjector(deviceIdServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectDeviceIdService(instance, deviceIdServiceProvider.get());
  }

  public static void injectDeviceIdService(LoginActivity instance,
      BSDeviceIdService deviceIdService) {
    instance.deviceIdService = deviceIdService;
  }
}
