/*
 * Shows currency conversion rows in a RecyclerView, each with a flag icon, two names, a
 * description with the latest rate and a converted result. The result is each row's stored amount
 * multiplied by one shared rate, and setRate replaces that rate and rebinds every row. A delete
 * tap first reports the row to the optional listener, then removes it from the list the caller
 * passed in and refreshes the whole view.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * currencyList is held by reference, so removals made here are visible to whoever supplied it.
 */
class CurrencyAdapter(private val context: Context, private val currencyList: ArrayList<ReportTexts>, private var rate: Float)
    : RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

    private var deleteListener: OnCurrencyDeleteListener? = null

    class CurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val countryIcon: ImageView = itemView.findViewById(R.id.mCurrencyItemCountry)
        val zhNameView: TextView = itemView.findViewById(R.id.mCurrencyItemZhName)
        val nameView: TextView = itemView.findViewById(R.id.mCurrencyItemName)
        val descView: TextView = itemView.findViewById(R.id.mCurrencyItemDesc)
        val deleteButton: ImageView = itemView.findViewById(R.id.mCurrencyItemDelete)
        val resultView: TextView = itemView.findViewById(R.id.mCurrencyItemResult)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_currency, parent, false)
        return CurrencyViewHolder(view);
    }

    override fun getItemCount(): Int {
        return currencyList.size
    }

    fun setDeleteListener(deleteListener: OnCurrencyDeleteListener) {
        this.deleteListener = deleteListener
    }

    fun setRate(newRate: Float) {
        rate = newRate
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        val item = currencyList[position]
        // getValue throws if thirdText (the target code) has no entry in the map.
        holder.countryIcon.setImageResource(CurrencyCodeTable.currencyCodeMap.getValue(item.thirdText))
        holder.zhNameView.text = item.seventhText
        holder.nameView.text = item.thirdText
        holder.descView.text = item.fourthText + "  最新汇率" + item.fifthText
        // firstText must parse as a float or toFloat throws; for example "2.5" with rate 4.0 shows
        // 10.0.
        holder.resultView.text = (item.firstText.toFloat() * rate).toString()
        holder.deleteButton.setOnClickListener {
            // The listener is called before removal, while the item is still in the list; remove
            // then drops the first element equal to it.
            deleteListener?.onCurrencyDeleted(item)
            currencyList.remove(item)
            notifyDataSetChanged()
        }
    }

    interface OnCurrencyDeleteListener {
        fun onCurrencyDeleted(item: ReportTexts)
    }
}
