/*
 * Bottom sheet that lists package weight ranges in a two-column grid and reports the chosen index
 * to its host. The host is reached only if its context implements PackageWeightListener, which is
 * captured in onAttach and released in onDismiss. onViewCreated gathers the titles of three header
 * groups from PackageWeightItemsModel in order and hands them, with the initial index, to
 * PackageWeightAdapter. A selection then goes to onPackageWeightSelected, which notifies the
 * listener and dismisses the sheet.
 */
package app.ixrero

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.o1.dash101.R
import com.o1.shop.ui.activity.SelectPackageWeightActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PackageWeightBottomSheet (private val initialIndex: Int?) : BottomSheetDialogFragment() {

    private val packageWeightItemsModel = SelectPackageWeightActivity.PackageWeightItemsModel()
    private var listener: PackageWeightListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves listener null when the host does not implement the interface; a
        // selection then only dismisses the sheet.
        listener = context as? PackageWeightListener
    }

    override fun getTheme() = R.style.AppTheme_BottomSheet_RoundCorner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.package_weight_bottom_sheet_dialog_layout, container, false)

        // Removes translucent status and makes the status bar transparent behind the sheet;
        // context!! throws if the fragment is not attached.
        val window = dialog?.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = ContextCompat.getColor(context!!, R.color.transparent)
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The host reference is dropped once the sheet is dismissed.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null initialIndex becomes -1, and that is the selected index the adapter starts with.
        packageWeightItemsModel.selectedIndex = initialIndex ?: -1

        // load the content
        val headersList = IntArray(3)
        // The order of these three groups fixes the grid order: all titles of group 1 come first,
        // then group 2, then group 3.
        headersList[0] = packageWeightItemsModel.group1_index
        headersList[1] = packageWeightItemsModel.group2_index
        headersList[2] = packageWeightItemsModel.group3_index

        val weightList = ArrayList<String>()
        for (i in headersList) {
            try {
                for (weight in packageWeightItemsModel.getWeightListForHeaderIndex(i)) {
                    weightList.add(weight)
                }
            } catch (e:IllegalAccessException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.packageDeadWeightsRecycler).apply {
            layoutManager = GridLayoutManager(context, 2)
            // The adapter gets its own copy of the collected titles, made by toList.
            adapter = PackageWeightAdapter(weightList.toList(), packageWeightItemsModel.selectedIndex,
                    this@PackageWeightBottomSheet::onPackageWeightSelected)
            // 16 is passed as raw pixels of top spacing for each item.
            addItemDecoration(ItemSpacingDecoration(context, 16))
        }

        requireView().findViewById<CustomAppCompatImageView>(R.id.closeButton).apply {
            setOnClickListener {
                this@PackageWeightBottomSheet.dismiss()
            }
        }
    }

    /**
     * The listener is told first, so the host receives the index before the sheet goes away.
     */
    private fun onPackageWeightSelected(index: Int) {
        listener?.onWeightSelected(index)
        dismiss()
    }
}
