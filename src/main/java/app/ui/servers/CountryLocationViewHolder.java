/*
 * Holds direct references to the views of one country row, taken from a CountryItemBinding, so
 * binding code can reach them without lookups. The constructor takes each view from the binding,
 * passes it to DebugUtils.checkExpression with a short label, then stores it in a final field, one
 * view at a time.
 */
package app.ui.servers;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.pelderio.v2ray.app.ui.cv.TextViewMedium;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

import layouts.CountryItemBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CountryLocationViewHolder extends ViewHolder {

    public final RelativeLayout expandableLayout;

    public final ConstraintLayout locationLayout;

    /**
     * A nested list inside this row, separate from the RecyclerView that holds this holder.
     */
    public final RecyclerView serverList;

    public final TextViewMedium countryName;

    public final CircleImageView countryFlag;

    public final ImageView collapseButton;

    public final TextViewRegular serverCount;

    /**
     * Circular progress indicator from a third-party library, not a platform view.
     */
    public final CircularProgressIndicator pingProgress;

    public CountryLocationViewHolder(CountryItemBinding countryItemBinding) {
        // The binding's root becomes the item view that RecyclerView measures and recycles; every
        // field below is a child of that same binding.
        super(countryItemBinding.root);
        TextViewMedium textViewMedium = countryItemBinding.countryName;
        // Each label differs from the field it goes with, for example tvCountryName for
        // countryName and pbLocationItemPing for pingProgress, so match labels to fields by this
        // constructor, not by name.
        app.runtime.DebugUtils.checkExpression("tvCountryName", textViewMedium);
        this.countryName = textViewMedium;
        CircleImageView circleImageView = countryItemBinding.countryFlag;
        app.runtime.DebugUtils.checkExpression("ivCountryFlag", circleImageView);
        this.countryFlag = circleImageView;
        ImageView imageView = countryItemBinding.collapseButton;
        app.runtime.DebugUtils.checkExpression("btnCollapse", imageView);
        this.collapseButton = imageView;
        RecyclerView recyclerView = countryItemBinding.serverList;
        app.runtime.DebugUtils.checkExpression("rvServers", recyclerView);
        this.serverList = recyclerView;
        ConstraintLayout constraintLayout = countryItemBinding.locationLayout;
        app.runtime.DebugUtils.checkExpression("llLocation", constraintLayout);
        this.locationLayout = constraintLayout;
        RelativeLayout relativeLayout =
                countryItemBinding.expandableLayout;
        app.runtime.DebugUtils.checkExpression("expandableLayout", relativeLayout);
        this.expandableLayout = relativeLayout;
        TextViewRegular textViewRegular = countryItemBinding.serverCount;
        app.runtime.DebugUtils.checkExpression("txtServerCount", textViewRegular);
        this.serverCount = textViewRegular;
        CircularProgressIndicator circularProgressIndicator = countryItemBinding.pingProgress;
        app.runtime.DebugUtils.checkExpression("pbLocationItemPing", circularProgressIndicator);
        this.pingProgress = circularProgressIndicator;
    }
}
