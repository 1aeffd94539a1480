/*
 * Uses one view type: every card is inflated from item_story_promotion, and its three views are
 * looked up once per holder and reused on every bind. The item count follows whichever stories
 * list is assigned at the time.
 */
package app.stories.promotion

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixneto.storiespromotion.StoryPromotion
import com.o1.dash101.R

/**
 * The cards of the stories stack: each shows the story picture, its tag title in the tag's colour
 * and how often it was shared. The card's view carries its story as tag, so the stack listener
 * knows which story is on top.
 */
class StoryListAdapter(var stories: List<StoryPromotion>) : RecyclerView.Adapter<StoryListAdapter.StoryViewHolder>() {

    class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.story_image)
        val tagTitle: TextView = view.findViewById(R.id.story_tag_title)
        val sharedCount: TextView = view.findViewById(R.id.story_shared_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder =
        StoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_story_promotion, parent, false))

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        val story = stories[position]
        // Set on every bind, so a recycled card's tag names the story it now shows.
        holder.itemView.tag = story
        Glide.with(holder.itemView.context).load(story.imageUrl).into(holder.image)
        holder.tagTitle.text = story.tagTitle
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for colour strings it does not know.
        holder.tagTitle.setTextColor(Color.parseColor(story.tagColorCode))
        holder.sharedCount.text = story.tagSharedCountMessage
    }

    override fun getItemCount(): Int = stories.size
}
