// Library code that shares its class with app.image.LoadingBinding (the about and loading screens' view bindings, which
// stay there): Glide loaders, fetchers and its stream encoder, AppCompat's cascading menu hover, RecyclerView
// callbacks, RxJava functions, the in-app messaging analytics subscription and Dagger providers. A library copy,
// kept out of the build (pom.xml's list).
package app.image.library;

import analytics.EventsManager;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.resource.ValueSupplier;

import connector.AnalyticsConnector;

import context.ContextTask;

import delegate.DelegatingLoader;

import deps.ValuePair;

import emit.EventEmitter;

import encode.DataEncoder;
import encode.EncodeOptions;

import fetch.AssetFetcher;
import fetch.Fetcher;
import fetch.UriFetcher;

import flow.SubscribeHandler;

import inject.ApplicationModule;
import inject.HolderProvider;
import inject.InstanceProvider;
import inject.ProviderHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import layout.BoundsCallback;
import layout.LayoutHost;
import layout.LayoutParamsExt;

import listener.EventRelay;

import loader.AssetFetcherFactory;
import loader.Loader;
import loader.LoaderCache;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceLoader;
import loader.UriFetcherFactory;
import loader.WrappedLoader;

import logging.Logging;

import mapping.Mapper;

import menu.CascadingPopup;
import menu.MenuInfo;
import menu.MenuModel;
import menu.StateHandler;

import pool.BufferPool;

import settings.TaskConfig;

import setup.SetupTask;

import storage.DirectoryLoader;

import tasks.DeferredRunnable;

import widget.IndexCallback;
import widget.MenuHoverListener;

