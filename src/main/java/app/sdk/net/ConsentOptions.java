/*
 * Immutable pair of the SDK flag bits and the consent title option.
 */
package app.sdk.net;

public class ConsentOptions {

    public final int sdkFlag;
    public final int consentTitleOption;

    public ConsentOptions(int sdkFlag, int consentTitleOption) {
        this.sdkFlag = sdkFlag;
        this.consentTitleOption = consentTitleOption;
    }

}
