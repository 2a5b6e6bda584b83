package app.ads;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.V_2;

import app.listeners.MainActivityListener;

import com.pelderio.v2ray.app.ui.home.MainActivity;

/**
 * Base activity that lazily builds the Hilt component manager and links a state holder to the
 * activity lifecycle.
 */
public abstract class BaseHiltActivity extends h.h_2 implements X5.b_2 {
    public X0.f_2 stateHolder;

    public boolean injected;
    public final Object lock;
    public volatile dagger.hilt.android.internal.managers.b_2 componentManagerCache;


    public BaseHiltActivity() {
        this.lock = new Object();
        this.injected = false;
        this.j(new MainActivityListener((MainActivity) this, 3));
    }

    @Override
    public final V_2 n() {
        return android.support.v4.media.a_2.j(this, super.n());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getApplication() instanceof X5.b_2 &&
                (this.stateHolder = this.getComponentManager().c()).A()) {
            this.stateHolder.d = this.c();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        X0.f_2 holder = this.stateHolder;
        if (holder != null) {
            // The reference is cleared so the holder does not keep the finished activity alive.
            holder.d = null;
        }
    }

    @Override
    public final Object d() {
        return this.getComponentManager().d();
    }

    public final dagger.hilt.android.internal.managers.b_2 getComponentManager() {
        // Double-checked locking; volatile makes the published manager visible to other threads.
        if (this.componentManagerCache == null) {
            synchronized (this.lock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = new dagger.hilt.android.internal.managers.b_2((Activity) this);
                }
            }
        }
        return this.componentManagerCache;
    }
}
