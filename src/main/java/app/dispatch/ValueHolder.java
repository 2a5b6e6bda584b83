/*
 * Holds one untyped value whose meaning the type code picks, and its methods each cast that value
 * to the shape they expect. Type 0 holds a MeasurementService, 2 an AtomicReference, 3 an identity
 * set, 4 a string, 5 a bounded queue and 6 a list. Subclasses supply the lifecycle, observer,
 * template and message hooks.
 */
package app.dispatch;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import animation.AnimatableSource;
import keyframes.KeyframeEntry;
import loading.DelegatingLoader;
import loading.Loader;
import loading.LoaderFactory;
import loading.LoaderRegistry;
import loading.LoaderSource;
import pool.PooledKey;
import support.SupportUtil;
import util.TimeSource;

public abstract class ValueHolder implements ComponentAccessor, AnimatableSource, LoaderFactory
{

    public Object value;

    /** Type discriminator. */
    public final int type;

    public ValueHolder(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Builds the value from the type alone: 2 gets an empty AtomicReference, 3 an identity-based
     * set and 5 an empty deque, while any other code leaves value null.
     */
    public ValueHolder(int type) {
        this.type = type;
        switch (type) {
            case 2:
                value = new AtomicReference();
                break;
            case 3:
                // Identity-based, so two equal but distinct objects count as separate members of
                // setMembership's set.
                value = Collections.newSetFromMap(new IdentityHashMap());
                break;
            case 5:
                // Touches SupportUtil so that its static state is initialised.
                char[] charTable = SupportUtil.charTable;
                // 20 is only the starting capacity; enqueueBounded enforces the cap of 20.
                value = new ArrayDeque<>(20);
                break;
            default:
                return;

        }

    }

    /**
     * Builds a type 0 holder for a service; a null service is rejected.
     */
    public ValueHolder(MeasurementService service) {

        type = 0;
        Preconditions.checkNotNull(service);
        value = service;
    }
    public abstract androidx.lifecycle.o_2
    getLifecycleRegistry();

    @Override
    public Registry getRegistry() {
        throw null;
    }

    @Override
    public TimeSource getClock() {
        throw null;
    }

    @Override
    public TaskExecutor getExecutor() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public Settings getSettings() {
        throw null;
    }

    public void enqueueBounded(PooledKey element) {
        ArrayDeque queue = (ArrayDeque) value;
        // Once 20 elements are queued, further offers are dropped silently and nothing is evicted.
        if (queue.size() < 20) {
            queue.offer(element);
        }
    }

    public void setMembership(Object item, boolean present) {
        Set set = (Set) value;
        // The size is read before the change so the hooks fire only on transitions: adding to an
        // empty set calls onFirstValueAdded, and removing the only member calls
        // onLastValueRemoved. Re-adding an item already in a non-empty set, or removing one that
        // is absent, calls neither.
        int size = set.size();
        if (present) {
            set.add(item);
            if (size != 0) {
                return;
            }
            onFirstValueAdded();
        } else {
            boolean removed = set.remove(item);
            if (removed) {
                if (size != 1) {
                    return;
                }
                onLastValueRemoved();
            }
        }
    }

    public abstract void onFirstValueAdded();

    public abstract void onLastValueRemoved();

    public void drainPending() {
        // Only asserts that the caller runs on the service's worker thread, reading value as a
        // MeasurementService.
        TaskExecutor scheduler = ((MeasurementService) value).scheduler;
        MeasurementService.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
    }

    @Override
    public String toString() {
        // Type 4 returns the stored string itself. Type 6 prints "values=" and the list contents,
        // or "" for an empty list. All other types fall back to Object.toString.
        switch (type) {
            case 4:
                return (String) value;
            case 6:
                StringBuilder sb = new StringBuilder();
                List list = (List) value;
                if (!list.isEmpty()) {
                    sb.append("values=");
                    sb.append(
                            Arrays.toString(
                                    list.toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public Loader createSubscription(LoaderRegistry TransportContext) {
        return new DelegatingLoader((LoaderSource) value, 2);
    }

    @Override
    public List getValues() {
        List list = (List) value;
        return list;
    }

    @Override
    public boolean hasNoValues() {
        List list = (List) value;
        // True when there are no keyframes, or a single keyframe that reports itself constant.
        return list.isEmpty() || ((list.size() == 1) && ((KeyframeEntry) list.get(0)).isConstant());
    }

    public abstract String
    getTemplateName();

    public abstract void
    addObserver(androidx.lifecycle.t_2 observer);

    public abstract void
    removeObserver(androidx.lifecycle.t_2 observer);

    public void addTemplateExtras(Bundle extras) {
        // Stores getTemplateName() under the compat template extra key of the given bundle.
        extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getTemplateName());
    }


    public abstract void handleMessage(com.google.firebase.messaging.n_2 message);
}
