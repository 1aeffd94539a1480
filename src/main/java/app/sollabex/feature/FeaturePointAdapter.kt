/*
 * Shows a list of text points, one CustomTextView row per string. featurePointList holds the data.
 * upDate swaps its contents, and onBindViewHolder copies the string at each position into its row.
 */
package app.sollabex.feature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class FeaturePointAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var featurePointList = ArrayList<String>()

    override fun getItemCount(): Int = featurePointList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FeaturePointViewHolder
        val point = featurePointList[position]
        viewHolder.mPoint.text = point
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feature_rapid_points, parent, false)
        return FeaturePointViewHolder(view)
    }

    /**
     * Replaces the contents of the existing list in place, then notifyDataSetChanged rebinds every
     * row, since no per-item changes are computed.
     */
    fun upDate(values: List<String>) {
        featurePointList.clear()
        featurePointList.addAll(values)
        notifyDataSetChanged()
    }

    class FeaturePointViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mPoint: CustomTextView = itemView.findViewById(R.id.point_text)
    }
}
