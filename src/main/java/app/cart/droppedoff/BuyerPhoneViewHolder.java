package app.cart.droppedoff;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyersAdapterData;

/**
 * Row for a buyer who has a phone number. It shows the number split as five digits plus five
 * digits.
 */
public class BuyerPhoneViewHolder extends DroppedOffBuyerViewHolder {
    public CustomTextView phoneNumberText, buyerTypeTag;

    public BuyerPhoneViewHolder(View itemView) {
        super(itemView);

        phoneNumberText = itemView.findViewById(R.id.text_abandoner_phone_number);
        buyerTypeTag = itemView.findViewById(R.id.text_buyer_type_tag);
    }

    @Override
    public void bind(Activity activity, DroppedOffBuyersAdapterData buyersData) {
        super.bind(activity, buyersData);

        // A number with fewer than 10 characters is shown whole. An empty country code
        // is shown as "+91". For example, "9876543210" is shown as "+91 98765 43210".
        phoneNumberText.setText(Html.fromHtml(new StringBuilder("<b>").append(buyersData.getCountryCode().isEmpty() ? "+91" : buyersData.getCountryCode()).append("</b> ")
                .append(buyersData.getPhoneNumber().length() < 10 ? buyersData.getPhoneNumber()
                        : buyersData.getPhoneNumber().substring(0, 5) + " " + buyersData.getPhoneNumber().substring(5, 10))
                .toString()));

        // Shown for an existing buyer and hidden otherwise, so a recycled holder does not keep the tag.
        if (buyersData.getAlreadyBuyer()) {
            buyerTypeTag.setVisibility(View.VISIBLE);
        } else {
            buyerTypeTag.setVisibility(View.GONE);
        }
    }
}
