package app.ui.adapter;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.store.ui.GenericImageFragment;

/**
 * ViewPager2 adapter with one image fragment per entry in a TypedArray.
 */
public class ResourceFragmentAdapter extends FragmentStateAdapter {

    /**
     * Kept open for the adapter's whole life because every page reads from it; recycling it early
     * would break later page creation.
     */
    public final TypedArray imageResourceIds;

    public ResourceFragmentAdapter(FragmentActivity fa, TypedArray imageResourceIds) {
        super(fa);
        this.imageResourceIds = imageResourceIds;
    }

    /**
     * Creates an image fragment for the resource at the given position.
     *
     * @param position The position of the Fragment within the adapter's data set.
     * @return A new Fragment to include within your adapter's parent ViewPager2.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The entry is passed on as a string under "RESOURCE_ID", so the fragment must read that
        // same key.
        String resourceId = imageResourceIds.getString(position);
        Fragment fragment = new GenericImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("RESOURCE_ID", resourceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the number of items to display.
     * @return the number of items to display.
     */
    @Override
    public int getItemCount() {
        return imageResourceIds.length();
    }
}
