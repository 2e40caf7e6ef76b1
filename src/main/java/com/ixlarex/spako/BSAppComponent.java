/*
 * Singleton-scoped Dagger component built from BSBLLServicesModule; each method fills the injected
 * fields of one activity type.
 */
package com.ixlarex.spako;

import com.ixlarex.spako.BLL.services.BSBLLServicesModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {BSBLLServicesModule.class})
public interface BSAppComponent {
    void injectsMainActivity(MainActivity activity);

    void injectsLoginActivity(LoginActivity activity);

    void injectsNfcActivity(NFCActivity nfcActivity);
}
