/*
 * Maps each routable screen code to the activity class that shows it, so a caller holding a
 * numeric code can find the constant whose code matches and read its activityClass. Codes fall
 * into two blocks, 100–212 and 500–553, and no two constants share a code. Many constants share
 * one activity, though, so for those screens the code is the only thing that tells them apart.
 * Many constants carry the same name and code as a ScreenCode constant, which pairs codes with
 * view resources instead of activities.
 */
package app.util;

import com.o1.shop.ui.welrorel.WelroRelActivity;
import com.o1.shop.ui.activity.AddStoreContactActivity;
import com.o1.shop.ui.activity.AddWholesalePriceToProductsActivity;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.CategoryUploadActivity;
import com.o1.shop.ui.activity.ChatActivity;
import com.o1.shop.ui.activity.ChatListActivity;
import com.o1.shop.ui.activity.CouponCodeManagementActivity;
import com.o1.shop.ui.activity.CustomerDetailActivity;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.FeaturePreferenceActivity;
import com.o1.shop.ui.activity.GSTSetupActivity;
import com.o1.shop.ui.activity.ImportStoreContactsActivity;
import com.o1.shop.ui.activity.InstagramBioUpdateActivity;
import com.o1.shop.ui.activity.LanguageActivity;
import com.o1.shop.ui.activity.MerchantSalesActivity;
import com.o1.shop.ui.activity.NotificationActivity;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.PaymentSummaryActivity;
import com.o1.shop.ui.activity.ReferViaActivity;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.SellerStorePolicyActivity;
import com.o1.shop.ui.activity.SocialMediaFollowersLikesActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.activity.StoreCategoryListActivity;
import com.o1.shop.ui.activity.StoreConsumerListsManagementActivity;
import com.o1.shop.ui.activity.StoreDescriptionActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.o1.shop.ui.activity.StoreSetupActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.o1.shop.ui.activity.UserProfileEditActivity;
import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;
import com.o1.shop.ui.activity.WriteToCeoActivity;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;
import com.o1.shop.ui.autoresponder.AutoResponderManagerActivity;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.buildRegularCustomer.BuildRegularCustomerActivity;
import com.o1.shop.ui.categoryFilter.SegmentFeedActivity;
import com.o1.shop.ui.categoryTab.CategoryListActivity;
import com.o1.shop.ui.lanraNia.LanraNiaActivity;
import com.o1.shop.ui.collageCreator.CollageHomeActivity;
import com.o1.shop.ui.collections.CollectionFeedActivity;
import com.o1.shop.ui.contentCenter.TorreRiaListActivity;
import com.o1.shop.ui.dash101HappinessScore.ObviRioScoreActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.o1.shop.ui.ixreRo.DirectShipmentActivity;
import com.o1.shop.ui.earnings.EarningsActivity;
import com.o1.shop.ui.happinessscore.HappinessScoreActivity;
import com.o1.shop.ui.help.ContactUsActivity;
import com.o1.shop.ui.leaderboard.LeaderboardActivity;
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity;
import com.o1.shop.ui.logoGenerator.LogoGeneratorActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.orderCount.OrderCountActivity;
import com.o1.shop.ui.ixmeRia.IxmeRiaActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.productCollection.ProductCollectionActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.o1.shop.ui.sollabex.SollaBexActivity;
import com.o1.shop.ui.rateOrder.RatingOrderActivity;
import com.o1.shop.ui.referAndEarn.ReferAndEarnActivity;
import com.o1.shop.ui.referralProgramme.ReferralProgrammeActivity;
import com.o1.shop.ui.rto.AvoidFailedDeliveryActivity;
import com.o1.shop.ui.saasHelp.HelpActivity;
import com.o1.shop.ui.sellToContacts.SellToContactsActivity;
import com.o1.shop.ui.belvodex.BelvoDexActivity;
import com.o1.shop.ui.storiesPromotion.StoriesPromotionActivity;
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity;
import com.o1.shop.ui.garlaVo.cancelorderreturn.CancelOrderReturnActivity;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;
import com.o1.shop.ui.supportCallBack.SupportCallBackActivity;
import com.o1.shop.ui.dorralio.DorraLioActivity;
import com.o1.shop.ui.whatsappads.WhatsAppAdsActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

/**
 * Each constant holds a numeric code and the activity class for that screen; both fields are final
 * and fixed when the constant is created.
 */
