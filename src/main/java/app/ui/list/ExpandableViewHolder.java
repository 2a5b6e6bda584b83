/*
 * Row holder for the expandable list, looking up the title, subtitle, collapsible card and
 * rotating image once per inflated row.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.pelderio.v2ray.app.ui.cv.TextViewMedium;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ExpandableViewHolder extends ViewHolder
{


public final CardView cardView;
public final ImageView imageView;

public final TextViewMedium subtitleView;
public final TextViewMedium titleView;

/**
 * Each cast assumes the layout holds a view of that type under that id; a mismatch fails here when
 * the row is created.
 */
public ExpandableViewHolder(View view) {
  super(view);
  this.titleView = (TextViewMedium)view.findViewById(2131296957);
  this.subtitleView = (TextViewMedium)view.findViewById(2131296933);
  this.cardView = (CardView)view.findViewById(2131296464);
  this.imageView = (ImageView)view.findViewById(2131296389);
}
}
