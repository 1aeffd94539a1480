/*
 * Keeps the saved account in bankDetails, which hasFormChanges compares with the trimmed fields on
 * every edit to enable or dim submit. onCreateView binds the views, attaches one shared watcher to
 * all four fields, starts with submit disabled and then loads the account; the load fills the form
 * and re-evaluates submit. submit validates in a fixed order, shows the first failing message and
 * otherwise disables submit and sends the new details. The context saved in onAttach supplies the
 * token and store id for both requests.
 */
package app.store.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.store.BankAccountDetails;

import app.api.callbacks.ApiError;
import app.api.callbacks.ResponseCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import java.util.HashMap;

/**
 * The "direct transfer" tab of the money-transfer screen: the bank account buyers pay into when the
 * seller collects payment himself. It loads the saved account, lets the seller edit it and saves it
 * (BankDetailsUpdateCallback); submit is enabled only while the form differs from what is saved.
 */
public class BankAccountFragment extends BaseListFragment {

    /** IFSC: four letters, a zero, then six letters or digits. */
    public static final String IFSC_PATTERN = "^[A-Za-z]{4}0[A-Za-z0-9]{6}$";

    /**
     * Set in onAttach, so both requests need the fragment to be attached first.
     */
    public Context context;
    public BankAccountDetails bankDetails;
    /**
     * True only when the loaded account has a number; a null result or a null number leaves it
     * false.
     */
    public boolean hasSavedDetails = false;

    public EditText accountHolderNameInput;
    public EditText accountNumberInput;
    public EditText confirmAccountNumberInput;
    public EditText ifscInput;
    public Button submitButton;
    public ProgressBar progressBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_account, container, false);
        accountHolderNameInput = view.findViewById(R.id.bank_account_holder_name);
        accountNumberInput = view.findViewById(R.id.bank_account_number);
        confirmAccountNumberInput = view.findViewById(R.id.bank_account_number_confirm);
        ifscInput = view.findViewById(R.id.bank_account_ifsc);
        submitButton = view.findViewById(R.id.bank_account_submit);
        progressBar = view.findViewById(R.id.bank_account_progress);
        // One watcher serves all four fields, so an edit in any of them re-runs the same
        // comparison.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitEnabled(hasFormChanges());
            }
        };
        accountHolderNameInput.addTextChangedListener(watcher);
        accountNumberInput.addTextChangedListener(watcher);
        confirmAccountNumberInput.addTextChangedListener(watcher);
        ifscInput.addTextChangedListener(watcher);
        submitButton.setOnClickListener(v -> submit());
        // Submit starts disabled until the load or an edit shows a difference.
        setSubmitEnabled(false);
        loadDetails();
        return view;
    }

    @Override
    public void trackScreen() {
        // Failures while tracking are reported rather than thrown, so screen tracking cannot break
        // the fragment.
        try {
            pageName = "DIRECT_TRANSFER_BANK_ACCOUNT";
            trackingParams = new HashMap<>();
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    public final void loadDetails() {
        progressBar.setVisibility(View.VISIBLE);
        String authToken = AppUtils.getAuthToken(context);
        long storeId = AppUtils.getStoreId(context);
        AppClient.getApiClient().getBankAccountDetailsForDirectPayment(authToken, storeId).enqueue(new ResponseCallback(new AppClient.ApiCallback<BankAccountDetails>() {
            @Override
            public void onSuccess(BankAccountDetails result) {
                // A response arriving after the fragment left its host is ignored, since its views
                // may no longer be shown.
                if (getHostActivity() == null || !isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // bankDetails is set before the fields, so the setText calls below, which fire the
                // watcher, compare against the new account.
                bankDetails = result;
                hasSavedDetails = result != null && result.getBankAccountNumber() != null;
                if (result != null) {
                    accountHolderNameInput.setText(result.getAccountHolderName());
                    accountNumberInput.setText(result.getBankAccountNumber());
                    confirmAccountNumberInput.setText(result.getBankAccountNumber());
                    ifscInput.setText(result.getBankIFSCCode());
                }
                // Filled from the saved account, the form matches it and submit stays off; a null
                // result leaves an empty form and submit off too.
                setSubmitEnabled(hasFormChanges());
            }

            @Override
            public void onError(ApiError error) {
                if (getHostActivity() == null || !isAdded()) return;
                // bankDetails keeps its earlier value, null on a first load, so any non-empty
                // field then enables submit.
                progressBar.setVisibility(View.GONE);
            }
        }));
    }

    public final void submit() {
        String name = accountHolderNameInput.getText().toString().trim();
        String number = accountNumberInput.getText().toString().trim();
        String ifsc = ifscInput.getText().toString().trim();
        // The checks run in this order and only the first failure is shown; for example, an empty
        // name is reported even when the number is wrong too.
        if (name.isEmpty()) {
            showErrorDialog(getString(R.string.BANKDETAILS_enterAccountHoldersName));
        } else if (number.length() < 6) {
            showErrorDialog(getString(R.string.BANKDETAILS_enterValidACNumber));
        } else if (!number.equals(confirmAccountNumberInput.getText().toString().trim())) {
            showErrorDialog(getString(R.string.bank_details_account_confirmation_error));
        } else if (!ifsc.matches(IFSC_PATTERN)) {
            showErrorDialog(getString(R.string.BANKDETAILS_enterValidIfscCode));
        } else {
            BankAccountDetails details = new BankAccountDetails();
            details.setStoreId(AppUtils.getStoreId(context));
            details.setAccountHolderName(name);
            details.setBankAccountNumber(number);
            details.setBankIFSCCode(ifsc.toUpperCase());
            progressBar.setVisibility(View.VISIBLE);
            // Submit stays disabled while the request runs; BankDetailsUpdateCallback receives
            // this fragment and the details sent.
            setSubmitEnabled(false);
            AppClient.getApiClient().sendBankAcountDetailsForDirectPayment(AppUtils.getAuthToken(context), details.getStoreId(), details)
                    .enqueue(new ResponseCallback(new BankDetailsUpdateCallback(this, details)));
        }
    }

    /** Whether any field differs from the saved account (every non-empty form counts when none is saved). */
    public boolean hasFormChanges() {
        // Before onCreateView the fields are null, so no change is reported.
        if (accountHolderNameInput == null) {
            return false;
        }
        String name = accountHolderNameInput.getText().toString().trim();
        String number = accountNumberInput.getText().toString().trim();
        String ifsc = ifscInput.getText().toString().trim();
        if (bankDetails == null) {
            return !name.isEmpty() || !number.isEmpty() || !ifsc.isEmpty();
        }
        // The IFSC compares without case, so saved ABCD0123456 and typed abcd0123456 count as
        // equal; the confirmation field is not compared.
        return !name.equals(nullToEmpty(bankDetails.getAccountHolderName()))
                || !number.equals(nullToEmpty(bankDetails.getBankAccountNumber()))
                || !ifsc.equalsIgnoreCase(nullToEmpty(bankDetails.getBankIFSCCode()));
    }

    public static String nullToEmpty(String value) {
        // Lets a missing saved value equal an empty field.
        return value == null ? "" : value;
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        // A disabled button is drawn at half opacity.
        submitButton.setAlpha(enabled ? 1f : 0.5f);
    }
}
