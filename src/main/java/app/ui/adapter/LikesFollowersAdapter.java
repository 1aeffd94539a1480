/*
 * Lists social pages with a name, a shortened likes or followers count and a radio button,
 * followed by a trailing "show none" entry. The constructor appends that entry to the caller's
 * list, so the list grows by one and the caller sees the added entry. getView checks a row's radio
 * when its model is selected or marked to show likes, and records that row in selectedPosition.
 * selectPosition later uses that index to clear the old choice before marking the new one.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.SocialMediaLikesFollowersModel;

import app.core.bundle.UiUtils;

import java.util.List;

public class LikesFollowersAdapter extends BaseAdapter {

    public Context context;
    public List<SocialMediaLikesFollowersModel> items;
    public boolean showNoneFlag = false;
    public boolean showLikes = false;
    public int selectedPosition = -1;

    public LikesFollowersAdapter(Context context, List<SocialMediaLikesFollowersModel> items, boolean showLikes) {
        this.context = context;
        this.items = items;
        this.showLikes = showLikes;
        // The loop ends with showNoneFlag true only if no item shows page likes: flags [false,
        // true] give false, and [false, false] give true. An empty list skips the loop and leaves
        // the flag false.
        for (SocialMediaLikesFollowersModel item : items) {
            if (item.isShowPageLikes()) {
                this.showNoneFlag = false;
                break;
            } else {
                this.showNoneFlag = true;
            }
        }
        items.add(new SocialMediaLikesFollowersModel(context.getResources().getString(R.string.show_none), showNoneFlag));
    }


    /**
     * Clears both flags on the row last recorded by getView, then sets them on row i; an
     * out-of-range i only clears. Within this class, selectedPosition is assigned only in getView,
     * so it follows the new choice only after the list is redrawn.
     */
    public void selectPosition(int i) {

        if (selectedPosition != -1) {
            items.get(selectedPosition).setSelected(false);
            items.get(selectedPosition).setShowPageLikes(false);
        }
        if (i >= 0 && i < items.size()) {
            items.get(i).setSelected(true);
            items.get(i).setShowPageLikes(true);
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        //declare items
        TextView pageName;
        TextView followersCount;
        RadioButton radiobtn;

        //inflate layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; the recycled view passed in is not reused.
        view = inflater.inflate(R.layout.activity_followers_likes_listview_item, viewGroup, false);
        pageName = (CustomTextView) view.findViewById(R.id.store_name);
        followersCount = (CustomTextView) view.findViewById(R.id.store_followers);
        radiobtn = (RadioButton) view.findViewById(R.id.store_radio_button);

        //set text of textviews
        pageName.setText(items.get(i).getPageName());
        String requiredTextFollowers;
        // Counts are cut by integer division: 2,500,000 shows 2M, 1,500 shows 1K, and exactly
        // 1,000 shows 1000 because both tests are strictly greater than.
        if (items.get(i).getLikes() > 1000000) {
            requiredTextFollowers = Integer.toString(items.get(i).getLikes() / 1000000) + "M";
        } else if (items.get(i).getLikes() > 1000) {
            requiredTextFollowers = Integer.toString(items.get(i).getLikes() / 1000) + "K";
        } else {
            requiredTextFollowers = Integer.toString(items.get(i).getLikes());
        }

        if (this.showLikes) {
            requiredTextFollowers = UiUtils.concatTwoStringsBuilder(requiredTextFollowers, " ").append(context.getResources().getString(R.string.likes)).toString();
        } else {
            requiredTextFollowers = UiUtils.concatTwoStringsBuilder(requiredTextFollowers, " ").append(context.getResources().getString(R.string.followers)).toString();
        }

        // A zero count leaves the count text unset, so the layout's own text stays.
        if (items.get(i).getLikes() != 0) {
            followersCount.setText(requiredTextFollowers);
        }
        final SocialMediaLikesFollowersModel currentPageItem = items.get(i);
        // Either flag checks the radio, so after selectPosition the chosen row is checked on the
        // next draw.
        if (currentPageItem.isSelected() || currentPageItem.isShowPageLikes()) {
            selectedPosition = i;
           radiobtn.setChecked(true);
        } else
             radiobtn.setChecked(false);



        return view;
    }

}
