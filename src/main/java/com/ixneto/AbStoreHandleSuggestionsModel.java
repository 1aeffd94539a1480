package com.ixneto;

/**
 * Reply to a business name update: the store handles suggested for the new name, under
 * "listElements".
 */
public class AbStoreHandleSuggestionsModel extends StringListElements {
}
