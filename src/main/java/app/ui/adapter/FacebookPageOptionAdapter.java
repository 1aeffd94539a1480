/*
 * Array adapter that shows one string per row of a page option list and reuses row views through a
 * holder kept in each view's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class FacebookPageOptionAdapter extends ArrayAdapter<String>
{
    public List<String> options;
    /**
     * Only the holder from the latest getView call is kept here, and every row shares the field,
     * so it is meaningful only inside one getView call.
     */
    public OptionViewHolder viewHolder;

    public class OptionViewHolder {
        public CustomTextView pageOption;
    }

    public FacebookPageOptionAdapter(Context context, List<String> objects)
    {
        super(context, 0, objects);
        // The adapter keeps its own copy of the list. getCount is based on this copy, while
        // getItem in getView reads the list handed to super.
        this.options = new ArrayList<>();
        this.options.addAll(objects);
    }

    public int getCount()
    {
        return this.options != null ? this.options.size() : 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // A new row inflates the layout and stores its holder in the tag. A recycled row gets its
        // holder back from the tag, so findViewById runs only once per row view.
        if (view == null)
        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_facebook_share_option_list_item, viewGroup, false);
            this.viewHolder = new OptionViewHolder();
            this.viewHolder.pageOption = (CustomTextView) view.findViewById(R.id.fbPageOption);
            view.setTag(this.viewHolder);
        }
        else
        {
            this.viewHolder = (OptionViewHolder) view.getTag();
        }
        this.viewHolder.pageOption.setText((CharSequence) getItem(i));
        return view;
    }
}
