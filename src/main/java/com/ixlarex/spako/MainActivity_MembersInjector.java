/*
 * Dagger members injector for MainActivity. Each injectMembers call takes one value from each
 * provider: it first fills the RSA public key service field declared on NFCActivity, through that
 * class's own injector, and then the device-id service field on MainActivity.
 */
package com.ixlarex.spako;

import com.ixlarex.spako.BLL.services.BSDeviceIdService;
import com.ixlarex.spako.BLL.services.BSRSAPublicKeyService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BSRSAPublicKeyService> rsaPublicKeyServiceProvider;

  private final Provider<BSDeviceIdService> deviceIdServiceProvider;

  public MainActivity_MembersInjector(Provider<BSRSAPublicKeyService> rsaPublicKeyServiceProvider,
      Provider<BSDeviceIdService> deviceIdServiceProvider) {
    this.rsaPublicKeyServiceProvider = rsaPublicKeyServiceProvider;
    this.deviceIdServiceProvider = deviceIdServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<BSRSAPublicKeyService> rsaPublicKeyServiceProvider,
      Provider<BSDeviceIdService> deviceIdServiceProvider) {
    return new MainActivity_MembersInjector(rsaPublicKeyServiceProvider, deviceIdServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The superclass field is filled before this class's own field.
    NFCActivity_MembersInjector.injectRsaPublicKeyService(instance, rsaPublicKeyServiceProvider.get());
    injectDeviceIdService(instance, deviceIdServiceProvider.get());
  }

  public static void injectDeviceIdService(MainActivity instance,
      BSDeviceIdService deviceIdService) {
    // The field is assigned directly, so deviceIdService must stay non-private and in this
    // package.
    instance.deviceIdService = deviceIdService;
  }
}
