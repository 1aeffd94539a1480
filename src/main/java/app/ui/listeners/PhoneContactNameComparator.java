/*
 * Sorts phone contacts alphabetically by name without regard to case. Both names are upper-cased
 * and compared with String.compareTo, so "anna" and "Anna" compare equal.
 */
package app.ui.listeners;

import com.ixneto.info.PhoneContactModel;

import java.util.Comparator;

public class PhoneContactNameComparator implements Comparator<Object> {
    public PhoneContactNameComparator(ContactsLoadTask loader) {
    }

    @Override
    public int compare(Object cnt1, Object cnt2) {
        PhoneContactModel c1 = (PhoneContactModel) cnt1;
        PhoneContactModel c2 = (PhoneContactModel) cnt2;
        return c1.getContactName().toUpperCase().compareTo(c2.getContactName().toUpperCase());
    }
}
