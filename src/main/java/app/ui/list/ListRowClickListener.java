/*
 * Click handler shared by three adapters, where mode picks the action on the row at the position
 * captured when the listener was built. Mode 0 flips expanded on an ExpandableItem, mode 1 on a
 * LocationModel; any other mode marks a ServerModel selected and later hands off to
 * LocationSelectedPublisher. Each path then calls notifyItemRangeChanged for that one row so the
 * adapter rebinds it.
 */
package app.ui.list;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ui.locations.LocationAdapter;
import app.ui.servers.ServerAdapter;

import checks.DebugUtils;

import com.pelderio.v2ray.app.dto.LocationModel;
import com.pelderio.v2ray.app.dto.ServerModel;

import model.ExpandableItem;

import androidx.recyclerview.widget.RecyclerView;

import tasks.LocationSelectedPublisher;

import java.util.List;

public final class ListRowClickListener implements View.OnClickListener
{
public final int mode;
public final RecyclerView.Adapter adapter;
public final int position;
/**
 * position is not re-read at click time, so it must still index the adapter's list when the row is
 * tapped.
 */
public ListRowClickListener(RecyclerView.Adapter adapter, int position, int mode) {
  this.mode = mode;
  this.adapter = adapter;
  this.position = position;
}
@Override
public final void onClick(View view) {
  switch (mode) {
    case 0:
      ItemAdapter adapter = (ItemAdapter) this.adapter;
      DebugUtils.checkParameterNotNull("this$0", adapter);
  			List items = adapter.items;
  			((ExpandableItem) items.get(position)).expanded = !((ExpandableItem) items.get(position)).expanded;
  			adapter.notifyItemRangeChanged(position, 1, null);
  		break;
    case 1:
      LocationAdapter adapter1 = (LocationAdapter) this.adapter;
      DebugUtils.checkParameterNotNull("this$0", adapter1);
      ((LocationModel) adapter1.locations.get(position)).setExpanded(!((LocationModel) adapter1.locations.get(position)).isExpanded());
      adapter1.notifyItemRangeChanged(position, 1, null);
    break;
    default:
      ServerAdapter adapter2 = (ServerAdapter) this.adapter;
  	   DebugUtils.checkParameterNotNull("this$0", adapter2);
  	   ((ServerModel) adapter2.servers.get(position)).setSelected(true);
  			adapter2.notifyItemRangeChanged(position, 1, null);
           // Runs LocationSelectedPublisher on the main thread 200 ms after the row has been redrawn as
           // selected.
           new Handler(Looper.getMainLooper()).postDelayed(new LocationSelectedPublisher(position, 1, adapter2), 200L);
    break;
  }
}
}
