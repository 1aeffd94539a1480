/*
 * Wraps a category's subProductCategoryName in single quotes, e.g. Shoes becomes 'Shoes'.
 */
package app.util

import com.ixneto.sell_to_your_contacts.RecommendedCategory

internal object CategoryQuoter : Function1<RecommendedCategory, String> {
    override fun invoke(cat: RecommendedCategory): String =
        "'" + cat.subProductCategoryName + "'"
}
