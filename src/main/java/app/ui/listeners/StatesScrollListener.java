/*
 * Switches the state-selection screen's toolbar between two looks as its list scrolls. Once the
 * first row has scrolled out of view, it shows the gradient background, white colour and the
 * select-a-state title. At the top of the list, it shows a transparent background, pale grey
 * colour and no title.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABSelectStatesFromListActivity;

public class StatesScrollListener extends RecyclerView.OnScrollListener
{
    public final ABSelectStatesFromListActivity activity;

    public StatesScrollListener( ABSelectStatesFromListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged( RecyclerView recyclerView, int newState )
    {
        super.onScrollStateChanged( recyclerView, newState );
    }

    @Override
    public void onScrolled( RecyclerView recyclerView, int dx, int dy )
    {
        super.onScrolled( recyclerView, dx, dy );
        final ABSelectStatesFromListActivity context = activity;
        // The cast requires a LinearLayoutManager or a subclass. The check runs on every scroll
        // event, so updateToolbar is called repeatedly with the same values.
        if ( ( ( LinearLayoutManager ) recyclerView.getLayoutManager() ).findFirstVisibleItemPosition() > 0 )
        {
            context.updateToolbar( true, R.drawable.ab_actionbar_gradient,
                    R.color.white, context.getResources().getString( R.string.abSelectAState ) );
        }
        else
        {
            context.updateToolbar( false, R.drawable.rectangle_bg_transparent,
                    R.color.pale_grey_1, "" );
        }
    }
}
