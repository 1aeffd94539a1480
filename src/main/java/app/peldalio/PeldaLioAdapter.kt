/*
 * Binds a growing list of PeldaLioResponse records to cards that each have three text views.
 * addItems appends a page and notifies only the inserted range. Each bind reads one record by
 * position and fills missing values with defaults.
 */
package app.peldalio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvevia.client.remote.response.PeldaLioResponse
import com.o1.dash101.R
import java.math.BigDecimal

/**
 * The action centre's horizontal list of suborders that came back undelivered (RTO): each card
 * shows the suborder, its status and the margin lost. Pages are appended as they load.
 */
class PeldaLioAdapter(val suborders: ArrayList<PeldaLioResponse> = ArrayList()) :
    RecyclerView.Adapter<PeldaLioAdapter.SuborderViewHolder>() {

    fun addItems(items: List<PeldaLioResponse>) {
        // The old size is where the new rows start. With 10 shown and 5 added, rows 10 to 14 are
        // announced; an empty page inserts a range of zero.
        val start = suborders.size
        suborders.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    override fun getItemCount() = suborders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SuborderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_rto_suborder, parent, false))

    override fun onBindViewHolder(holder: SuborderViewHolder, position: Int) {
        val suborder = suborders[position]
        val resources = holder.itemView.resources
        holder.suborderId.text = resources.getString(R.string.rto_suborder_id, (suborder.suborderId ?: 0L).toString())
        holder.status.text = suborder.status ?: ""
        // A missing id shows as 0, a missing status as empty text and a missing margin as 0.
        // toPlainString keeps the margin out of exponent form, so 1E+3 shows as 1000.
        holder.margin.text = resources.getString(R.string.rto_margin_lost, (suborder.margin ?: BigDecimal.ZERO).toPlainString())
    }

    class SuborderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val suborderId: TextView = view.findViewById(R.id.rto_suborder_id)
        val status: TextView = view.findViewById(R.id.rto_suborder_status)
        val margin: TextView = view.findViewById(R.id.rto_suborder_margin)
    }
}
