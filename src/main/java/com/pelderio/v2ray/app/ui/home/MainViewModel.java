package com.pelderio.v2ray.app.ui.home;

import json.StateHandler;

import app.ads.LazyStoreProvider;

import lazy.LazyValue;

import storage.ServerStorage;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pelderio.v2ray.app.v2ray.dto.EConfigType;
import com.pelderio.v2ray.app.v2ray.dto.ServerConfig;
import com.pelderio.v2ray.app.v2ray.dto.ServersCache;
import com.pelderio.v2ray.app.v2ray.dto.V2rayConfig;
import com.google.android.gms.internal.measurement.j1_2;
import com.tencent.mmkv.MMKV;

import callback.MainCallback;

import repository.OperatorRepository;

import checks.DebugUtils;

import java.util.ArrayList;
import java.util.Iterator;

import usecase.GetSettingsConfigUseCaseImpl;
import usecase.SaveSettingsConfigUseCaseImpl;
import usecase.SendFcmTokenToServerUseCaseImpl;
import usecase.SendUpdateConnectionStatusToServerUseCaseImpl;

import text.StringSplitter;

/**
 * Holds the server list for the home screen; serverIds and serversCache are kept newest first when
 * adding.
 */
public final class MainViewModel extends AndroidViewModel {
    public final GetSettingsConfigUseCaseImpl getSettingsConfigUseCase;
    public final SaveSettingsConfigUseCaseImpl saveSettingsConfigUseCase;
    public final OperatorRepository operatorRepository;
    public final LazyValue settingKvShared;
    public final LazyValue serverRawKv;
    public final MainCallback mainCallback;
    public ArrayList<String> serverIds;
    public final String subscriptionId;
    public final String remarkFilter;
    public final ArrayList<ServersCache> serversCache;
    public final LazyValue viewModelOwnerA;
    public final LazyValue viewModelOwnerB;
    public final LazyValue viewModelOwnerC;

    public MainViewModel(Application application, SendFcmTokenToServerUseCaseImpl sendFcmTokenToServerUseCaseImpl, GetSettingsConfigUseCaseImpl getSettingsConfigUseCaseImpl, SaveSettingsConfigUseCaseImpl saveSettingsConfigUseCaseImpl, SendUpdateConnectionStatusToServerUseCaseImpl sendUpdateConnectionStatusToServerUseCase, OperatorRepository operatorRepository) {
        // Parameters are checked before super so a null argument fails with its name rather than
        // later inside a use case.
        DebugUtils.checkNotNullParam("sendFcmTokenToServerUseCase", sendFcmTokenToServerUseCaseImpl);
        DebugUtils.checkNotNullParam("getSettingsConfigUseCaseImpl", getSettingsConfigUseCaseImpl);
        DebugUtils.checkNotNullParam("saveSettingsConfigUseCaseImpl", saveSettingsConfigUseCaseImpl);
        DebugUtils.checkNotNullParam("sendUpdateConnectionStatusToServerUseCaseImpl", sendUpdateConnectionStatusToServerUseCase);
        DebugUtils.checkNotNullParam("operatorRepository", operatorRepository);
        super(application);
        getSettingsConfigUseCase = getSettingsConfigUseCaseImpl;
        saveSettingsConfigUseCase = saveSettingsConfigUseCaseImpl;
        this.operatorRepository = operatorRepository;
        settingKvShared = j1_2.f(LazyStoreProvider.settingKvShared);
        // Resolved for its side effect only; the result is not kept.
        j1_2.f(LazyStoreProvider.mainKvShared);
        serverRawKv = j1_2.f(LazyStoreProvider.serverRawKv);
        serverIds = ServerStorage.getServerIds();
        // Empty filters mean reloadServers keeps every decodable server.
        subscriptionId = "";
        remarkFilter = "";
        serversCache = new ArrayList();
        viewModelOwnerA = j1_2.f(LazyStoreProvider.viewModelOwnerA);
        viewModelOwnerB = j1_2.f(LazyStoreProvider.viewModelOwnerB);
        viewModelOwnerC = j1_2.f(LazyStoreProvider.viewModelOwnerC);
        mainCallback = new MainCallback(this, 1);
    }

    /**
     * Adds a custom server from raw JSON; the remark is the current time in milliseconds, e.g.
     * 1700000000000.
     */
    public final void addServerConfig(String str) {
        DebugUtils.checkNotNullParam("server", str);
        ServerConfig create = ServerConfig.Companion.create(EConfigType.CUSTOM);
        create.setRemarks(String.valueOf(System.currentTimeMillis()));
        create.setSubscriptionId(subscriptionId);
        create.setFullConfig((V2rayConfig) new StateHandler().fromJson(V2rayConfig.class, str));
        // An empty key argument makes the storage layer return the key used for the new entry.
        String key = ServerStorage.saveServer("", create);
        MMKV mMKV = (MMKV) serverRawKv.getValue();
        // Raw JSON is stored beside the parsed config under the same key only when the raw store
        // is available.
        if (mMKV != null) {
            mMKV.g(key, str);
        }
        // Inserting at index 0 in both lists keeps ids and cache aligned with the newest server
        // first.
        serverIds.add(0, key);
        serversCache.add(0, new ServersCache(key, create));
    }

    public final androidx.lifecycle.A_2 getServersLiveData() {
        return (androidx.lifecycle.A_2) viewModelOwnerA.getValue();
    }

    /**
     * Reloads ids from storage and rebuilds the cache, skipping entries that fail to decode or do
     * not match the filters.
     */
    public final void reloadServers() {
        serverIds = ServerStorage.getServerIds();
        // The cache is cleared and refilled under the lock so concurrent readers synchronised on
        // this never see a half-built list.
        synchronized (this) {
            serversCache.clear();
            Iterator<String> iterator = serverIds.iterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                ServerConfig config = ServerStorage.decodeServer(id);
                if (config == null || (subscriptionId.length() > 0 && !DebugUtils.areEqual(subscriptionId, config.getSubscriptionId()))) {
                } else if (remarkFilter.length() != 0 && !StringSplitter.contains(config.getRemarks(), remarkFilter)) {
                } else {
                    serversCache.add(new ServersCache(id, config));
                }
            }
        }
        androidx.lifecycle.A_2 liveData = (androidx.lifecycle.A_2) viewModelOwnerB.getValue();
        // Posts -1 to the live data; observers receive this value after a full reload.
        liveData.f(-1);
    }
}
