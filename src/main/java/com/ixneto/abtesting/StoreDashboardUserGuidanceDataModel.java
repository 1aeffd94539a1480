/*
 * Mutable holder: each of the three steps keeps an int action code plus a before and an after
 * SpannableString, all set through setters and read back unchanged.
 */
package com.ixneto.abtesting;

import android.text.SpannableString;

/**
 * The three steps of the store dashboard's guidance, starting with uploading products: for each,
 * its action code (500, 501, 502) and the text shown before and after it is done
 * (AbTestingUtils.buildUserGuidanceData).
 */
public class StoreDashboardUserGuidanceDataModel {

    /**
     * Unset codes stay 0, which matches none of 500, 501 or 502.
     */
    private int stepOneActionCode;
    /**
     * SpannableString carries styled spans with its text, and the getter returns this same object,
     * so spans added to it later change what callers see.
     */
    private SpannableString stepOneBeforeCompletionText;
    private SpannableString stepOneAfterCompletionText;
    /**
     * Step two has the same shape as step one: a code and its before and after texts.
     */
    private int stepTwoActionCode;
    private SpannableString stepTwoBeforeCompletionText;
    private SpannableString stepTwoAfterCompletionText;
    /**
     * Step three likewise pairs its code with two texts.
     */
    private int stepThreeActionCode;
    private SpannableString stepThreeBeforeCompletionText;
    private SpannableString stepThreeAfterCompletionText;

    public int getStepOneActionCode() {
        return stepOneActionCode;
    }

    /**
     * Any int is accepted; nothing here ties a step to a particular code.
     */
    public void setStepOneActionCode(int stepOneActionCode) {
        this.stepOneActionCode = stepOneActionCode;
    }

    /**
     * Null until its setter runs, so a caller building the view must expect null for a step never
     * filled.
     */
    public SpannableString getStepOneBeforeCompletionText() {
        return stepOneBeforeCompletionText;
    }

    /**
     * Stores the object itself; a null passed here comes back as null.
     */
    public void setStepOneBeforeCompletionText(SpannableString stepOneBeforeCompletionText) {
        this.stepOneBeforeCompletionText = stepOneBeforeCompletionText;
    }

    public SpannableString getStepOneAfterCompletionText() {
        return stepOneAfterCompletionText;
    }

    public void setStepOneAfterCompletionText(SpannableString stepOneAfterCompletionText) {
        this.stepOneAfterCompletionText = stepOneAfterCompletionText;
    }

    public int getStepTwoActionCode() {
        return stepTwoActionCode;
    }

    /**
     * Setting step two's code does not touch its texts; each field is set on its own.
     */
    public void setStepTwoActionCode(int stepTwoActionCode) {
        this.stepTwoActionCode = stepTwoActionCode;
    }

    public SpannableString getStepTwoBeforeCompletionText() {
        return stepTwoBeforeCompletionText;
    }

    public void setStepTwoBeforeCompletionText(SpannableString stepTwoBeforeCompletionText) {
        this.stepTwoBeforeCompletionText = stepTwoBeforeCompletionText;
    }

    public SpannableString getStepTwoAfterCompletionText() {
        return stepTwoAfterCompletionText;
    }

    public void setStepTwoAfterCompletionText(SpannableString stepTwoAfterCompletionText) {
        this.stepTwoAfterCompletionText = stepTwoAfterCompletionText;
    }

    public int getStepThreeActionCode() {
        return stepThreeActionCode;
    }

    /**
     * Step three's code is set the same way, without any check against the other two codes.
     */
    public void setStepThreeActionCode(int stepThreeActionCode) {
        this.stepThreeActionCode = stepThreeActionCode;
    }

    public SpannableString getStepThreeBeforeCompletionText() {
        return stepThreeBeforeCompletionText;
    }

    public void setStepThreeBeforeCompletionText(SpannableString stepThreeBeforeCompletionText) {
        this.stepThreeBeforeCompletionText = stepThreeBeforeCompletionText;
    }

    public SpannableString getStepThreeAfterCompletionText() {
        return stepThreeAfterCompletionText;
    }

    public void setStepThreeAfterCompletionText(SpannableString stepThreeAfterCompletionText) {
        this.stepThreeAfterCompletionText = stepThreeAfterCompletionText;
    }
}
