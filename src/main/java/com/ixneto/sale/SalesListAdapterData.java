/*
 * Pairs an untyped row item with its type tag. Readers cast salesFigureRowItem to the class that
 * the tag names.
 */
package com.ixneto.sale;

/**
 * One row of the sales list: a DailySale, WeeklySale or MonthlySale, tagged 102, 101 or 100 so
 * that SalesListAdapter picks the matching holder.
 */
public class SalesListAdapterData {

    public Object salesFigureRowItem;
    /**
     * The tag has to agree with the object's actual class, because the cast that readers make
     * follows the tag.
     */
    public int salesFigureRowItemType;

    public SalesListAdapterData(Object salesFigureRowItem, int salesFigureRowItemType) {
        this.salesFigureRowItem = salesFigureRowItem;
        this.salesFigureRowItemType = salesFigureRowItemType;
    }

    public Object getSalesFigureRowItem() {
        return salesFigureRowItem;
    }

    public int getSalesFigureRowItemType() {
        return salesFigureRowItemType;
    }
}
