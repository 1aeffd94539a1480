package app.ui.decor

interface FeedAdapter {

  /**
   * Callback that receives a single text value.
   */
  fun onText(text: String)
}
