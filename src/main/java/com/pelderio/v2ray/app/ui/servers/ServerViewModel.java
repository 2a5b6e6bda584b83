package com.pelderio.v2ray.app.ui.servers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.operators.OperatorListLoader;

import app.checks.DebugUtils;

import app.domain.OperatorUseCase;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds the operators-list use case and the operator list loader for the servers screen; both are fixed
 * at construction.
 */
public final class ServerViewModel extends AndroidViewModel {
    public final OperatorListLoader operatorListLoader;
    public final OperatorUseCase getOperatorsListUseCase;

    public ServerViewModel(Application application, OperatorUseCase getOperatorsListUseCaseImpl, OperatorListLoader operatorListLoader) {
        super(application);
        // Only the use case is null-checked here; the loader is stored as given.
        DebugUtils.checkNotNullParameter("getOperatorsListUseCaseImpl", getOperatorsListUseCaseImpl);
        this.getOperatorsListUseCase = getOperatorsListUseCaseImpl;
        this.operatorListLoader = operatorListLoader;
    }

    /** The encrypted operator list, through the use case (auto-connect's fetchData). */
    public Flow<String> getOperators() {
        return getOperatorsListUseCase.invoke();
    }

    /** The encrypted operator list, through the loader (fetchDataFull). */
    public Flow<String> getOperatorsFull() {
        return operatorListLoader.invoke();
    }
}
