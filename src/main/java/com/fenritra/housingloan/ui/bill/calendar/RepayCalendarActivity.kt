/*
 * Displays the repayment calendar. The list first gets an empty adapter, then BillGroupLoader
 * builds the rows on a background thread and the result replaces that adapter. Rows are either
 * group headers or dated children, and the adapter picks a layout and holder per item type.
 * Tapping a child opens DateBillActivity with that date's bills.
 */
package com.fenritra.housingloan.ui.bill.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import kotlinx.android.synthetic.main.repay_calendar_activity.*
import unnamed.ActionTracker
import unnamed.AsyncRunner
import unnamed.ErrorLoggingObserver
import unnamed.RemindCardAccountVo
import java.util.ArrayList

class RepayCalendarActivity : HouseLoanBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.repay_calendar_activity)
        initViews()

        loadData()


        ActionTracker.trackView("我的还款日历页")
    }

    private fun initViews() {
        onResult("还款日历")
        calendarRecyclerView.layoutManager = LinearLayoutManager(this)
        calendarRecyclerView.setHasFixedSize(true)
        // An empty adapter is set at once, so the list is attached before the background load
        // finishes.
        calendarRecyclerView.adapter = CalendarAdapter(this, ArrayList())
    }

    private fun loadData() {
        // Each result replaces the whole adapter with a new one built from the loaded items,
        // rather than updating the old one.
        AsyncRunner.subscribeOnBackground(BillGroupLoader)
                .subscribe(object : ErrorLoggingObserver<ArrayList<Item>>() {
                    override fun onNext(value: ArrayList<Item>) {
                        calendarRecyclerView.adapter = CalendarAdapter(mContext, value)
                    }

                })

    }


    class CalendarAdapter(val context: Context, val items: List<Item>)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Any view type other than TYPE_CHILD gets the group layout and holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == Item.TYPE_CHILD) {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_calendar_bill_child, parent, false)
                return ChildViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_calendar_bill_group, parent, false)
                return GroupViewHolder(itemView)
            }
        }

        /**
         * The type comes from the item itself, so onCreateViewHolder and onBindViewHolder agree on
         * which holder fits each position.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].getItemType()
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The casts below rely on items and holders being paired by this same type value.
            when (getItemViewType(position)) {
                Item.TYPE_GROUP -> {
                    val groupItem = item as Item.GroupItem

                    val viewHolder = holder as GroupViewHolder
                    viewHolder.titleView.text = groupItem.getSortLabel()
                }
                else -> {
                    val childItem = item as Item.ChildItem
                    val viewHolder = holder as ChildViewHolder

                    // Only the first bill in the child is checked: a currentStage of 3 gives
                    // orange text, and any other value gives the dark default color.
                    if (childItem.data[0].currentStage == 3) {
                        viewHolder.titleView.setTextColor(Color.parseColor("#FFF95C06"))
                    } else {
                        viewHolder.titleView.setTextColor(Color.parseColor("#DE000000"))
                    }
                    // A title such as 05-12 becomes 05月12日, since each dash is replaced by the
                    // month character and the day character is appended.
                    viewHolder.titleView.text = "${childItem.title.replace("-", "月")}日"
                    // The description shows how many bills share this date.
                    viewHolder.descView.text = "共${childItem.data.size}单"
                    viewHolder.itemView.setOnClickListener {
                        // The list is passed as an ArrayList so it can travel as a serializable
                        // intent extra.
                        DateBillActivity.launch(context, childItem.data as ArrayList<RemindCardAccountVo>)
                    }

                }

            }
        }
    }

    /**
     * Base row type for the calendar list; each subclass reports one of the two type constants.
     */
    abstract class Item {
        companion object ItemCompanion {
            const val TYPE_GROUP = 1
            const val TYPE_CHILD = 2
        }

        abstract fun getItemType(): Int

        data class GroupItem(val sort: Int) : Item() {
            override fun getItemType(): Int {
                return TYPE_GROUP
            }

            fun getSortLabel(): String {
                // Sort values 1 to 4 map to fixed labels, and every other value falls back to the
                // last one.
                return when (sort) {
                    1 -> {
                        "已逾期"
                    }
                    2 -> {
                        "本月内"
                    }
                    3 -> {
                        "三个月内"
                    }
                    4 -> {
                        "一年内"
                    }
                    else ->
                        "更多"
                }
            }
        }

        /**
         * title is the key of an inner map entry from the loader, and data holds that date's
         * bills.
         */
        data class ChildItem(val title: String, val data: List<RemindCardAccountVo>) : Item() {
            override fun getItemType(): Int {
                return TYPE_CHILD
            }
        }
    }

    class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val descView: TextView = itemView.findViewById(R.id.desc)
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
    }
}
