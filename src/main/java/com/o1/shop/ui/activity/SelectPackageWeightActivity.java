/*
 * Lets the user pick a package weight range from three groups of chips and highlights the one
 * chosen before. PackageWeightItemsModel lays every header and range on one absolute index line:
 * headers sit at 0, 5 and 12, followed by their ranges at 1–4, 6–11 and 13–22. onCreate reads the
 * selected index from the intent, asks the model for each group's ranges and inflates one chip per
 * range into the matching FlowLayout, with WeightRangeClickListener attached to each. The model
 * also turns an index into a title, a weight in grams or a view type, and picks three nearby
 * ranges for a trimmed list. onReturnFromBackground logs the page view and is also called at the
 * end of onCreate.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.ui.listeners.WeightRangeClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class SelectPackageWeightActivity extends BaseActivity {

    public AppCompatImageView backButton;
    public FlowLayout zeroToTwoLayout;
    public FlowLayout twoToFiveLayout;
    public FlowLayout fiveToTenLayout;
    public CustomTextView zeroToTwoHeader;
    public CustomTextView twoToFiveHeader;
    public CustomTextView fiveToTenHeader;
    public PackageWeightItemsModel weightItemsModel;
    /**
     * An absolute index into the model's index line; -1 means nothing is selected.
     */
    public int selectedIndex = -1;
    /**
     * Sizes and margins are in dp and are converted to pixels for every chip.
     */
    public int itemWidth = 102, itemHeight = 40;
    public int leftMargin = 4, rightMargin = 4, bottomMargin = 8;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_packageweight);

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, and 0 is the first header's index, so no
        // chip matches and none is highlighted.
        selectedIndex = extras.getInt("com.SelectPackageWeightActivity.selectedIndex");
        weightItemsModel = new PackageWeightItemsModel();
        weightItemsModel.setSelectedIndex(selectedIndex);

        backButton = findViewById(R.id.backButton);
        zeroToTwoLayout = findViewById(R.id.zeroToTwoWeightsLayout);
        twoToFiveLayout = findViewById(R.id.twoToFiveWeightsLayout);
        fiveToTenLayout = findViewById(R.id.fiveToTenWeightsLayout);
        zeroToTwoHeader = findViewById(R.id.zeroToTwoHeaderView);
        twoToFiveHeader = findViewById(R.id.twoToFiveHeaderView);
        fiveToTenHeader = findViewById(R.id.fiveToTenHeaderView);

        zeroToTwoHeader.setText(weightItemsModel.getTitleForIndex(weightItemsModel.group1_index));
        twoToFiveHeader.setText(weightItemsModel.getTitleForIndex(weightItemsModel.group2_index));
        fiveToTenHeader.setText(weightItemsModel.getTitleForIndex(weightItemsModel.group3_index));

        // Drives the loop below; each header index both fetches its ranges and picks the layout
        // they go into.
        int[] headerIndexList = {weightItemsModel.group1_index, weightItemsModel.group2_index, weightItemsModel.group3_index};

        ViewGroup parentView;
        FlowLayout.MarginLayoutParams layoutParams;
        for (int index = 0; index < 3; ++index) {
            int headerIndex = headerIndexList[index];
            try {
                List<String> weightRanges = weightItemsModel.getWeightListForHeaderIndex(headerIndex);
                parentView = headerIndex == weightItemsModel.group1_index ? zeroToTwoLayout :
                        headerIndex == weightItemsModel.group2_index ? twoToFiveLayout :
                                fiveToTenLayout;
                for (String weightRange : weightRanges) {
                    // Inflated without a parent, so the chip gets its layout params set
                    // explicitly; the layout's root must be a CustomTextView for the casts to
                    // hold.
                    View newView = LayoutInflater.from(this).inflate(R.layout.pickup_weight_selection_layout, null);
                    ((CustomTextView) newView).setText(weightRange);
                    // Each chip is 102 by 40 dp with 4 dp left and right margins, 8 dp below and
                    // none above.
                    layoutParams = new FlowLayout.LayoutParams(AppUtils.dpToPx(this, itemWidth), AppUtils.dpToPx(this, itemHeight));
                    layoutParams.setMargins(AppUtils.dpToPx(this, leftMargin), AppUtils.dpToPx(this, 0),
                            AppUtils.dpToPx(this, rightMargin), AppUtils.dpToPx(this, bottomMargin));
                    ((CustomTextView) newView).setLayoutParams(layoutParams);
                    // A chip is highlighted when its absolute index equals the passed selection,
                    // e.g. selectedIndex 7 marks "2.5 kg - 3 kg".
                    if (weightItemsModel.getIndexForWeightRangeTitle(weightRange) == selectedIndex) {
                        ((CustomTextView) newView).setTextColor(getResources().getColor(R.color.white));
                        ((CustomTextView) newView).setBackground(getResources().getDrawable(R.drawable.rectangle_primary_filled_flexible));
                    }
                    newView.setOnClickListener(new WeightRangeClickListener(this));
                    parentView.addView(newView);
                }
            } catch (IllegalAccessException e) {
                // getWeightListForHeaderIndex throws only for a non-header index, and the three
                // indexes used here are the header positions.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        onReturnFromBackground();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "SELECT_PACKAGE_WEIGHT_SCREEN";
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            // The page view is sent with the previous label before action and label are replaced.
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }

    /**
     * Keeps one absolute index line over headers and ranges and maps each range title to its
     * position and to a weight in grams.
     */
    public static class PackageWeightItemsModel {

        /**
         * The two values returned by getViewTypeForIndex for a header row and a range row.
         */
        public static int HEADER_TYPE = 101;
        public static int ITEM_TYPE = 102;

        /**
         * These strings are both the keys of packageWeightHeaderMap and the titles
         * getTitleForIndex returns, so lookups by header depend on them matching exactly.
         */
        private String[] headerList = {"0 grams - 2 kgs", "2 kgs - 5 kgs", "5 kgs - 10 kgs"};
        private HashMap<String, List<String>> packageWeightHeaderMap = new HashMap<>();
        /**
         * Each range maps to its upper bound in grams: "0 kg - 0.5 kg" to 500, "2 kg - 2.5 kg" to
         * 2500, "9.5 kg - 10 kg" to 10000.
         */
        private HashMap<String, Integer> weightRangeToValueMap = new HashMap<>();
        private HashMap<String, Integer> weightRangeToIndexMap = new HashMap<>();
        public int group1_index = 0; // position of "0gm to 2kgs" header
        /**
         * Each header index must equal the previous header plus its range count plus one: 0 + 4 +
         * 1 = 5 and 5 + 6 + 1 = 12, so changing a list means moving these.
         */
        public int group2_index = 5; // position of "2kgs to 5kgs" header
        public int group3_index = 12; // position of "5kgs to 10kgs" header
        private int selectedIndex = -1;

        public PackageWeightItemsModel() {
            // Each group numbers its ranges from its header index plus one and steps the weight by
            // 500 g per range.
            for (int index = 0; index < headerList.length; ++index) {
                String header = headerList[index];
                List<String> rangeList;
                switch (index) {
                    case 0:
                        rangeList = new ArrayList<>(Arrays.asList("0 kg - 0.5 kg", "0.5 kg - 1 kg", "1 kg - 1.5 kg", "1.5 kg - 2 kg"));
                        int initWeightInGrams = 500;
                        int firstPosition = group1_index + 1;
                        for (String rangeTitle : rangeList) {
                            weightRangeToValueMap.put(rangeTitle, initWeightInGrams);
                            weightRangeToIndexMap.put(rangeTitle, firstPosition++);
                            initWeightInGrams += 500;
                        }
                        break;
                    case 1:
                        rangeList = new ArrayList<>(Arrays.asList("2 kg - 2.5 kg", "2.5 kg - 3 kg", "3 kg - 3.5 kg",
                                "3.5 kg - 4 kg", "4 kg - 4.5 kg", "4.5 kg - 5 kg"));
                        initWeightInGrams = 2500;
                        firstPosition = group2_index + 1;
                        for (String rangeTitle : rangeList) {
                            weightRangeToValueMap.put(rangeTitle, initWeightInGrams);
                            weightRangeToIndexMap.put(rangeTitle, firstPosition++);
                            initWeightInGrams += 500;
                        }
                        break;
                    default:
                        rangeList = new ArrayList<>(Arrays.asList("5 kg - 5.5 kg", "5.5 kg - 6 kg", "6 kg - 6.5 kg",
                                "6.5 kg - 7 kg", "7 kg - 7.5 kg", "7.5 kg - 8 kg", "8 kg - 8.5 kg", "8.5 kg - 9 kg",
                                "9 kg - 9.5 kg", "9.5 kg - 10 kg"));
                        initWeightInGrams = 5500;
                        firstPosition = group3_index + 1;
                        for (String rangeTitle : rangeList) {
                            weightRangeToValueMap.put(rangeTitle, initWeightInGrams);
                            weightRangeToIndexMap.put(rangeTitle, firstPosition++);
                            initWeightInGrams += 500;
                        }
                }
                packageWeightHeaderMap.put(header, rangeList);
            }
        }

        /***
         * @param rangeList should not be empty
         */
        private List<String> getAdjacentWeightValuesListForList(List<String> rangeList, int positionInList) {
            // Returns three consecutive ranges around the position, shifted inward at either end;
            // with four ranges, position 0 gives 0–2, 2 gives 1–3 and 3 gives 1–3. Lists shorter
            // than three throw from get.
            List<String> adjacentItemsArray = new ArrayList<>();
            int listSize = rangeList.size();
            if (positionInList == listSize - 1) { // last element
                for (int i = 2; i >= 0; --i) {
                    adjacentItemsArray.add(rangeList.get(positionInList - i));
                }
            } else if (positionInList == 0) { // first element
                for (int i = 0; i < 3; ++i) {
                    adjacentItemsArray.add(rangeList.get(positionInList + i));
                }
            } else {
                for (int i = -1; i < 2; ++i) { // position can be anywhere
                    adjacentItemsArray.add(rangeList.get(positionInList + i));
                }
            }
            return adjacentItemsArray;
        }

        public Integer getIndexForWeightRangeTitle(String title) {
            // An unknown title gives -1, the same value that means no selection.
            if (weightRangeToIndexMap.containsKey(title)) {
                return weightRangeToIndexMap.get(title);
            } else {
                return -1;
            }
        }

        public int getNumberOfItems() {
            // Headers plus ranges: 3 + 4 + 6 + 10 = 23 positions, covering indexes 0 to 22.
            int count = headerList.length;
            for (String header : headerList) {
                count += packageWeightHeaderMap.get(header).size();
            }
            return count;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public Integer getSelectedWeight() {
            // Gives 0 when the selection is -1 or a header, since neither title is in the value
            // map.
            return getWeightValueForIndex(getSelectedIndex());
        }

        /**
         * Resolves an index by its offset after the nearest header, e.g. 7 is offset 7 − 5 − 1 = 1
         * in the second group, giving "2.5 kg - 3 kg". Indexes past 22 throw from the list lookup.
         */
        public String getTitleForIndex(int absoluteIndex) {
            String title;
            if (absoluteIndex < 0) {
                // Negative indexes, including the -1 of no selection, map to an empty title.
                title = "";
            } else {
                if (absoluteIndex == group1_index) {
                    title = headerList[0];
                } else if (absoluteIndex == group2_index) {
                    title = headerList[1];
                } else if (absoluteIndex == group3_index) {
                    title = headerList[2];
                } else {
                    if (absoluteIndex > group1_index && absoluteIndex < group2_index) {
                        title = packageWeightHeaderMap.get(headerList[0]).get(absoluteIndex - group1_index - 1);
                    } else if (absoluteIndex > group2_index && absoluteIndex < group3_index) {
                        title = packageWeightHeaderMap.get(headerList[1]).get(absoluteIndex - group2_index - 1);
                    } else {
                        title = packageWeightHeaderMap.get(headerList[2]).get(absoluteIndex - group3_index - 1);
                    }
                }
            }
            return title;
        }

        public int getViewTypeForIndex(int index) {
            return (index == group1_index || index == group2_index || index == group3_index) ?
                    HEADER_TYPE : ITEM_TYPE;
        }

        public List<String> getWeightListForHeaderIndex(int headerNameIndex) throws IllegalAccessException {
            // Only the three header positions are accepted; any other index throws
            // IllegalAccessException.
            if (headerNameIndex != group1_index && headerNameIndex != group2_index && headerNameIndex != group3_index) {
                throw new IllegalAccessException();
            } else {
                String headerName = getTitleForIndex(headerNameIndex);
                return packageWeightHeaderMap.get(headerName);
            }
        }

        public List<String> getWeightRangesToDisplayAtTheTrimmedListPage() {
            // Picks three ranges around the selection within its group, e.g. 13 gives the first
            // three 5–6.5 kg ranges and 22 the last three. With no range selected (-1 or a header)
            // it falls back to the first three ranges of the 0–2 kg group.
            List<String> listToBeReturned = new ArrayList<>();
            if (selectedIndex > group1_index && selectedIndex < group2_index) {
                listToBeReturned = getAdjacentWeightValuesListForList(
                        packageWeightHeaderMap.get(headerList[0]), selectedIndex - group1_index - 1
                );
            } else if (selectedIndex > group2_index && selectedIndex < group3_index) {
                listToBeReturned = getAdjacentWeightValuesListForList(
                        packageWeightHeaderMap.get(headerList[1]), selectedIndex - group2_index - 1
                );
            } else if (selectedIndex > group3_index) {
                listToBeReturned = getAdjacentWeightValuesListForList(
                        packageWeightHeaderMap.get(headerList[2]), selectedIndex - group3_index - 1
                );
            } else {
                List<String> items = packageWeightHeaderMap.get(headerList[0]);
                for (int i = 0; i < 3; ++i) {
                    listToBeReturned.add(items.get(i));
                }
            }
            return listToBeReturned;
        }

        public Integer getWeightValueForIndex(int index) {
            // Indexes whose title is not a range fall back to 0 grams.
            String title = getTitleForIndex(index);
            if (weightRangeToValueMap.containsKey(title)) {
                return weightRangeToValueMap.get(title);
            } else {
                return 0;
            }
        }

        public void preSelectFirstWeight() {
            // Selects the first range, which sits at index 1.
            selectedIndex = getIndexForWeightRangeTitle("0 kg - 0.5 kg");
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }
}
