/*
 * Opens AddGSTCategoryActivity for the single sub-order shown in SubOrderDetailActivity and waits
 * for its result under request code 888. createIntent takes an ArrayList, so the entity is wrapped
 * in a one-item list.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.AddGSTCategoryActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.ixneto.SubOrderDetailEntity;

import java.util.ArrayList;

public class SubOrderDetailClickListener2 implements View.OnClickListener {

    public final SubOrderDetailActivity activity;

    public SubOrderDetailClickListener2(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<SubOrderDetailEntity> suborderList = new ArrayList<>();
        suborderList.add(activity.suborderEntity);
        activity.startActivityForResult(AddGSTCategoryActivity.createIntent(activity, suborderList), 888);
    }
}
