/*
 * Base activity whose instances all share one static GST sub-category set. The set is created on
 * the first onCreate and is not replaced later, so entries added by one screen remain visible to
 * the screens that follow.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.ixneto.GSTSubCategoryHashSetModel;

import java.util.LinkedHashSet;

public class BaseClassificationActivity extends BaseActivity {
    public static LinkedHashSet<GSTSubCategoryHashSetModel> gstSubCategorySet;
    public static boolean subCategoriesLoaded;

    public BaseClassificationActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because a LinkedHashSet is used, entries stay unique and keep their insertion order.
        if (gstSubCategorySet == null) {
            gstSubCategorySet = new LinkedHashSet<>();
        }
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