public enum ScreenActivityRoute {
    /**
     * These four entries differ only in code (117, 132, 133, 134); all of them name
     * MerchantSalesActivity.
     */
    SALES_SUMMARY(117, MerchantSalesActivity.class),
    SALES_MONTHLY(132, MerchantSalesActivity.class),
    SALES_WEEKLY(133, MerchantSalesActivity.class),
    SALES_DAILY(134, MerchantSalesActivity.class),
    PRODUCT_INVENTORY_LIST(113, StoreInventoryManagementActivity.class),
    INSTAGRAM_DRAFTS_TAB(115, StoreInventoryManagementActivity.class),
    /**
     * Six order tabs share OrderListActivity, and their codes are not in tab order: open is 100,
     * approved 126, pickup pending 106, shipped 109, payment pending 111 and closed 107, so the
     * codes cannot be read as positions.
     */
    OPEN_ORDERS_TAB(100, OrderListActivity.class),
    APPROVED_ORDERS_TAB(126, OrderListActivity.class),
    PICKUP_PENDING_ORDERS_TAB(106, OrderListActivity.class),
    SHIPPED_ORDERS_TAB(109, OrderListActivity.class),
    PAYMENT_PENDING_ORDERS_TAB(111, OrderListActivity.class),
    CLOSED_ORDERS_TAB(107, OrderListActivity.class),
    /**
     * Customer, contact and list tabs share CustomerManagementActivity with codes 122, 136 and
     * 139; CUSTOMER_ORDER_HISTORY and the CRM list entries below point to other activities.
     */
    STORE_CUSTOMERS_TAB(122, CustomerManagementActivity.class),
    STORE_CONTACTS_TAB(136, CustomerManagementActivity.class),
    STORE_CRM_LISTS_TAB(139, CustomerManagementActivity.class),
    STORE_SETUP_STORE_DETAILS_TAB(124, StoreSetupActivity.class),
    STORE_SETUP_WEBSITE_SETTINGS_TAB(151, StoreSetupActivity.class),
    STORE_SETUP_PAYMENT_AND_DELIVERY_TAB(152, StoreSetupActivity.class),
    DISCOUNTS_REFER_A_FRIEND(161, ReferViaActivity.class),
    DISCOUNTS_GOT_REFERRED(162, ReferViaActivity.class),
    /**
     * Bank details is reached from four entries in all: these two tabs plus REACT_BANK_DETAILS
     * (210) and EDIT_BANK_DETAILS (539).
     */
    MONEY_TRANSFER_FROM_SHOP101_TAB(104, BankDetailsActivity.class),
    MONEY_TRANSFER_FROM_BUYER_TAB(118, BankDetailsActivity.class),
    /**
     * StorePromotionManagementActivity takes these three codes and again GENERAL_SHARE,
     * FACEBOOK_SHARE and PRODUCT_SHARE (112, 121, 131), six codes for one activity.
     */
    RECENT_SHARES_TAB(142, StorePromotionManagementActivity.class),
    STORE_SHARES_TAB(143, StorePromotionManagementActivity.class),
    PRODUCT_SHARES_TAB(144, StorePromotionManagementActivity.class),
    /**
     * DashboardActivity serves five codes: 102 and 116 here, BUYER_PURCHASE_HISTORY (172),
     * REACT_DASHBOARD (191) and REACT_SETUP (192).
     */
    BUYER_DASHBOARD(102, DashboardActivity.class),
    STORE_DASHBOARD(116, DashboardActivity.class),
    CHAT_LIST(105, ChatListActivity.class),
    CHAT_CONVERSATION(141, ChatActivity.class),
    /**
     * FeaturePreferenceActivity is shared by three entries: 114, 195 and
     * CALLER_ID_FEATURE_PREFERENCE at 158.
     */
    DRATAVEL_FEATURE_PREFERENCE(114, FeaturePreferenceActivity.class),
    MARKETING_FEATURE_PREFERENCE(195, FeaturePreferenceActivity.class),
    ADD_NEW_PRODUCT(123, StoreProductManagementActivity.class),
    EDIT_EXISTING_PRODUCT(130, StoreProductManagementActivity.class),
    IMPORT_PHONEBOOK_CONTACTS(125, ImportStoreContactsActivity.class),
    SELLER_ORDER_DETAILS(128, SellerOrderManagementActivity.class),
    SELLER_SUBORDER_DETAILS(129, SubOrderDetailActivity.class),
    CUSTOMER_ORDER_HISTORY(135, CustomerDetailActivity.class),
    ADD_STORE_CONTACT(138, AddStoreContactActivity.class),
    CREATE_CRM_LIST(137, StoreConsumerListsManagementActivity.class),
    EDIT_CRM_LIST(140, StoreConsumerListsManagementActivity.class),
    STORE_DESCRIPTION(153, StoreDescriptionActivity.class),
    STORE_POLICY(154, SellerStorePolicyActivity.class),
    MANAGE_CATEGORIES(155, StoreCategoryListActivity.class),
    ADD_NEW_CATEGORY(156, CategoryUploadActivity.class),
    CALLER_ID_FEATURE_PREFERENCE(158, FeaturePreferenceActivity.class),
    EDIT_USER_PROFILE(165, UserProfileEditActivity.class),
    BUYER_SHOPPING_CART(171, CartDetailActivity.class),
    BUYER_PURCHASE_HISTORY(172, DashboardActivity.class),
    /**
     * Nine entries open StaticWebViewActivity: the six listed from here down, plus
     * GENERIC_WEB_VIEW (180), REACT_WEB_VIEW (509) and RESELLER_FAQ (515); within these entries
     * only the code differs between pages.
     */
    SHIPPING_CHARGES_WEBVIEW(159, StaticWebViewActivity.class),
    PAYMENT_PROCESS_WEBVIEW(160, StaticWebViewActivity.class),
    SUPPORT_PAGE_WEBVIEW(163, StaticWebViewActivity.class),
    SHOP101_TNC(198, StaticWebViewActivity.class),
    PRIVACY_POLICIES(196, StaticWebViewActivity.class),
    FAQ_PAGE_WEBVIEW(127, StaticWebViewActivity.class),
    BUYER_PURCHASE_HISTORY_DETAIL(174, UserPurchaseHistoryActivity.class),
    GENERAL_SHARE(112, StorePromotionManagementActivity.class),
    FACEBOOK_SHARE(121, StorePromotionManagementActivity.class),
    PRODUCT_SHARE(131, StorePromotionManagementActivity.class),
    ADD_WHOLESALE_PRICE_TO_PRODUCTS_INDIVIDUALLY(179, AddWholesalePriceToProductsActivity.class),
    GENERIC_WEB_VIEW(180, StaticWebViewActivity.class),
    /**
     * Coupon lists use consecutive codes 181, 182 and 183 for active, inactive and deleted, all in
     * CouponCodeManagementActivity.
     */
    ACTIVE_COUPONS_LIST(181, CouponCodeManagementActivity.class),
    INACTIVE_COUPONS_LIST(182, CouponCodeManagementActivity.class),
    DELETED_COUPONS_LIST(183, CouponCodeManagementActivity.class),
    GST_INPUT_DETAILS(185, GSTSetupActivity.class),
    RESELLER_FEED(186, ResellerJunctionActivity.class),
    /**
     * PaymentSummaryActivity is reached both through CREDIT_SCREEN (187) and PAYMENT_SUMMARY_TAB
     * (202).
     */
    CREDIT_SCREEN(187, PaymentSummaryActivity.class),
    INSTAGRAM_BIO_UPDATE(188, InstagramBioUpdateActivity.class),
    PREMIUM_FEATURE_LIST(189, PremiumFeaturesListActivity.class),
    REACT_DASHBOARD(191, DashboardActivity.class),
    REACT_SETUP(192, DashboardActivity.class),
    APP_SETTINGS(193, AppSettingsActivity.class),
    WRITE_TO_CEO(194, WriteToCeoActivity.class),
    NOTIFICATION_PANEL(199, NotificationActivity.class),
    /**
     * DirectShipmentActivity appears twice, as DIRECT_SHIP (200) and DIRECT_SHIPMENT (540).
     */
    DIRECT_SHIP(200, DirectShipmentActivity.class),
    SOCIAL_MEDIA_FOLLOWERS_LIKES(201, SocialMediaFollowersLikesActivity.class),
    PAYMENT_SUMMARY_TAB(202, PaymentSummaryActivity.class),
    REACT_BANK_DETAILS(210, BankDetailsActivity.class),
    /**
     * ChatActivity takes three codes: CHAT_CONVERSATION at 141, this one at 212 and SUPPORT_CHAT
     * at 517.
     */
    SUPPORT_CHAT_CONVERSATION(212, ChatActivity.class),
    /**
     * The second block starts here at 500 and runs to 553; 505 and 511 have no entry, so a search
     * by code for either finds no constant.
     */
    REFERAL_SCREEN(500, ReferAndEarnActivity.class),
    /**
     * Seven entries land on MainFeedActivity (501, 506, 510, 523, 525, 531, 532), so screens such
     * as weekly bonus, FAQ and contact us reached through this enum all name the main feed
     * activity.
     */
    WEEKLY_BONUS(501, MainFeedActivity.class),
    LEADERBOARD(502, LeaderboardActivity.class),
    COLLECTION_INFO(503, CollectionFeedActivity.class),
    CATALOGUE_INFO(504, ProductListActivity.class),
    COLLECTION_LIST(506, MainFeedActivity.class),
    ORDER_COUNT_DURING_OFFER_SCREEN(507, OrderCountActivity.class),
    /**
     * EarningsActivity is named by EARNING_SCREEN (508) and EARNINGS_PAYMENT_DETAILS (535).
     */
    EARNING_SCREEN(508, EarningsActivity.class),
    REACT_WEB_VIEW(509, StaticWebViewActivity.class),
    CALL_SUPPORT(510, MainFeedActivity.class),
    LANGUAGE_SCREEN(512, LanguageActivity.class),
    SEGMENT_FEED_SCREEN(513, SegmentFeedActivity.class),
    LEAF_CATEGORY(514, LeafFeedActivity.class),
    RESELLER_FAQ(515, StaticWebViewActivity.class),
    WHOLESALER_RATING_SCREEN(516, RatingOrderActivity.class),
    SUPPORT_CHAT(517, ChatActivity.class),
    SHOP101_CREDIT_WALLET(518, DorraLioActivity.class),
    SUPPLY_ORDERS(519, GarlaVoMainActivity.class),
    PRODUCT_COLLECTIONS(520, ProductCollectionActivity.class),
    SUPPLY_ORDERS_ORDER_DETAILS(521, SupplyOrderDetailsMainActivity.class),
    SUPPLY_ORDERS_SUBORDER_DETAILS(522, SupplySuborderDetailsMainActivity.class),
    WA_GRADUATION_OPTIN_POPUP(523, MainFeedActivity.class),
    LOGO_GENERATOR(524, LogoGeneratorActivity.class),
    LEARN(525, MainFeedActivity.class),
    COLLAGE_CREATOR(526, CollageHomeActivity.class),
    NPS_SCREEN(527, HappinessScoreActivity.class),
    BUILD_REGULAR_CUSTOMER(528, BuildRegularCustomerActivity.class),
    ORGANIC_HUNTING(529, IxmeRiaActivity.class),
    PAY_AND_GET_CUSTOMERS(530, WhatsAppAdsActivity.class),
    FAQ(531, MainFeedActivity.class),
    CONTACTS_US(532, MainFeedActivity.class),
    TIP_TO_AVOID_FAILED_DELIVERY(533, AvoidFailedDeliveryActivity.class),
    CEO_DESK_SUBMISSIONS(534, LanraNiaActivity.class),
    EARNINGS_PAYMENT_DETAILS(535, EarningsActivity.class),
    PRODUCT_DETAILS(536, ProductDetailsActivity.class),
    CANCEL_RVP(537, CancelOrderReturnActivity.class),
    SHIPPING_CREDITS(538, BelvoDexActivity.class),
    EDIT_BANK_DETAILS(539, BankDetailsActivity.class),
    DIRECT_SHIPMENT(540, DirectShipmentActivity.class),
    /**
     * This constant is spelled ContactUsActivity rather than in capitals, so Enum.valueOf, which
     * matches names exactly, finds it only under that spelling; the class literal still names the
     * imported activity type.
     */
    ContactUsActivity(541, ContactUsActivity.class),
    ACTION_CENTRE(542, WelroRelActivity.class),
    SELL_TO_CONTACTS(543, SellToContactsActivity.class),
    STORIES_PROMOTION(544, StoriesPromotionActivity.class),
    REFERRAL_PROGRAMME(545, ReferralProgrammeActivity.class),
    AUTO_RESPONDER(546, AutoResponderManagerActivity.class),
    CATEGORY_TAB(547, CategoryListActivity.class),
    DASH_HAPPINESS_SCORE(548, ObviRioScoreActivity.class),
    RAPID_GROW_DOMAIN(549, SollaBexActivity.class),
    DAILY_PROMOTION(550, TorreRiaListActivity.class),
    SUPPORT_CALLBACK(551, SupportCallBackActivity.class),
    HELP(552, HelpActivity.class),
    YOUR_CATALOGS(553, YourCatalogActivity.class);

    /**
     * Activity class to start for this screen; several constants hold the same class.
     */
    public final Class<?> activityClass;
    /**
     * Numeric screen code, unique among the constants of this enum.
     */
    public final int code;

    /**
     * Arguments come in the order code then activity, matching every constant above.
     */
    ScreenActivityRoute(int code, Class<?> activityClass) {
        this.code = code;
        this.activityClass = activityClass;
    }
}
