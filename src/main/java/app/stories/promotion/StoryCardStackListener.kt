/*
 * Implements onCardAppeared by casting the card view's tag, which StoryListAdapter sets on every
 * bind; a view without a tag sets null.
 */
package app.stories.promotion

import android.view.View
import com.ixneto.storiespromotion.StoryPromotion
import com.yuyakaido.android.cardstackview.CardStackListener

/**
 * Keeps the fragment's storyPromotion on the story whose card is on top of the stack, the one the
 * share buttons act on.
 */
class StoryCardStackListener(private val fragment: StoriesPromotionFragment) : CardStackListener {
    override fun onCardAppeared(view: View, position: Int) {
        fragment.storyPromotion = view.tag as StoryPromotion?
    }
}
