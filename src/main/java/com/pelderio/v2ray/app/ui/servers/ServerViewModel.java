package com.pelderio.v2ray.app.ui.servers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import g5.ConfigBinding;

import j7.DebugUtils;

import m2.GetOperatorsListUseCaseImpl;

/**
 * Holds the operators-list use case and the config binding for the servers screen; both are fixed
 * at construction.
 */
public final class ServerViewModel extends AndroidViewModel {
    public final ConfigBinding configRepository;
    public final GetOperatorsListUseCaseImpl getOperatorsListUseCase;

    public ServerViewModel(Application application, GetOperatorsListUseCaseImpl getOperatorsListUseCaseImpl, ConfigBinding configBinding) {
        super(application);
        // Only the use case is null-checked here; the config binding is stored as given.
        DebugUtils.checkNotNullParameter("getOperatorsListUseCaseImpl", getOperatorsListUseCaseImpl);
        this.getOperatorsListUseCase = getOperatorsListUseCaseImpl;
        this.configRepository = configBinding;
    }
}
