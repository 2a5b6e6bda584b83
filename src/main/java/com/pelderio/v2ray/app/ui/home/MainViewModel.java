/*
 * Holds the server list for the home screen together with lazily resolved key-value stores and
 * LiveData taken from LazyStoreProvider. addServerConfig parses a JSON config, saves it through
 * ConfigManager, stores the raw text under the returned key and puts the new entry first in both
 * serverIds and serversCache. reloadServerList reloads the ids, rebuilds serversCache from decoded
 * configs that pass the subscription and remark filters, then pushes -1 to updateListLiveData to
 * notify observers. The getters expose the lazy values cast to their concrete types.
 */
package com.pelderio.v2ray.app.ui.home;

import com.google.gson.Gson;

import app.ads.LazyStoreProvider;

import kotlin.Lazy;

import app.config.ConfigManager;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelderio.v2ray.app.v2ray.dto.EConfigType;
import com.pelderio.v2ray.app.v2ray.dto.ServerConfig;
import com.pelderio.v2ray.app.v2ray.dto.ServersCache;
import com.pelderio.v2ray.app.v2ray.dto.V2rayConfig;
import kotlin.LazyKt;
import com.tencent.mmkv.MMKV;

import callback.ServiceMessageReceiver;

import repository.OperatorRepository;

import checks.DebugUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.domain.ConnectionStatusUseCase;
import app.domain.FcmUseCase;
import app.domain.SettingsConfigFlowUseCase;
import app.domain.SettingsConfigUseCase;

import kotlin.text.StringsKt;

public final class MainViewModel extends AndroidViewModel {
    public final FcmUseCase sendFcmTokenToServerUseCase;
    public final SettingsConfigUseCase getSettingsConfigUseCase;
    public final SettingsConfigFlowUseCase saveSettingsConfigUseCase;
    public final OperatorRepository operatorRepository;
    /**
     * Each Lazy is resolved on its first getValue call, so the store or LiveData behind it is
     * created only when first needed.
     */
    public final Lazy settingKvShared;
    public final Lazy serverRawKv;
    public final ServiceMessageReceiver messageReceiver;
    /**
     * Replaced wholesale by reloadServerList and prepended to by addServerConfig.
     */
    public ArrayList<String> serverIds;
    /**
     * reloadServerList applies this filter only when the value is non-empty.
     */
    public final String subscriptionId;
    /**
     * Matched case-sensitively against each config's remarks, and only when non-empty.
     */
    public final String remarkFilter;
    /**
     * Rebuilt inside synchronized(this) in reloadServerList; it stays empty until that method or
     * addServerConfig runs.
     */
    public final ArrayList<ServersCache> serversCache;
    public final Lazy isRunningLiveData;
    public final Lazy updateListLiveData;
    public final Lazy testResultLiveData;

    /**
     * Every dependency is checked non-null before any field is assigned, so a missing one fails
     * construction with the parameter's name in the message.
     */
    public MainViewModel(Application application, FcmUseCase sendFcmTokenToServerUseCaseImpl, SettingsConfigUseCase getSettingsConfigUseCaseImpl, SettingsConfigFlowUseCase saveSettingsConfigUseCaseImpl, ConnectionStatusUseCase sendUpdateConnectionStatusToServerUseCase, OperatorRepository operatorRepository) {
        super(application);
        DebugUtils.checkNotNullParam("sendFcmTokenToServerUseCase", sendFcmTokenToServerUseCaseImpl);
        DebugUtils.checkNotNullParam("getSettingsConfigUseCaseImpl", getSettingsConfigUseCaseImpl);
        DebugUtils.checkNotNullParam("saveSettingsConfigUseCaseImpl", saveSettingsConfigUseCaseImpl);
        DebugUtils.checkNotNullParam("sendUpdateConnectionStatusToServerUseCaseImpl", sendUpdateConnectionStatusToServerUseCase);
        DebugUtils.checkNotNullParam("operatorRepository", operatorRepository);
        sendFcmTokenToServerUseCase = sendFcmTokenToServerUseCaseImpl;
        getSettingsConfigUseCase = getSettingsConfigUseCaseImpl;
        saveSettingsConfigUseCase = saveSettingsConfigUseCaseImpl;
        this.operatorRepository = operatorRepository;
        settingKvShared = LazyKt.lazy(LazyStoreProvider.settingKvShared);
        LazyKt.lazy(LazyStoreProvider.mainKvShared);
        serverRawKv = LazyKt.lazy(LazyStoreProvider.serverRawKv);
        serverIds = ConfigManager.getServerIds();
        subscriptionId = "";
        remarkFilter = "";
        serversCache = new ArrayList();
        isRunningLiveData = LazyKt.lazy(LazyStoreProvider.isRunningLiveData);
        updateListLiveData = LazyKt.lazy(LazyStoreProvider.updateListLiveData);
        testResultLiveData = LazyKt.lazy(LazyStoreProvider.testResultLiveData);
        // Built with this view model and the argument 1.
        messageReceiver = new ServiceMessageReceiver(this, 1);
    }

    /**
     * A remark of the current time in milliseconds, as text, labels the new CUSTOM config. Invalid
     * JSON makes Gson throw before anything is saved.
     */
    public final void addServerConfig(String str) {
        DebugUtils.checkNotNullParam("server", str);
        ServerConfig create = ServerConfig.Companion.create(EConfigType.CUSTOM);
        create.setRemarks(String.valueOf(System.currentTimeMillis()));
        create.setSubscriptionId(subscriptionId);
        create.setFullConfig(new Gson().fromJson(str, V2rayConfig.class));
        String key = ConfigManager.saveServer("", create);
        // The raw JSON is kept under the same key as the saved config, but only when the store is
        // available.
        MMKV mMKV = (MMKV) serverRawKv.getValue();
        if (mMKV != null) {
            mMKV.encode(key, str);
        }
        // Inserting at index 0 in both lists puts the new server first and keeps the two lists in
        // the same order.
        serverIds.add(0, key);
        serversCache.add(0, new ServersCache(key, create));
    }

    public final MutableLiveData<Boolean> getIsRunning() {
        return (MutableLiveData<Boolean>) isRunningLiveData.getValue();
    }

    public final MutableLiveData<String> getTestResultAction() {
        return (MutableLiveData<String>) testResultLiveData.getValue();
    }

    public final MMKV getSettingsStorage() {
        return (MMKV) settingKvShared.getValue();
    }

    /**
     * serverIds is reassigned before the lock is taken, and the cache is then rebuilt under it.
     * Ids whose config decodes to null are dropped. For example, with remarkFilter "us", a remark
     * "us-east" is kept but "US-1" is not, because the match ignores no case.
     */
    public final void reloadServerList() {
        serverIds = ConfigManager.getServerIds();
        synchronized (this) {
            serversCache.clear();
            Iterator<String> iterator = serverIds.iterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                ServerConfig config = ConfigManager.decodeServer(id);
                if (config == null || (subscriptionId.length() > 0 && !DebugUtils.areEqual(subscriptionId, config.getSubscriptionId()))) {
                } else if (remarkFilter.length() != 0 && !StringsKt.contains(config.getRemarks(), remarkFilter, false)) {
                } else {
                    serversCache.add(new ServersCache(id, config));
                }
            }
        }
        // setValue must be called on the main thread, so this method must be called there too.
        MutableLiveData liveData = (MutableLiveData) updateListLiveData.getValue();
        liveData.setValue(-1);
    }
}
