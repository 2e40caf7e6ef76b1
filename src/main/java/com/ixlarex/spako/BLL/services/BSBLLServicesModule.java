/*
 * Dagger module that binds BSRSAPublicKeyService as one shared instance, built with its
 * no-argument constructor.
 */
package com.ixlarex.spako.BLL.services;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class BSBLLServicesModule {
    @Provides
    @Singleton
    BSRSAPublicKeyService getCryptoService() {
        return new BSRSAPublicKeyService();
    }
}
