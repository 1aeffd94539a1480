/*
 * Pages through a list of resource ID strings in a ViewPager2, creating one GenericImageFragment
 * per page and passing its ID in the "RESOURCE_ID" argument.
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.store.ui.GenericImageFragment;

import java.util.List;

public class ResourceIdPagerAdapter extends FragmentStateAdapter {

    public List<String> resourceIds;

    public ResourceIdPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<String> resourceIds) {
        super(fragmentActivity);
        this.resourceIds = resourceIds;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        String id = resourceIds.get(position);
        // The ID goes in the arguments bundle instead of a constructor, so the fragment gets it
        // back when the system recreates it.
        Fragment fragment = new GenericImageFragment();
        Bundle args = new Bundle();
        args.putString("RESOURCE_ID", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the page count.
        return resourceIds.size();
    }
}
