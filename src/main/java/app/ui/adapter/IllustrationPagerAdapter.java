package app.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.utils.DynamicImageView;

/**
 * ViewPager adapter that shows one page per entry of a TypedArray of image URLs. It inflates a
 * page layout for each position and loads that position's URL into the page image with Glide.
 */
public class IllustrationPagerAdapter extends PagerAdapter {

    /**
     * Points to the image of the page instantiated most recently, which is not necessarily the
     * page on screen, because instantiateItem overwrites it for every page the pager creates.
     */
    public DynamicImageView pageImage;

    public Context context;
    public LayoutInflater inflater;
    public TypedArray imageUrls;

    public IllustrationPagerAdapter(Context context, TypedArray imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageUrls.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is identified by its inflated layout, which is the object instantiateItem
        // returns. The cast expects the page root to be a RelativeLayout.
        return (view == (RelativeLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemLayout = inflater.inflate(R.layout.fb_illustration_item, container, false);

        pageImage = (DynamicImageView) itemLayout.findViewById(R.id.imgPageViewer);

        Glide.with(context).load(imageUrls.getString(position))
                .into(pageImage);

        // The page has to be added to the container before it is returned, and destroyItem later
        // removes this same view.
        container.addView(itemLayout);
        return itemLayout;
    }
}
