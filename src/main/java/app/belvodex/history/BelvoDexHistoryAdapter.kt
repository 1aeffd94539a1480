/*
 * Binds transaction records to rows of a RecyclerView, one inflated layout per row. The adapter
 * works directly on the list it was given: clearData empties it and redraws everything, while
 * appendData notifies only the new range, so earlier rows keep their views.
 */
package app.belvodex.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.ixneto.belvodex.BelvoDexTransactionHistory
import com.o1.dash101.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shipping credit transactions, one row each: operation, amount, date and remarks. Pages are
 * appended as they arrive; a refresh clears the list first.
 */
class BelvoDexHistoryAdapter(
    private val parentLifecycle: Lifecycle,
    private val transactions: ArrayList<BelvoDexTransactionHistory>
) : RecyclerView.Adapter<BelvoDexHistoryAdapter.TransactionViewHolder>() {

    /**
     * Locale.US keeps month and AM/PM names in English on any device; the time zone is the device
     * default.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)

    /**
     * Empties the constructor's list itself, so any holder of that reference sees it empty too.
     */
    fun clearData() {
        transactions.clear()
        notifyDataSetChanged()
    }

    fun appendData(items: List<BelvoDexTransactionHistory>) {
        val start = transactions.size
        transactions.addAll(items)
        // With 20 rows and a page of 10, positions 20 to 29 are announced; an empty page announces
        // none.
        notifyItemRangeInserted(start, items.size)
    }

    override fun getItemCount() = transactions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TransactionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_belvo_dex_transaction, parent, false)
    )

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // Rows bind only while the screen is at least created.
        if (!parentLifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        val transaction = transactions[position]
        holder.type.text = transaction.typeOfOperation.orEmpty()
        // A null amount or timestamp shows empty text, not a bare currency sign or a default date.
        holder.amount.text = transaction.amount?.let { "₹" + it.toPlainString() }.orEmpty()
        // The timestamp is taken as milliseconds since the epoch, as Date(Long) expects.
        holder.date.text = transaction.timestamp?.let { dateFormat.format(Date(it)) }.orEmpty()
        holder.remarks.text = transaction.remarks.orEmpty()
        // Blank remarks hide the view, so it takes no space in the row.
        holder.remarks.visibility = if (transaction.remarks.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val type: TextView = view.findViewById(R.id.transaction_type)
        val amount: TextView = view.findViewById(R.id.transaction_amount)
        val date: TextView = view.findViewById(R.id.transaction_date)
        val remarks: TextView = view.findViewById(R.id.transaction_remarks)
    }
}
