/*
 * Applies list-change notices to one RecyclerView. dispatchUpdate routes a command code carried by
 * an a_2 to one of four calls on the view's H member. The other methods walk the attached children
 * from o and the cached list at e.c, and adjust the holders found there. findViewHolderForPosition
 * only reads; markViewHoldersUpdated, offsetPositionsForAdd and offsetPositionsForMove change
 * holders in both places and then set flags on the view.
 */
package app.image;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import x0.H_2;
import x0.N_2;
import x0.X_2;
import x0.a_2;

public final class AdapterUpdateDispatcher {
    public final RecyclerView recyclerView;

    public AdapterUpdateDispatcher(LinearLayoutCompat activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Chooses the call by the exact value of a, not by its bits: 1, 2, 4 and 8 go to V, Y, Z and
     * X, each given b and d unchanged. A combined value such as 3, or any other code, returns
     * without doing anything.
     */
    public void dispatchUpdate(a_2 adapterUpdate) {
        int cmd = adapterUpdate.a;
        RecyclerView recyclerView = this.recyclerView;
        if (cmd != 1) {
            if (cmd != 2) {
                if (cmd != 4) {
                    if (cmd != 8) {
                        return;
                    }
                    recyclerView.H.X(adapterUpdate.b, adapterUpdate.d);
                    return;
                }
                recyclerView.H.Z(adapterUpdate.b, adapterUpdate.d);
                return;
            }
            recyclerView.H.Y(adapterUpdate.b, adapterUpdate.d);
            return;
        }
        recyclerView.H.V(adapterUpdate.b, adapterUpdate.d);
    }

    /**
     * Scans children in index order for a holder whose e equals position and whose i() is false. A
     * match for which o.G(holder.a) is false is returned at once; a match for which it is true is
     * only remembered while the scan goes on, and the check after the loop rejects it. Example:
     * matches at index 0 (G true) and index 3 (G false) return index 3; a match only at index 0
     * gives null.
     */
    public X_2 findViewHolderForPosition(int position) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.o.z();
        X_2 viewHolder = null;
        for (int index = 0; index < childCount; index++) {
            X_2 holder = RecyclerView.K(recyclerView.o.y(index));
            if (holder != null && !holder.i() && holder.e == position) {
                if (!recyclerView.o.G(holder.a)) {
                    viewHolder = holder;
                    break;
                }
                viewHolder = holder;
            }
        }
        if (viewHolder == null || recyclerView.o.G(viewHolder.a)) {
            return null;
        }
        return viewHolder;
    }

    /**
     * The range is half-open: positionStart 3 with itemCount 2 covers positions 3 and 4 only. With
     * itemCount 0 no holder matches, but F0 is still set.
     */
    public void markViewHoldersUpdated(int positionStart, int itemCount, Object payload) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.o.z();
        int positionEnd = itemCount + positionStart;
        for (int index = 0; index < childCount; index++) {
            View child = recyclerView.o.y(index);
            X_2 holder = RecyclerView.K(child);
            if (holder != null && !holder.q()) {
                int holderPosition = holder.e;
                if (holderPosition >= positionStart && holderPosition < positionEnd) {
                    holder.a(2);
                    // A null payload sets bit 1024. Once that bit is set, later payloads are not
                    // stored for the holder, so a null update overrides any payload list.
                    if (payload == null) {
                        holder.a(1024);
                    } else if ((holder.w & 1024) == 0) {
                        // The list is created on the first payload, and y is a read-only view of
                        // that same list, so items added through x are visible through y.
                        if (holder.x == null) {
                            ArrayList arrayList = new ArrayList();
                            holder.x = arrayList;
                            holder.y = Collections.unmodifiableList(arrayList);
                        }
                        holder.x.add(payload);
                    }
                    ((H_2) child.getLayoutParams()).c = true;
                }
            }
        }
        N_2 recycleBin = recyclerView.e;
        ArrayList cachedViews = recycleBin.c;
        // Cached holders in range get bit 2 and are passed by index to recycleBin.g. Unlike in the
        // child pass, there is no q() check and no payload is recorded here.
        for (int index = cachedViews.size() - 1; index >= 0; index--) {
            X_2 viewHolder = (X_2) cachedViews.get(index);
            if (viewHolder != null) {
                int cachedPosition = viewHolder.e;
                if (cachedPosition >= positionStart && cachedPosition < positionEnd) {
                    viewHolder.a(2);
                    recycleBin.g(index);
                }
            }
        }
        recyclerView.F0 = true;
    }

    /**
     * Example: positionStart 5 and itemCount 2 pass n(2, false) to each attached holder with e of
     * 5 or more whose q() is false, and to each cached holder with e of 5 or more, without a q()
     * check. B0.f is set only if some child shifted, while requestLayout and E0 run every time.
     */
    public void offsetPositionsForAdd(int positionStart, int itemCount) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.o.z();
        for (int index = 0; index < childCount; index++) {
            X_2 holder = RecyclerView.K(recyclerView.o.y(index));
            if (holder != null && !holder.q() && holder.e >= positionStart) {
                holder.n(itemCount, false);
                recyclerView.B0.f = true;
            }
        }
        ArrayList cachedViews = recyclerView.e.c;
        int size = cachedViews.size();
        for (int index = 0; index < size; index++) {
            X_2 viewHolder = (X_2) cachedViews.get(index);
            if (viewHolder != null && viewHolder.e >= positionStart) {
                viewHolder.n(itemCount, false);
            }
        }
        recyclerView.requestLayout();
        recyclerView.E0 = true;
    }

    /**
     * Works over the closed range between from and to. Example: from 2, to 5 gives holder 2 n(3,
     * false) and holders 3, 4 and 5 n(-1, false); from 5, to 2 gives holder 5 n(-3, false) and
     * holders 2, 3 and 4 n(1, false). If from equals to, only that position's holder is touched,
     * with n(0, false).
     */
    public void offsetPositionsForMove(int from, int to) {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.o.z();
        int cachedOffset = -1;
        int start = from < to ? from : to;
        int end = from < to ? to : from;
        int offset = from < to ? -1 : 1;
        for (int index = 0; index < childCount; index++) {
            X_2 holder = RecyclerView.K(recyclerView.o.y(index));
            if (holder != null) {
                int holderPosition = holder.e;
                if (holderPosition >= start && holderPosition <= end) {
                    if (holderPosition == from) {
                        holder.n(to - from, false);
                    } else {
                        holder.n(offset, false);
                    }
                    recyclerView.B0.f = true;
                }
            }
        }
        // Shift the cached view holders in the same way.
        N_2 recycleBin = recyclerView.e;
        // Same bounds as start and end above; cachedOffset stays -1 when from < to and becomes 1
        // otherwise, matching offset.
        int cachedStart;
        int cachedEnd;
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedEnd = from;
            cachedStart = to;
            cachedOffset = 1;
        }
        ArrayList cachedViews = recycleBin.c;
        int size = cachedViews.size();
        for (int index = 0; index < size; index++) {
            X_2 viewHolder = (X_2) cachedViews.get(index);
            if (viewHolder != null) {
                int cachedPosition = viewHolder.e;
                if (cachedPosition >= cachedStart && cachedPosition <= cachedEnd) {
                    if (cachedPosition == from) {
                        viewHolder.n(to - from, false);
                    } else {
                        viewHolder.n(cachedOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.E0 = true;
    }

    public AdapterUpdateDispatcher(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
