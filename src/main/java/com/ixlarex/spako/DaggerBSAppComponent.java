/*
 * Dagger component implementation that fills the injected fields of three activities. It holds one
 * provider for BSRSAPublicKeyService, wrapped so the service is created once per component
 * instance. Each time a device id service is injected, a new BSDeviceIdService is built from that
 * shared service. Instances come only from Builder, which supplies a default BSBLLServicesModule
 * when none is set.
 */
package com.ixlarex.spako;

import com.ixlarex.spako.BLL.services.BSBLLServicesModule;
import com.ixlarex.spako.BLL.services.BSBLLServicesModule_GetCryptoServiceFactory;
import com.ixlarex.spako.BLL.services.BSDeviceIdService;
import com.ixlarex.spako.BLL.services.BSRSAPublicKeyService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBSAppComponent implements BSAppComponent {
  /**
   * DoubleCheck caches the first result, so every injection from this component gets the same key
   * service.
   */
  private Provider<BSRSAPublicKeyService> getCryptoServiceProvider;

  private DaggerBSAppComponent(BSBLLServicesModule bSBLLServicesModuleParam) {

    initialize(bSBLLServicesModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static BSAppComponent create() {
    return new Builder().build();
  }

  /**
   * Not cached: MainActivity and LoginActivity each receive their own BSDeviceIdService.
   */
  private BSDeviceIdService getBSDeviceIdService() {
    return new BSDeviceIdService(getCryptoServiceProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BSBLLServicesModule bSBLLServicesModuleParam) {
    this.getCryptoServiceProvider =
        DoubleCheck.provider(
            BSBLLServicesModule_GetCryptoServiceFactory.create(bSBLLServicesModuleParam));
  }

  @Override
  public void injectsMainActivity(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void injectsLoginActivity(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void injectsNfcActivity(NFCActivity nfcActivity) {
    injectNFCActivity(nfcActivity);
  }

  /**
   * MainActivity also receives the NFCActivity field, so it gets both the shared key service and
   * its own device id service.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    NFCActivity_MembersInjector.injectRsaPublicKeyService(instance, getCryptoServiceProvider.get());
    MainActivity_MembersInjector.injectDeviceIdService(instance, getBSDeviceIdService());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectDeviceIdService(instance, getBSDeviceIdService());
    return instance;
  }

  private NFCActivity injectNFCActivity(NFCActivity instance) {
    NFCActivity_MembersInjector.injectRsaPublicKeyService(instance, getCryptoServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private BSBLLServicesModule bSBLLServicesModule;

    private Builder() {}

    public Builder bSBLLServicesModule(BSBLLServicesModule bSBLLServicesModule) {
      // Passing null throws at once; leaving this method uncalled lets build use a default module
      // instead.
      this.bSBLLServicesModule = Preconditions.checkNotNull(bSBLLServicesModule);
      return this;
    }

    public BSAppComponent build() {
      if (bSBLLServicesModule == null) {
        this.bSBLLServicesModule = new BSBLLServicesModule();
      }
      return new DaggerBSAppComponent(bSBLLServicesModule);
    }
  }
}
