/*
 * A view model that keeps only the AppSettingsUseCase passed in; the OperatorRepository goes
 * through the null check but is not stored, so nothing in this class can reach it afterwards.
 */
package com.pelderio.v2ray.app.ui.splash;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import repository.OperatorRepository;

import app.checks.DebugUtils;

import app.domain.AppSettingsUseCase;

public final class SplashViewModel extends AndroidViewModel {
    public final AppSettingsUseCase sendAdvertiseInfoToServerUseCase;

    public SplashViewModel(Application application, AppSettingsUseCase sendAdvertiseInfoToServerUseCaseImpl, OperatorRepository operatorRepository) {
        super(application);
        DebugUtils.checkNotNullParameter("sendAdvertiseInfoToServerUseCaseImpl", sendAdvertiseInfoToServerUseCaseImpl);
        DebugUtils.checkNotNullParameter("operatorRepository", operatorRepository);
        // Both checks come first, so the field is assigned only after each argument has passed
        // DebugUtils.checkNotNullParameter.
        this.sendAdvertiseInfoToServerUseCase = sendAdvertiseInfoToServerUseCaseImpl;
    }
}
