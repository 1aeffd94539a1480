/*
 * Opens an EditVariantDialog for the variant at the position fixed when the listener was created,
 * not read at click time. The transaction returned by FeedUtils.removeFragmentWithBackStack for
 * the dialog tag is used to show the new dialog under that same tag, passing the adapter's
 * allVariants and product.
 */
package app.ui.adapter;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.util.FeedUtils;
import g.a.a.a.t.variantedit.EditVariantDialog;

public class VariantEditClickListener implements View.OnClickListener {
	public final VariantSelectionAdapter	fragmentHost;
	public final int				position;
	
	public VariantEditClickListener(VariantSelectionAdapter host, int pos) {
		this.fragmentHost = host;
		this.position = pos;
	}
	
	@Override
	public void onClick(View view) {
		final VariantSelectionAdapter variantAdapter = this.fragmentHost;
		final int position = this.position;
		
		FragmentTransaction ft =
		    FeedUtils.removeFragmentWithBackStack(variantAdapter.activity, "edit_variant_fragment_dialog");
		EditVariantDialog variantDialog = EditVariantDialog.newInstance(variantAdapter.allVariants, position, variantAdapter.product);
		variantDialog.show(ft, "edit_variant_fragment_dialog");
	}
}
