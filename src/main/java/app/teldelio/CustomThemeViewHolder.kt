/*
 * Binds one theme list item: injectComponent builds the CustomThemeViewModel from the screen
 * component's parent providers and takes its lifecycle registry. bindView then observes the view
 * model's theme LiveData and redraws the name, thumbnail and premium tag on each change. bindView
 * relies on viewModel already being assigned by injectComponent.
 */
package app.teldelio

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.customizethemepanel.CustomTheme
import kotlinx.android.synthetic.main.list_item_webstore_theme.*

class CustomThemeViewHolder(parent: ViewGroup) : BaseViewHolder<CustomTheme, CustomThemeViewModel>(R.layout.list_item_webstore_theme, parent) {

    override fun bindView(view : View) {
        // The holder is passed as the lifecycle owner, so LiveData delivers changes only while
        // that owner is at least started.
        viewModel.themeLiveData.observe(this, object : Observer<CustomTheme>{
            override fun onChanged(t: CustomTheme) {
                theme_name.text = t.themeName
                Glide.with(view.context.applicationContext)
                        .load(t.thumbnailImage)
                        .into(theme_image)
                if (t.paid) {
                    premium_tag.visibility = View.VISIBLE
                }else
                {
                    premium_tag.visibility = View.GONE
                }

            }
        })
    }


    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast throws ClassCastException if the component is not a ScreenComponent.
        viewHolderComponent as ScreenComponent
        viewModel =
            CustomThemeViewModel(
                    viewHolderComponent.parentComponent.schedulerProvider(),
                    viewHolderComponent.parentComponent.compositeDisposable(),
                    viewHolderComponent.parentComponent.networkErrorMapper())
        lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
    }
}
