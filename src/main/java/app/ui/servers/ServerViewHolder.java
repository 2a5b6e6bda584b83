/*
 * Holds the four views of one server row from an ItemServerBinding, each passed to
 * DebugUtils.checkExpression with a label and then stored in a final field.
 */
package app.ui.servers;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

import databinding.ItemServerBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ServerViewHolder extends RecyclerView.ViewHolder {

    public final TextViewRegular serverName;

    public final TextViewRegular pingText;

    public final RadioButton selectedRadio;

    public final LinearLayout serverLayout;

    public ServerViewHolder(ItemServerBinding serverItemBinding) {
        // The binding root is the row's item view; the fields below are its children.
        super(serverItemBinding.root);
        TextViewRegular textViewRegular = serverItemBinding
                .serverName;
        // The labels differ from the field names, for example tvServerName for serverName and
        // llServer for serverLayout.
        app.runtime.DebugUtils.checkExpression("tvServerName", textViewRegular);
        this.serverName = textViewRegular;
        TextViewRegular textViewRegular2 = serverItemBinding
                .pingText;
        app.runtime.DebugUtils.checkExpression("tvPing", textViewRegular2);
        this.pingText = textViewRegular2;
        RadioButton radioButton = serverItemBinding
                .selectedRadio;
        app.runtime.DebugUtils.checkExpression("rbSelected", radioButton);
        this.selectedRadio = radioButton;
        LinearLayout linearLayout = serverItemBinding
                .serverLayout;
        app.runtime.DebugUtils.checkExpression("llServer", linearLayout);
        this.serverLayout = linearLayout;
    }
}
