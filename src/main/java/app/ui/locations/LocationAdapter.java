/*
 * Binds each LocationModel to a country row showing its name, a plural server count, a flag image
 * loaded by Coil, and a nested list of that country's servers. The expanded state lives on the
 * model, so every bind sets the nested list's visibility and the arrow's rotation from it. A tap
 * on the row goes to ListRowClickListener with this adapter and the position.
 */
package app.ui.locations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.dto.LocationModel;

import java.util.List;

import coil.Coil;
import coil.request.ImageRequest;

import app.ip.FlagDecoderFactory;
import app.ui.list.ListRowClickListener;
import app.ui.servers.CountryLocationViewHolder;
import app.ui.servers.ServerAdapter;
import layouts.CountryItemBinding;

/**
 * The countries of one operator in the server list; a tap on a country shows or hides its servers.
 */
public final class LocationAdapter extends RecyclerView.Adapter<CountryLocationViewHolder> {
    public final Context context;
    public final List<LocationModel> locations;

    public LocationAdapter(Context context, List<LocationModel> locations) {
        this.context = context;
        this.locations = locations;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public CountryLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryLocationViewHolder(CountryItemBinding.inflate(LayoutInflater.from(context), parent));
    }

    @Override
    public void onBindViewHolder(CountryLocationViewHolder holder, int position) {
        LocationModel location = locations.get(position);
        holder.countryName.setText(location.getName());
        // The server count is passed both as the plural selector and as the format argument, so 3
        // servers picks the plural form for 3 and fills in 3.
        holder.serverCount.setText(context.getResources().getQuantityString(R.plurals.server_count, location.getServers().size(), location.getServers().size()));
        Coil.imageLoader(context).enqueue(new ImageRequest.Builder(context).data(location.getFlagUrl()).target(holder.countryFlag)
                .decoderFactory(new FlagDecoderFactory(3)).build());
        // Visibility and rotation are set on every bind, not only when expanded, because a
        // recycled holder still carries the previous row's state.
        holder.expandableLayout.setVisibility(location.isExpanded() ? View.VISIBLE : View.GONE);
        // An expanded row shows the arrow at 0 degrees and a collapsed row at 180.
        holder.collapseButton.setRotation(location.isExpanded() ? 0f : 180f);
        // A new ServerAdapter and LinearLayoutManager are made on each bind, so a rebound row
        // never shows the servers of the row it was recycled from.
        ServerAdapter servers = new ServerAdapter();
        servers.context = context;
        servers.servers = location.getServers();
        servers.location = location;
        holder.serverList.setLayoutManager(new LinearLayoutManager(context));
        holder.serverList.setAdapter(servers);
        // The position is captured at bind time and passed to the listener with kind 1.
        holder.locationLayout.setOnClickListener(new ListRowClickListener(this, position, 1));
    }
}
