/*
 * LiveData observer for RatingOrderDetailActivity that loads a Resource holding a list of
 * ReasonsResponse into the activity's reasonsAdapter. Kind 0 also appends each reason's id, in
 * list order, to the activity's selectedReasonIds; kind 1 leaves that list alone. A null Resource
 * or null data is ignored, while a null adapter throws UninitializedPropertyAccessException. Any
 * other kind throws a NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.ui.decor.Resource;

import com.o1.shop.ui.base.BaseAdapter;
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity;
import com.melvevia.client.remote.response.ReasonsResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ReasonsObserver<T> implements Observer
{
	// Kind 0 also collects the reason ids; kind 1 only updates the adapter.
	public final int kind;
	public final Object owner;

	@Override
	public final void onChanged(Object object)
	{
		int i = this.kind;
		if (i != 0)
		{
			if (i != 1) {
				throw null;
			}
			Resource<? extends ArrayList<ReasonsResponse>> resource = (Resource) object;
			if (resource != null)
			{
				ArrayList reason = (ArrayList) resource.getData();
				if (reason != null)
				{
					BaseAdapter theadapter = ((RatingOrderDetailActivity) this.owner).reasonsAdapter;
					if (theadapter != null)
					{
						theadapter.updateItems(reason);
						return;
					}
					else
					{
						Intrinsics.throwUninitializedPropertyAccessException("reasonsAdapter");
						throw null;
					}
				}
				else
				{
					return;
				}
			}
			else
			{
				return;
			}
		}
		Resource<? extends ArrayList<ReasonsResponse>> resource = (Resource) object;
		if (resource != null)
		{
			ArrayList reason = (ArrayList) resource.getData();
			if (reason != null)
			{
				BaseAdapter adapter = ((RatingOrderDetailActivity) this.owner).reasonsAdapter;
				if (adapter != null)
				{
					adapter.updateItems(reason);
					// selectedReasonIds is not cleared first, so every emission appends its ids
					// after those already collected, including ids added earlier.
					ArrayList reasonIds = ((RatingOrderDetailActivity) this.owner).selectedReasonIds;
					ArrayList finalList = (ArrayList) resource.getData();
					ArrayList list = new ArrayList();
					// i2 is the last index. For an empty list it is -1, the guard skips the loop
					// and nothing is appended; for three reasons, i3 runs 0, 1, 2 and breaks after
					// index 2.
					int i2 = finalList.size() - 1;
					if (i2 >= 0)
					{
						int i3 = 0;
						do
						{
							list.add(((ReasonsResponse) finalList.get(i3)).getId());
							if (i3 == i2)
							{
								break;
							}
							i3++;
						} while (true);
					}
					reasonIds.addAll(list);
					return;
				}
				else
				{
					Intrinsics.throwUninitializedPropertyAccessException("reasonsAdapter");
					throw null;
				}
			}
			else
			{
				return;
			}
		}
		else
		{
			return;
		}
	}

	public ReasonsObserver(int kind, Object owner)
	{
		this.kind = kind;
		this.owner = owner;
	}
}
