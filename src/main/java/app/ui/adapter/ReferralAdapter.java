/*
 * Shows one row per referral with the referee's name, the referral date, a dial button and a
 * two-step progress track for the sign-up and first-order rewards. Each row is styled from the
 * first two entries of the referral's claimed-rewards list: entry 0 must be the sign-up reward and
 * entry 1 the first-order reward, and a name that does not match greys that step and records a
 * non-fatal report to Crashlytics. Binds reset the colors and texts they touch because holders are
 * recycled, with the sign-up label restored from text captured when the holder is created.
 */
package app.ui.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ReferViaActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.ReferralDetailsList;
import com.ixneto.ReferralListAndDataModel;
import com.ixneto.ReferralRewardsClaimedDetail;

import app.core.bundle.UiUtils;
import app.util.DateAndTimeUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ReferralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for inflation, colors, drawables and starting the dialer, and read by
     * ReferralViewHolder from the enclosing adapter.
     */
    public final ReferViaActivity activity;

    // the dataset (referrals).
    public final List<ReferralDetailsList> referralDetails;

    public ReferralAdapter(ReferralListAndDataModel referralListAndDataModel, ReferViaActivity activity) {
        // The list reference is kept as given; the item count and every bind read it by index.
        this.referralDetails = referralListAndDataModel.getReferralDetailsList();
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 101, the only type onCreateViewHolder builds a holder for; any other
        // type would leave the holder null.
        return 101;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        RecyclerView.ViewHolder holder = null;

        if (viewType == 101) {
            final View viewItem = LayoutInflater.from(activity).inflate(R.layout.layout_friend_view, parent, false);
            holder = new ReferralViewHolder(viewItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (this.referralDetails.size() > 0) {
            final ReferralViewHolder vh = (ReferralViewHolder) holder;
            vh.nameView.setText(referralDetails.get(position).getRefereeContactName());
            // The timestamp is read as a decimal count of epoch milliseconds; longValue drops any
            // fractional part.
            BigDecimal dobBigDecimal = new BigDecimal(referralDetails.get(position).getReferralTimeStamp());
            SimpleDateFormat dateFormatter = DateAndTimeUtils.dateFormatter;
            // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy"; keep day, month and year
            String date = new Date(dobBigDecimal.longValue()).toString();
            String[] date1 = date.split(" ");
            // The split tokens are weekday, month, day, time, zone and year, so indexes 2, 1 and 5
            // yield day, month and year joined by spaces.
            String finalDate = date1[2] + " " + date1[1] + " " + date1[5];
            vh.dateView.setText(finalDate);
            if (referralDetails.get(position).getReferralRewardsClaimedDetails().size() > 0) {
                // mutate gives these views their own drawable state so the color filters and
                // background color set below do not spill onto other rows sharing the same
                // drawable; it has to run before those calls.
                vh.successOneIcon.getDrawable().mutate();
                vh.successTwoIcon.getDrawable().mutate();
                vh.verticalBar.getBackground().mutate();

                // Entry 0 is matched against the sign-up reward name ignoring case; on a match the
                // accept icon replaces the step icon, a grey filter left by a recycled bind is
                // cleared and the reward description is shown.
                if (referralDetails.get(position).getReferralRewardsClaimedDetails().get(0).getRewardName().equalsIgnoreCase("refereesignupreward")) {

                    vh.successOneIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.accept));
                    vh.successOneIcon.clearColorFilter();
                    vh.signUpView.setTextColor(ContextCompat.getColor(activity, R.color.body_text_o1));
                    vh.signUpView.setText(referralDetails.get(position).getReferralRewardsClaimedDetails().get(0).getRewardDesc());
                    java.lang.Long referrerCredits = referralDetails.get(position).getReferralRewardsClaimedDetails().get(0).getReferrerCredits();
                    // A null or zero credit leaves the reward line blank.
                    if (referrerCredits != null && referrerCredits != 0) {

                        // Credits of 50 give the text you earned Rs 50.
                        vh.successOneReward.setText("you earned Rs " + referrerCredits);
                    } else {
                        vh.successOneReward.setText("");
                    }
                } else {
                    // On a mismatch the step and the bar are greyed and a Throwable is recorded as
                    // a non-fatal report; binding carries on.
                    vh.successOneIcon.setColorFilter(ContextCompat.getColor(activity, R.color.alto));
                    vh.signUpView.setTextColor(ContextCompat.getColor(activity, R.color.gray_shade_4));
                    vh.verticalBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.alto));
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("Refer activity refereesignupreward not at position 0 "));
                }
                // The first-order step is only checked when at least two rewards are listed.
                if (referralDetails.get(position).getReferralRewardsClaimedDetails().size() > 1) {
                    if (referralDetails.get(position).getReferralRewardsClaimedDetails().get(1).getRewardName().equalsIgnoreCase("referrerfirstorderreward")) {

                        vh.successTwoIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.accept));
                        vh.successTwoIcon.clearColorFilter();
                        vh.firstOrderView.setTextColor(ContextCompat.getColor(activity, R.color.body_text_o1));
                        // The bar turns green only through this match on entry 1.
                        vh.verticalBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.green_check_background));
                        vh.firstOrderView.setText(referralDetails.get(position).getReferralRewardsClaimedDetails().get(1).getRewardDesc());
                        java.lang.Long referrerCredits = referralDetails.get(position).getReferralRewardsClaimedDetails().get(1).getReferrerCredits();
                        if (referrerCredits != null && referrerCredits != 0) {

                            vh.successTwoReward.setText("you earned Rs " + referrerCredits);
                        } else {
                            vh.successTwoReward.setText("");
                        }
                    } else {
                        // A wrong name at entry 1 is reported and the step falls back to the grey
                        // style with the default first-order label.
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("Refer activity referrerfirstorderreward not at position 1 "));
                        vh.successTwoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.alto));
                        vh.firstOrderView.setTextColor(ContextCompat.getColor(activity, R.color.gray_shade_4));
                        vh.verticalBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_shade_4));
                        vh.firstOrderView.setText("1st order completed");
                    }
                } else {
                    // With exactly one reward listed, the first-order step shows its grey style
                    // and default label.
                    vh.successTwoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.alto));
                    vh.firstOrderView.setTextColor(ContextCompat.getColor(activity, R.color.gray_shade_4));
                    vh.verticalBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_shade_4));
                    vh.firstOrderView.setText("1st order completed");
                }
            } else {
                // No rewards claimed: both steps, the bar and both labels return to their defaults
                // and both reward lines are blanked, undoing whatever a recycled row showed.
                vh.successOneIcon.setColorFilter(ContextCompat.getColor(activity, R.color.alto));
                vh.successTwoIcon.setColorFilter(ContextCompat.getColor(activity, R.color.alto));
                vh.verticalBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.alto));
                vh.firstOrderView.setTextColor(ContextCompat.getColor(activity, R.color.gray_shade_4));
                vh.signUpView.setTextColor(ContextCompat.getColor(activity, R.color.gray_shade_4));
                vh.signUpView.setText(vh.signUpDefaultText);
                vh.firstOrderView.setText("1st order completed");
                vh.successOneReward.setText("");
                vh.successTwoReward.setText("");
            }

            // Built on each bind so the listener below captures this row's number, giving a tel:
            // URI for the referee's mobile number.
            final String dialNumber = UiUtils.newBuilderFromString("tel:")
                .append(referralDetails.get(position).getRefereeMobileNumber())
                .toString();

            vh.contactView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(dialNumber));
                    activity.startActivity(intent);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        // The count comes straight from the list, with no header or footer rows added.
        return referralDetails.size();
    }


    public class ReferralViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView nameView;
        public final CustomTextView dateView;
        public final CustomTextView contactView;
        public final View verticalBar;
        public final ImageView successOneIcon;
        public final CustomTextView successOneReward;

        public final ImageView successTwoIcon;
        public final CustomTextView successTwoReward;

        public final CustomTextView signUpView;
        public final CustomTextView firstOrderView;
        /**
         * Captured from the layout at creation, before any bind changes the label, so rows with no
         * rewards can restore it.
         */
        private final CharSequence signUpDefaultText;


        public ReferralViewHolder(final View itemView) {
            super(itemView);
            nameView = (CustomTextView) itemView.findViewById(R.id.frndName);
            contactView = (CustomTextView) itemView.findViewById(R.id.frndContact);
            dateView = (CustomTextView) itemView.findViewById(R.id.frndDate);
            verticalBar = itemView.findViewById(R.id.vertical_bar);
            successOneIcon = (ImageView) itemView.findViewById(R.id.success_one);
            successOneReward = (CustomTextView) itemView.findViewById(R.id.success_one_reward);
            successTwoIcon = (ImageView) itemView.findViewById(R.id.success_two);
            successTwoReward = (CustomTextView) itemView.findViewById(R.id.success_two_reward);
            signUpView = (CustomTextView) itemView.findViewById(R.id.sign_up_completed);
            firstOrderView = (CustomTextView) itemView.findViewById(R.id.first_order_completed);
            signUpDefaultText = signUpView.getText();


            // When the contact button's background is a GradientDrawable it gets a 2 px corner
            // radius and a 2 px stroke in contact_blue; other background types are left as they
            // are.
            Drawable viewBackgroundDrawable = contactView.getBackground();
            if (viewBackgroundDrawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) viewBackgroundDrawable;
                gradientDrawable.setCornerRadius(2.0F);
                gradientDrawable.setStroke(2, activity.getResources().getColor(R.color.contact_blue));
            }


        }
    }

}
