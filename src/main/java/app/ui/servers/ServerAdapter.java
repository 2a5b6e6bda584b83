/*
 * Adapts a list of servers to RecyclerView rows, one ServerViewHolder per entry.
 * onCreateViewHolder inflates the row layout and gathers its four required child views into an
 * ItemServerBinding. onBindViewHolder copies name, ping and selection from the ServerModel at the
 * position and attaches a click listener holding this adapter and that position. The public
 * context and servers fields are read on these calls, so they must be set before the adapter is
 * attached.
 */
package app.ui.servers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pelderio.v2ray.app.dto.LocationModel;
import com.pelderio.v2ray.app.dto.ServerModel;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import databinding.ItemServerBinding;

import app.ui.list.ListRowClickListener;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ServerAdapter extends RecyclerView.Adapter {

    public Context context;

    public List servers;

    public LocationModel location;

    @Override
    public final int getItemCount() {
        // Throws NullPointerException if servers was never assigned.
        return this.servers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        List list = this.servers;
        ServerViewHolder serverViewHolder = (ServerViewHolder) holder;
        // Any exception during binding, such as a bad index or cast, is ignored, so the row keeps
        // whatever a reused holder showed before.
        try {
            serverViewHolder.serverName.setText(((ServerModel) list.get(i)).getName());
            serverViewHolder.pingText.setText(((ServerModel) list.get(i)).getPing());
            serverViewHolder.selectedRadio.setChecked(((ServerModel) list.get(i)).isSelected());
            // The listener captures the position as it is now, so it keeps this index even if the
            // list changes without a rebind.
            serverViewHolder.serverLayout.setOnClickListener(new ListRowClickListener(this, i, 2));
        } catch (Exception unused) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        app.runtime.DebugUtils.checkParameter("parent", viewGroup);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(this.context).inflate(2131493043, viewGroup, false);
        // i2 holds the ID of the view currently being looked up, so when one is missing the
        // exception below names the first absent view; for example, if the radio button is
        // missing, i2 was set to its ID just before the failed search.
        int i2 = 2131296628;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131296628);
        if (linearLayout != null) {
            i2 = 2131296769;
            RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, 2131296769);
            if (radioButton != null) {
                i2 = 2131296956;
                TextViewRegular textViewRegular = (TextViewRegular) ViewBindings.findChildViewById(inflate, 2131296956);
                if (textViewRegular != null) {
                    i2 = 2131296960;
                    TextViewRegular textViewRegular2 = (TextViewRegular) ViewBindings.findChildViewById(inflate, 2131296960);
                    if (textViewRegular2 != null) {
                        return new ServerViewHolder(new ItemServerBinding((MaterialCardView) inflate, linearLayout, radioButton, textViewRegular, textViewRegular2, 13));
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
