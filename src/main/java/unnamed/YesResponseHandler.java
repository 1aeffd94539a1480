/*
 * A Kotlin one-argument function that ignores its argument. For modes 0 to 2, it sets the
 * hold-order edit-address fragment's address edited status to "YES", revalidates its fields and
 * returns Unit. All three modes run exactly the same steps.
 */
package unnamed;

import app.holdorder.ui.HoldOrderEditAddressFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class YesResponseHandler extends Lambda implements Function1 {
    public final int mode;
    public final Object owner;

    public YesResponseHandler(int mode, Object owner) {
        // The value passed to the Lambda constructor is the function's arity, which matches
        // Function1.
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                HoldOrderEditAddressFragment holdOrderEditAddressFragment = (HoldOrderEditAddressFragment) this.owner;
                // The status is set before validateFields, so the validation runs with the "YES"
                // status already in place.
                holdOrderEditAddressFragment.setAddressEditedStatus("YES");
                holdOrderEditAddressFragment.validateFields();
                return Unit.INSTANCE;
            case 1:
                HoldOrderEditAddressFragment holdOrderEditAddressFragment2 = (HoldOrderEditAddressFragment) this.owner;
                holdOrderEditAddressFragment2.setAddressEditedStatus("YES");
                holdOrderEditAddressFragment2.validateFields();
                return Unit.INSTANCE;
            case 2:
                HoldOrderEditAddressFragment holdOrderEditAddressFragment3 = (HoldOrderEditAddressFragment) this.owner;
                holdOrderEditAddressFragment3.setAddressEditedStatus("YES");
                holdOrderEditAddressFragment3.validateFields();
                return Unit.INSTANCE;
            default:
                // Any mode other than 0, 1 or 2 throws NullPointerException, because throwing null
                // does so.
                throw null;
        }
    }
}