// One class serving several roles; kind selects the behaviour and target holds its state.
public class LoadingBinding implements MenuHoverListener, IndexCallback, SubscribeHandler, Mapper, ValueSupplier,
        InstanceProvider, LoaderFactory, AssetFetcherFactory, DataEncoder, UriFetcherFactory, BoundsCallback {
    public final int kind;
    /**
     * Each method casts target to the type its role needs, so an instance only works in the roles
     * whose kind and target match; a mismatched target fails with ClassCastException at the cast.
     */
    public final Object target;

    public LoadingBinding(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public void onEvent(int i) {
    }

    @Override
    public Object apply(Object input) {
        // Kind 7 casts the input to the Class held in target. Any other kind sorts the input list
        // in place with the target comparator and returns that same list, so the caller's list is
        // changed: [3, 1, 2] under natural order comes back as the same list holding [1, 2, 3].
        switch (this.kind) {
            case 7:
                return ((Class) target).cast(input);
            default:
                List items = (List) input;
                Collections.sort(items, (Comparator) target);
                return items;
        }
    }

    /**
     * The relay gets its emitter before it is registered, so events arriving from registration on
     * already have an emitter; the registration handle is kept on the events manager.
     */
    @Override
    public void subscribe(EventEmitter emitter) {
        Logging.logd("Subscribing to analytics events.");
        EventsManager eventsManager = (EventsManager) target;
        AnalyticsConnector connector = eventsManager.connector;
        EventRelay relay = new EventRelay(10, false);
        relay.emitter = emitter;
        eventsManager.registration = connector.register("fiam", relay);
    }

    @Override
    public Fetcher buildAssetFetcher(AssetManager manager, String str) {
        return new AssetFetcher(manager, str, 1);
    }

    @Override
    public void onIndexChanged(int i) {
    }

    /**
     * Cancels only what onHoverEnter posted for this menu, since that runnable was posted with the
     * menu as its token.
     */
    @Override
    public void onHoverExit(MenuModel menuModel, StateHandler stateHandler) {
        ((CascadingPopup) target).handler.removeCallbacksAndMessages(menuModel);
    }

    /**
     * Builds a new SetupTask from the pair's directory loader and config on every call; nothing is
     * cached.
     */
    @Override
    public Object get() {
        ValuePair pair = (ValuePair) target;
        DirectoryLoader cacheDirectoryLoader = (DirectoryLoader) pair.first;
        return new SetupTask(cacheDirectoryLoader, (TaskConfig) pair.second);
    }

    /**
     * A child found at the index is passed to the recycler view's p and has its animation cleared.
     * A null child skips that step, but the view at the index is removed either way.
     */
    public void removeItemAt(int i) {
        RecyclerView recyclerView = (RecyclerView) target;
        View childAt = recyclerView.getChildAt(i);
        if (childAt != null) {
            recyclerView.p(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    /**
     * Width minus end padding: for example, a width of 400 and an end padding of 16 give 384.
     */
    @Override
    public int getScrollRange() {
        LayoutHost layoutHost = (LayoutHost) target;
        return layoutHost.width - layoutHost.getEndPadding();
    }

    @Override
    public Fetcher buildUriFetcher(Uri uri) {
        return new UriFetcher(1, uri, (ContentResolver) target);
    }

    /**
     * Copies the stream into the file through a 64 KiB buffer borrowed from the pool, and every
     * path puts the buffer back. On an IOException it logs when debug logging is on for the tag,
     * closes the file quietly and returns false. Any other throwable is rethrown after the same
     * cleanup. The input stream is never closed here.
     */
    @Override
    public boolean encode(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        BufferPool bufferPool = (BufferPool) target;
        byte[] buffer = (byte[]) bufferPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                // A return of -1 marks the end of the stream. A read may fill only part of the
                // buffer, so only the bytes actually read are written.
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    outputStream.close();
                    break;
                }
            }
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            bufferPool.put(buffer);
            return false;
        } catch (Throwable throwable) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            bufferPool.put(buffer);
            throw throwable;
        }
        try {
            outputStream.close();
        } catch (IOException unused) {
        }
        bufferPool.put(buffer);
        return true;
    }

    /**
     * Left edge minus the decoration inset and left margin: left 100, inset 8 and margin 4 give
     * 88.
     */
    @Override
    public int getDecoratedLeft(View view) {
        LayoutParamsExt layoutParamsExt = (LayoutParamsExt) view.getLayoutParams();
        return view.getLeft() - layoutParamsExt.insets.left - layoutParamsExt.leftMargin;
    }

    /**
     * Finds the hovered menu's index in menuInfos and, if it is found, schedules the runnable with
     * the menu after it, or with null when it is last. With menus [A, B, C], hovering B passes C
     * and hovering C passes null. A menu missing from the list only clears the pending callbacks.
     */
    @Override
    public void onHoverEnter(MenuModel menuModel, StateHandler stateHandler) {
        CascadingPopup popup = (CascadingPopup) target;
        MenuInfo nextInfo = null;
        // A null token removes callbacks posted under any token, so hovering one menu cancels the
        // pending work of every other menu.
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.menuInfos;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i < size) {
                if (menuModel == ((MenuInfo) arrayList.get(i)).menu) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        if (i2 < arrayList.size()) {
            nextInfo = (MenuInfo) arrayList.get(i2);
        }
        DeferredRunnable runnable = new DeferredRunnable(this, nextInfo, stateHandler, menuModel, 12);

        // Runs after a short delay, tagged with the menu so a hover exit can cancel it.
        popup.handler.postAtTime(runnable, menuModel, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public View getChildAt(int i) {
        return ((LayoutHost) target).getChildAt(i);
    }

    @Override
    public int getChildCount() {
        return ((LayoutHost) target).getStartPadding();
    }

    /**
     * Right edge plus the decoration inset and right margin: right 200, inset 8 and margin 4 give
     * 212.
     */
    @Override
    public int getDecoratedRight(View view) {
        LayoutParamsExt layoutParamsExt = (LayoutParamsExt) view.getLayoutParams();
        return view.getRight() + layoutParamsExt.insets.right + layoutParamsExt.rightMargin;
    }

    /**
     * Kind 13 loads from the asset manager with this as its factory, and kind 15 loads from
     * resources through the registry's Uri-to-ParcelFileDescriptor loader. Kind 17 wraps this, and
     * any other kind delegates to the LoadingBinding held in target. Each call builds a new
     * loader.
     */
    @Override
    public Loader build(LoaderRegistry registry) {
        switch (this.kind) {
            case 13:
                return new ResourceLoader((AssetManager) target, 0, this);
            case 15:
                return new ResourceLoader((Resources) target, registry.build(Uri.class, ParcelFileDescriptor.class));
            case 17:
                return new WrappedLoader(this);
            default:
                return new DelegatingLoader((LoadingBinding) target);
        }
    }

    /**
     * Kind 11 wraps the target holder's delegate. Any other kind asks the target provider for the
     * Application and builds an ApplicationModule on it.
     */
    @Override
    public Object provide() {
       switch (this.kind) {
            case 11:
                return new HolderProvider(((ProviderHolder) ((ProviderHolder) target).delegate));
            default:
                return new ApplicationModule(((Application) ((InstanceProvider) target).provide()));
        }
    }

    public LoadingBinding(Context context) {
        this.kind = 10;
        this.target = new ContextTask(context, 22);
    }

    /**
     * Kind 20 nests a LoadingBinding of kind 14 as its target, and that inner one, not being 20,
     * takes a LoaderCache built with 500; every other kind takes such a cache directly.
     */
    public LoadingBinding(int i) {
        this.kind = i;
        switch (i) {
            case 20:
                this.target = new LoadingBinding(14);
                return;
            default:
                this.target = new LoaderCache((long) 500);
                return;
        }
    }
}
