package tabs;


import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelderio.v2ray.app.dto.OperatorModel;

import java.util.List;

/**
 * Names each tab of the server list (kind 5) after the operator of its page.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final List<OperatorModel> operators;
    public final int kind;

    public TabConfigurator(List<OperatorModel> operators, int kind) {
        this.operators = operators;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position indexes operators directly, so the pager needs exactly one page per operator,
        // in the same order; otherwise get throws.
        tab.setText(operators.get(position).getName());
    }
}
