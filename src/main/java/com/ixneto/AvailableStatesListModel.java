/*
 * Flattens state names into one position-indexed list for a sectioned display. Position 0 is a
 * header, then comes a POPULAR section holding popularStates, then one section for each first
 * character of allStates in order of first appearance. Each section is a title slot followed by
 * its states. The constructor builds the titles and a title-to-rows map once; every query
 * subtracts one from the position and recomputes the section starts from that map.
 */
package com.ixneto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AvailableStatesListModel {

    public static final Integer headerType = 0;
    public static final Integer sectionType = 1;
    public static final Integer rowType = 2;
    private HashMap<String, List<String>> rowTitleListForSectionMap;
    private List<String> sectionHeaderTitleList;

    public AvailableStatesListModel(List<String> popularStates, List<String> allStates) {
        setUpStatesList(popularStates, allStates);
    }

    /**
     * Each section takes its row count plus one title slot. For example, POPULAR with 2 rows, A
     * with 1 and B with 1 give starts 0, 3 and 5.
     */
    private List<Integer> getSectionIndexList() {
        List<Integer> sectionIndexes = new ArrayList<>();
        Integer _i = 0;
        for (String sectionTitle : sectionHeaderTitleList) {
            sectionIndexes.add(_i);
            _i += rowTitleListForSectionMap.get(sectionTitle).size() + 1;
        }
        return sectionIndexes;
    }

    private Integer numberOfRowsForSection(Integer section) {
        String sectionTitle = sectionHeaderTitleList.get(section);
        return rowTitleListForSectionMap.get(sectionTitle).size();
    }

    private Integer numberOfSections() {
        return sectionHeaderTitleList.size();
    }

    /**
     * Expects a row index. It returns the row at offset index minus rowStart in the first section
     * whose range contains index, so with starts 0, 3 and 5, index 1 gives the first POPULAR
     * state; when no section matches it returns an empty string.
     */
    private String rowItemTextForIndex(Integer index) {
        List<Integer> sectionIndexList = getSectionIndexList();

        for (int _i = 0; _i < sectionIndexList.size(); _i++) {
            Integer rowStart = (sectionIndexList.get(_i) + 1);
            Integer rowEnd = rowStart + numberOfRowsForSection(_i);
            if (index >= rowStart && index <= rowEnd) {
                String sectionTitle = sectionHeaderTitleList.get(_i);
                return rowTitleListForSectionMap.get(sectionTitle).get((index - rowStart));
            }
        }
        return "";
    }

    private void setUpStatesList(List<String> popularStates, List<String> allStates) {

        // substring(0, 1) requires every state to be non-empty; grouping uses the exact first
        // character, so case matters.
        List<String> sectionHeaderList = new ArrayList<>(Arrays.asList("POPULAR"));
        for (String state : allStates) {
            String letter = state.substring(0, 1);
            if (!sectionHeaderList.contains(letter)) {
                sectionHeaderList.add(letter);
            }
        }
        sectionHeaderTitleList = sectionHeaderList;
        HashMap sectionRowList = new HashMap<String, List<String>>();
        // The popularStates list is stored as passed, not copied.
        sectionRowList.put(sectionHeaderTitleList.get(0), popularStates);

        for (int _i = 1; _i < sectionHeaderTitleList.size(); _i++) {
            String sectionTitle = sectionHeaderTitleList.get(_i);
            List<String> rowItems = new ArrayList<>();
            for (String state : allStates) {
                if (sectionTitle.equals(state.substring(0, 1))) {
                    rowItems.add(state);
                }
            }
            sectionRowList.put(sectionTitle, rowItems);
        }
        rowTitleListForSectionMap = sectionRowList;
    }

    /**
     * Pass the type that itemTypeForIndex gave for the same position: a section type at a row
     * index makes indexOf return -1, and get then throws. The header type returns an empty string.
     */
    public String itemTextForIndex(Integer position, int itemType) {
        Integer index = position - 1;
        String itemText = "";

        if (itemType == sectionType) {
            List<Integer> sectionIndexList = getSectionIndexList();
            int sectionIndex = sectionIndexList.indexOf(index);
            itemText = sectionHeaderTitleList.get(sectionIndex);
        } else if (itemType == rowType) {
            itemText = rowItemTextForIndex(index);
        }
        return itemText;
    }

    public Integer itemTypeForIndex(Integer position) {
        Integer index = position - 1;
        List<Integer> sectionIndexList = getSectionIndexList();
        if (index == -1) {
            return headerType;
        } else if (sectionIndexList.contains(index)) {
            return sectionType;
        } else {
            return rowType;
        }
    }

    public Integer numberOfItems() {
        Integer _i = 0;
        for (String sectionTitle : sectionHeaderTitleList) {
            _i += rowTitleListForSectionMap.get(sectionTitle).size();
        }
        // The count is titles plus rows plus the header: the example above gives 3 + 4 + 1 = 8
        // positions, 0 to 7.
        return (sectionHeaderTitleList.size() + _i + 1);
    }

}
