/*
 * A view model that hands the OperatorRepository it receives to DebugUtils.checkNotNullParameter
 * and then keeps it in a public final field.
 */
package com.pelderio.v2ray.app.ui.splash;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import repository.OperatorRepository;

import app.checks.DebugUtils;

public final class SecondSplashViewModel extends AndroidViewModel {
    public final OperatorRepository operatorRepository;

    public SecondSplashViewModel(Application application, OperatorRepository operatorRepository) {
        super(application);
        // The check runs before the assignment, so the field is set only once the argument has
        // passed it.
        DebugUtils.checkNotNullParameter("operatorRepository", operatorRepository);
        this.operatorRepository = operatorRepository;
    }
}
