/*
 * Click listener for the share controls of an IxmeRiaViewHolder row, which it reaches through
 * ShareActionHolder.viewHolder. Kind 0 marks the row selected and stores the share type. It then
 * either fetches share details through the view model or updates the margin, and finally builds a
 * shipping label and tracks the share. Kinds 1 and 2 both track group membership with
 * SHARED_GCD_GROUP and open the holder's dialog. Kinds 3 and 4 both track CLICKED_FIRST_GROUP and
 * pass the adapter position to the onPositionSelected callback if one is set; any other kind
 * throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;

import app.factory.ShopUtilsKt;
import app.ixmeria.GroupSelectListener;
import app.ixmeria.IxmeRiaViewHolder;
import app.ixmeria.IxmeRiaViewModel;
import app.shop.core.ui.ixmeria.ShareErrorConsumer;
import app.shop.core.ui.ixmeria.ShareResultConsumer;
import app.util.AppPreferences;
import app.util.EventTracker;

import com.o1.dash101.R;
import com.ixneto.catalogs.Catalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.math.MathKt;

public final class ShareCatalogClickListener implements View.OnClickListener
{
	// Selects which click action runs.
	public final int kind;
	public final Object holder;
	public final Object catalog;

	@Override
	public final void onClick(View v)
	{
		switch (this.kind)
		{
			case 0:
				IxmeRiaViewHolder.ShareActionHolder actionHolder = (IxmeRiaViewHolder.ShareActionHolder) this.holder;
				Catalog cat = (Catalog) this.catalog;
				IxmeRiaViewHolder leftCol = actionHolder.viewHolder;

				// Only kind 0 reads catalog; this check throws if the listener was built with a
				// null catalog.
				Intrinsics.checkExpressionValueIsNotNull(cat, "catalog");
				GroupSelectListener gsl = leftCol.sharedUtilListener;
				// sharedUtilListener is late-initialized, so reaching it unbound throws before any
				// preference is written.
				if (gsl == null)
				{
					Intrinsics.throwUninitializedPropertyAccessException("sharedUtilListener");
					throw null;
				}
				else
				{
					// getAdapterPosition is read at click time; for a row being removed it returns
					// RecyclerView.NO_POSITION (-1), which is passed on as is.
					gsl.onSelect(leftCol.getAdapterPosition(), true);
					View v2 = leftCol.itemView;
					Intrinsics.checkExpressionValueIsNotNull(v2, "itemView");
					AppPreferences.getInstance(v2.getContext()).putString2("SHARE_TYPE", "FACEBOOK_SHARE");

					View v3 = leftCol.itemView;
					Intrinsics.checkExpressionValueIsNotNull(v3, "itemView");
					// The WEBSITELINKPREFRENCE flag, which defaults to false, chooses between a
					// network fetch of share details and a local margin update.
					if (AppPreferences.getInstance(v3.getContext()).preferences.getBoolean("WEBSITELINKPREFRENCE", false))
					{
						IxmeRiaViewModel ohvm = leftCol.getViewModel();
						View v4 = leftCol.itemView;
						Intrinsics.checkExpressionValueIsNotNull(v4, "itemView");
						// The flag is read again for the call; this branch is entered only when it
						// read true just above.
						boolean value = AppPreferences.getInstance(v4.getContext()).preferences.getBoolean("WEBSITELINKPREFRENCE", false);
						// Long.parseLong throws NumberFormatException for a null or non-numeric
						// catalogue id, and that exception escapes onClick before anything is
						// subscribed.
						long lval = Long.parseLong(cat.getCatalogueId());
						CompositeDisposable cd = ohvm.disposables;
						// The fetch runs on the io scheduler, and its outcome arrives on the ui
						// scheduler at ShareResultConsumer or ShareErrorConsumer, both bound to
						// the view model.
						Single s2 = ohvm.repository.fetchShareDetails(value, lval).subscribeOn(ohvm.schedulers.io()).observeOn(ohvm.schedulers.ui());
						ConsumerSingleObserver ss = new ConsumerSingleObserver(new ShareResultConsumer(ohvm), new ShareErrorConsumer(ohvm));
						s2.subscribe(ss);
						// Adding the observer to the view model's CompositeDisposable lets the
						// request be disposed together with the view model's other subscriptions.
						cd.add(ss);
					}
					else
					{
						leftCol.updateMargin(cat);
					}

					Object sSendingPrice;
					// The charge is truncated to int for this test, so any charge whose integer
					// part is 0, such as 0.5, is shown as free shipping, while the amounts
					// displayed below are rounded.
					if ((int) cat.getShippingChargeForGSTCalculation() != 0)
					{
						SpannableStringBuilder ssb;
						// This is exact double equality: only an identical fake price gives the
						// plain shipping label; otherwise the fake price is shown struck through
						// before the real one.
						if (cat.getFakeShippingPrice() == cat.getShippingChargeForGSTCalculation())
						{
							View v5 = leftCol.itemView;
							Intrinsics.checkExpressionValueIsNotNull(v5, "itemView");
							Resources resObject = v5.getContext().getResources();
							String value = resObject.getString(R.string.shipping);
							Intrinsics.checkExpressionValueIsNotNull(value, "itemView.context.resourc…String(R.string.shipping)");
							Intrinsics.checkParameterIsNotNull(value, "$this$toSpannable");
							SpannableStringBuilder value2 = new SpannableStringBuilder(value);
							ssb = value2;
						}
						else
						{
							View v6 = leftCol.itemView;
							Intrinsics.checkExpressionValueIsNotNull(v6, "itemView");
							Resources resObject2 = v6.getContext().getResources();
							String value3 = resObject2.getString(R.string.discounted_shipping);
							Intrinsics.checkExpressionValueIsNotNull(value3, "itemView.context.resourc…ring.discounted_shipping)");
							Intrinsics.checkParameterIsNotNull(value3, "$this$toSpannable");
							SpannableStringBuilder value4 = new SpannableStringBuilder(value3);

							// roundToInt rounds half up, so a fake price of 79.5 becomes " ₹80".
							String shippingChargesStrikeOut = " ₹" + MathKt.roundToInt(cat.getFakeShippingPrice());

							ssb = ShopUtilsKt.plusSpannable(value4, ShopUtilsKt.toStrikethrough(ShopUtilsKt.toBold(shippingChargesStrikeOut)));
						}

						String shippingCharges = " ₹" + MathKt.roundToInt(cat.getShippingChargeForGSTCalculation());

						// Example: charge 49.0 with fake price 79.0 gives the discounted-shipping
						// text, a bold struck-through " ₹79" and a bold " ₹49"; with both at 49.0
						// it gives the shipping text and a bold " ₹49".
						sSendingPrice = ShopUtilsKt.plusSpannable(ssb, ShopUtilsKt.toBold(shippingCharges));

					}
					else
					{
						View v7 = leftCol.itemView;
						Intrinsics.checkExpressionValueIsNotNull(v7, "itemView");
						Resources resObject3 = v7.getContext().getResources();
						String value8 = resObject3.getString(R.string.CATALOGFEED_freeShipping);
						Intrinsics.checkExpressionValueIsNotNull(value8, "itemView.context.resourc…CATALOGFEED_freeShipping)");

						// sSendingPrice is an Object because it holds either a spannable or a
						// String; only its toString is tracked, so span styling does not reach the
						// event.
						sSendingPrice = value8;
					}

					View v8 = leftCol.itemView;
					Intrinsics.checkExpressionValueIsNotNull(v8, "itemView");
					Context context = v8.getContext();
					Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
					EventTracker et2 = new EventTracker(context);
					String shareType = "FACEBOOK_SHARE";
					String value9 = "GET_CUSTOMERS_DAILY";
					String value10 = "REACT_BUTTON";
					String value11 = "";
					// Tracking runs on both preference paths right after the fetch is subscribed,
					// so it does not wait for the share details to arrive.
					et2.trackCatalogShareFromCatalog(cat, value9, shareType, value10, value11, sSendingPrice.toString());
					return;
				}
			case 1:
				IxmeRiaViewHolder.ShareActionHolder ssSS = (IxmeRiaViewHolder.ShareActionHolder) this.holder;

				IxmeRiaViewHolder sameHolder2 = ssSS.viewHolder;
				View v9 = sameHolder2.itemView;
				Intrinsics.checkExpressionValueIsNotNull(v9, "itemView");
				Context c4 = v9.getContext();
				Intrinsics.checkExpressionValueIsNotNull(c4, "itemView.context");
				// Case 2 repeats these steps exactly; tracking happens before the dialog opens.
				new EventTracker(c4).trackFbGroupMembership(ssSS.viewHolder.joinedGroups, "SHARE_DAILY_TAB", "SHARED_GCD_GROUP");
				IxmeRiaViewHolder.openDialog(ssSS.viewHolder);
				return;

			case 2:
				IxmeRiaViewHolder.ShareActionHolder shareHolder = (IxmeRiaViewHolder.ShareActionHolder) this.holder;
				IxmeRiaViewHolder leftCol2 = shareHolder.viewHolder;
				View v10 = leftCol2.itemView;
				Intrinsics.checkExpressionValueIsNotNull(v10, "itemView");
				Context lastContext = v10.getContext();
				Intrinsics.checkExpressionValueIsNotNull(lastContext, "itemView.context");
				new EventTracker(lastContext).trackFbGroupMembership(shareHolder.viewHolder.joinedGroups, "SHARE_DAILY_TAB", "SHARED_GCD_GROUP");
				IxmeRiaViewHolder.openDialog(shareHolder.viewHolder);
				return;

			case 3:
				View v11 = ((IxmeRiaViewHolder.ShareActionHolder) this.holder).viewHolder.itemView;
				Intrinsics.checkExpressionValueIsNotNull(v11, "itemView");
				Context c2 = v11.getContext();
				Intrinsics.checkExpressionValueIsNotNull(c2, "itemView.context");
				new EventTracker(c2).trackFbGroupMembership(((IxmeRiaViewHolder.ShareActionHolder) this.holder).viewHolder.joinedGroups, "SHARE_DAILY_TAB", "CLICKED_FIRST_GROUP");

				IxmeRiaViewHolder passuperthis = ((IxmeRiaViewHolder.ShareActionHolder) this.holder).viewHolder;
				Function1 poslistener2 = passuperthis.getOnPositionSelected();
				if (poslistener2 != null)
				{
					// The callback is optional, so with none set the click is only tracked; its
					// Unit result is discarded.
					Unit passlogic2 = (Unit) poslistener2.invoke(passuperthis.getAdapterPosition());
				}
				return;

			case 4:
				View v12 = ((IxmeRiaViewHolder.ShareActionHolder) this.holder).viewHolder.itemView;
				Intrinsics.checkExpressionValueIsNotNull(v12, "itemView");
				Context context4 = v12.getContext();
				Intrinsics.checkExpressionValueIsNotNull(context4, "itemView.context");
				// Case 4 is identical to case 3: same tracking label, then the optional position
				// callback.
				new EventTracker(context4).trackFbGroupMembership(((IxmeRiaViewHolder.ShareActionHolder) this.holder).viewHolder.joinedGroups, "SHARE_DAILY_TAB", "CLICKED_FIRST_GROUP");

				IxmeRiaViewHolder pspass = ((IxmeRiaViewHolder.ShareActionHolder) this.holder).viewHolder;
				Function1 pm = pspass.getOnPositionSelected();
				if (pm != null)
				{
					Unit passtothis = (Unit) pm.invoke(pspass.getAdapterPosition());
				}
				return;
			default:
				throw null;
		}
	}

	public ShareCatalogClickListener(int kind, Object holder, Object catalog)
	{
		this.kind = kind;
		this.holder = holder;
		this.catalog = catalog;
	}
}
