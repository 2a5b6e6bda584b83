/*
 * Feeds a ViewPager2 with one fragment per operator. The operators list sets the page count, and
 * createFragment hands each new page its operator. Each page then builds a vertical RecyclerView
 * whose LocationAdapter lists that operator's countries.
 */
package adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.locations.LocationAdapter
import com.pelderio.v2ray.app.dto.OperatorModel

/** The server list's pages: one page per operator, listing its countries. */
class OperatorCollectionAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Read at every getItemCount and createFragment call, so it must be filled before the pager
     * asks for pages.
     */
    var operators: List<OperatorModel> = emptyList()

    override fun getItemCount(): Int = operators.size

    override fun createFragment(position: Int): Fragment =
        OperatorFragment().also { it.operator = operators[position] }

    /** One operator's page: its countries, each expanding to its servers. */
    class OperatorFragment : Fragment() {
        var operator: OperatorModel? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val list = RecyclerView(inflater.context)
            list.layoutManager = LinearLayoutManager(inflater.context)
            // With no operator set, the page shows an empty list instead of failing.
            list.adapter = LocationAdapter(inflater.context, operator?.countries ?: emptyList())
            return list
        }
    }
}
