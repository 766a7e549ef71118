/*
 * Lists the reminder types a user can pick from to add a bill, one row per Entry with an icon and
 * a title. The mode comes from the extraUiModel argument. With 1, it shows every type from
 * RemindTypeHelper and hides the more button and its text. With any other value, it shows the
 * default types plus a more button that opens AllEntryAddActivity, which hosts this fragment again
 * with mode 1. Tapping a row opens AddRemindActivity with the entry title and records a click
 * under the name from mapToPageName.
 */
package com.fenritra.housingloan.ui.bill.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fenritra.base.ui.base.BaseFragment
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.bill.edit.AddRemindActivity
import unnamed.ActionTracker
import unnamed.RemindTypeHelper
import unnamed.ViewUtils

class AddEntryRemindFragment : BaseFragment() {
    /**
     * 0 means the default list and 1 means the full list. It is read in onViewCreated before
     * setupRecyclerView runs, because that method branches on it.
     */
    private var uiModel = 0

    init {
        // A Bundle exists from construction, so a host can call arguments?.putInt before attaching
        // and the value is kept. It also means the read in onViewCreated finds a bundle, falling
        // back to 0 when the key is absent.
        arguments = Bundle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.add_bill_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiModel = arguments?.getInt("extraUiModel", 0)!!
        setupRecyclerView()
        setupMoreButton()
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.billListRecyclerView).run {
            layoutManager = LinearLayoutManager(this@AddEntryRemindFragment.context)
            setHasFixedSize(true)
            // Example: AllEntryAddActivity passes 1, so this branch shows all remind types and
            // hides both the more button and its description.
            if (uiModel == 1) {
                ViewUtils.hide(requireView().findViewById(R.id.moreBtn))
                ViewUtils.hide(requireView().findViewById(R.id.moreDesTv))
                adapter = EntryAdapter(RemindTypeHelper.getAllRemindTypes(), this@AddEntryRemindFragment.context!!)
            } else {
                adapter = EntryAdapter(RemindTypeHelper.getDefaultRemindTypes(), this@AddEntryRemindFragment.context!!)
            }
        }
    }

    private fun setupMoreButton() {
        requireView().findViewById<Button>(R.id.moreBtn).setOnClickListener {
            ActionTracker.trackClick("记账单页_更多账单类型")
            if (context != null) {
                // Because of the null check, a click while the fragment has no context is still
                // tracked but opens nothing.
                context!!.startActivity(Intent(context, AllEntryAddActivity::class.java))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds a fixed list of entries. Nothing here changes the list after construction, so
     * getItemCount stays constant.
     */
    class EntryAdapter(
        private val entries: List<Entry>,
        private val context: Context
    ) : RecyclerView.Adapter<EntryAdapter.EntryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_add_bill, parent, false)
            return EntryViewHolder(view)
        }

        override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
            holder.iconView.setImageResource(entries[position].iconRes)
            holder.titleView.setText(entries[position].title)

            holder.itemView.setOnClickListener {
                // The click uses the position captured at bind time. Since the list never changes,
                // that index still points to the same entry when the row is tapped.
                AddRemindActivity.startWithTemplateName(context, entries[position].title)
                //埋点
                ActionTracker.trackClick(mapToPageName(entries[position].title))
            }
        }

        override fun getItemCount() = entries.size

        class EntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconView: ImageView = itemView.findViewById(R.id.itemIcon)
            val titleView: TextView = itemView.findViewById(R.id.itemTitle)
        }


        /**
         * Maps a title to a tracking name. For example, 房贷 gives 记账单页_房贷, while 水电费, 燃气费 and any
         * unlisted title all share 记账单页_更多账单类型.
         */
        fun mapToPageName(name: String) = when (name) {
            "水电费" -> {
                "记账单页_更多账单类型"
            }
            "房贷" -> {
                "记账单页_房贷"
            }
            "车贷" -> {
                "记账单页_车贷"
            }
            "房租" -> {
                "记账单页_房租"
            }
            "物业管理费" -> {
                "记账单页_物业管理费"
            }
            "停车费" -> {
                "记账单页_停车费"
            }
            "燃气费" -> {
                "记账单页_更多账单类型"
            }
            else -> {
                "记账单页_更多账单类型"
            }
        }
    }

    /**
     * Equality needs both iconRes and title to match. The hash combines them as 31 * iconRes +
     * title.hashCode(), so iconRes 2 with title hash h gives 62 + h.
     */
    class Entry(
        val iconRes: Int,
        val title: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Entry) return false
            if (iconRes != other.iconRes) return false
            if (title != other.title) return false
            return true
        }

        override fun hashCode(): Int {
            var result = iconRes
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "Entry(iconRes=$iconRes, title=$title)"
        }
    }

    companion object

}
