package app.ui.servers;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pelderio.v2ray.app.ui.cv.TextViewRegular;
import com.google.android.material.card.MaterialCardView;

import bindings.ServerItemBinding;

import x0.X_2;

/**
 * Holds the views of one server row: name, ping text, selection radio and the clickable row
 * layout.
 */
public final class ServerViewHolder extends X_2 {

    public final TextViewRegular serverName;

    public final TextViewRegular pingText;

    public final RadioButton selectedRadio;

    public final LinearLayout serverLayout;

    public ServerViewHolder(ServerItemBinding serverItemBinding) {
        // Card root becomes the holder's item view.
        super((MaterialCardView) serverItemBinding.root);
        TextViewRegular textViewRegular = (TextViewRegular) serverItemBinding
                .serverName;
        // Each view is null-checked under its layout name before storing, so a broken layout fails
        // at construction.
        j7.h_2.e("tvServerName", textViewRegular);
        this.serverName = textViewRegular;
        TextViewRegular textViewRegular2 = (TextViewRegular) serverItemBinding
                .pingText;
        j7.h_2.e("tvPing", textViewRegular2);
        this.pingText = textViewRegular2;
        RadioButton radioButton = (RadioButton) serverItemBinding
                .selectedRadio;
        j7.h_2.e("rbSelected", radioButton);
        this.selectedRadio = radioButton;
        LinearLayout linearLayout = (LinearLayout) serverItemBinding
                .serverLayout;
        j7.h_2.e("llServer", linearLayout);
        this.serverLayout = linearLayout;
    }
}
