/*
 * A one-argument Kotlin lambda that adds a fragment transaction to the back stack. The entry is
 * named after one of two logo fragment classes, chosen by mode. Callers pass one of the two shared
 * instances wherever a block that configures a transaction is expected, and get the same
 * transaction back.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;

import app.logo.edit.LogoExistingFragment;
import app.logo.edit.LogoSelectionFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddToBackStackFunction extends Lambda implements Function1 {
    public static final AddToBackStackFunction logoSelectionInstance = new AddToBackStackFunction(0);
    public static final AddToBackStackFunction logoExistenceInstance = new AddToBackStackFunction(1);
    /**
     * 0 selects the selection fragment's name and 1 the existing-logo fragment's name; any other
     * value makes invoke throw a NullPointerException.
     */
    public final int mode;

    @Override
    public final Object invoke(Object obj) {
        FragmentTransaction transaction = (FragmentTransaction) obj;
        Intrinsics.checkParameterIsNotNull(transaction, "$receiver");
        switch (this.mode) {
            case 0:
                FragmentTransaction addToBackStack = transaction.addToBackStack(LogoSelectionFragment.class.getSimpleName());
                Intrinsics.checkExpressionValueIsNotNull(addToBackStack, "addToBackStack(LogoSelec…t::class.java.simpleName)");
                return addToBackStack;
            case 1:
                FragmentTransaction addToBackStack2 = transaction.addToBackStack(LogoExistingFragment.class.getSimpleName());
                Intrinsics.checkExpressionValueIsNotNull(addToBackStack2, "addToBackStack(LogoExist…t::class.java.simpleName)");
                return addToBackStack2;
            default:
                throw null;
        }
    }

    public AddToBackStackFunction(int mode) {
        // Arity 1 tells the Kotlin lambda base class that this function takes one argument.
        super(1);
        this.mode = mode;
    }
}
