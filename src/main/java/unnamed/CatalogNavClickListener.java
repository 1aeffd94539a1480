/*
 * Navigation click listener for CategoryListFragment: kind 0 opens YourCatalogActivity through its
 * companion's createIntent, kind 1 opens CartDetailActivity, kind 2 opens SearchActivity, and any
 * other kind throws a NullPointerException. Each branch takes its Context from the stored view
 * rather than the clicked view passed to onClick, and launches through the fragment's
 * startActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.catalog.category.CategoryListFragment;
import app.ui.decor.SingleLiveEvent;

import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.search.SearchActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogNavClickListener implements View.OnClickListener
{
	// Selects which click action runs.
	public final int kind;
	public final Object view;
	public final Object fragment;

	@Override
	public final void onClick(View v)
	{
		int i = this.kind;
		if (i != 0)
		{
			if (i != 1)
			{
				if (i != 2) {
					throw null;
				}
				CategoryListFragment clfThis = (CategoryListFragment) this.fragment;
				Context context = ((View) this.view).getContext();
				// The Kotlin intrinsics checks throw if the stored view's getContext returned
				// null, before any Intent is built.
				Intrinsics.checkExpressionValueIsNotNull(context, "context");

				int i2 = SearchActivity.DEFAULT_INT_VALUE;
				Intrinsics.checkParameterIsNotNull(context, "context");
				clfThis.startActivity(new Intent(context, SearchActivity.class));
				return;
			}
			CategoryListFragment clfThis2 = (CategoryListFragment) this.fragment;
			SingleLiveEvent<Unit> sle = CartDetailActivity.refreshEvent;
			Context context1 = ((View) this.view).getContext();
			Intrinsics.checkExpressionValueIsNotNull(context1, "context");
			Intrinsics.checkParameterIsNotNull(context1, "context");
			clfThis2.startActivity(new Intent(context1, CartDetailActivity.class));
			return;
		}
		CategoryListFragment clfThis3 = (CategoryListFragment) this.fragment;
		YourCatalogActivity.Companion yca = YourCatalogActivity.Companion;
		Context context2 = ((View) this.view).getContext();
		Intrinsics.checkExpressionValueIsNotNull(context2, "context");
		// Unlike kinds 1 and 2, this branch builds its Intent through YourCatalogActivity's
		// companion, passing 1 and 0L, instead of constructing it directly.
		clfThis3.startActivity(yca.createIntent(context2, 1, 0L));
	}

	public CatalogNavClickListener(int kind, Object view, Object fragment)
	{
		this.kind = kind;
		this.view = view;
		this.fragment = fragment;
	}
}
