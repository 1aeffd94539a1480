/*
 * Pairs screen codes with the view resource id of the screen area each belongs to, so a code can
 * be turned into the id of a tab or menu item. Many codes share one resource, so the resource
 * alone cannot recover a code. The constants overlap ScreenActivityRoute by name and code for many
 * screens, but some, such as MAKE_CALL or REACT_ANALYTICS, exist only here.
 */
package app.util;

import com.o1.R;

/**
 * Screen codes paired with a resource of the screen they belong to (0 when there is none).
 * */
public enum ScreenCode {

    /**
     * Codes 97, 98 and 99 are the only ones below 100 and the only ones with resource 0.
     */
    MAKE_CALL(97, 0),
    SHARE_WHATSAPP(98, 0),
    SHARE_MESSAGE(99, 0),
    /**
     * Sales views all resolve to merchant_sales_tab, as do CREDIT_SCREEN and PAYMENT_SUMMARY_TAB
     * further down.
     */
    SALES_SUMMARY(117, R.id.merchant_sales_tab),
    SALES_MONTHLY(132, R.id.merchant_sales_tab),
    SALES_WEEKLY(133, R.id.merchant_sales_tab),
    SALES_DAILY(134, R.id.merchant_sales_tab),
    PRODUCT_INVENTORY_LIST(113, R.id.store_product_management_tab),
    INSTAGRAM_DRAFTS_TAB(115, R.id.store_product_management_tab),
    OPEN_ORDERS_TAB(100, R.id.store_order_management_tab),
    APPROVED_ORDERS_TAB(126, R.id.store_order_management_tab),
    PICKUP_PENDING_ORDERS_TAB(106, R.id.store_order_management_tab),
    SHIPPED_ORDERS_TAB(109, R.id.store_order_management_tab),
    PAYMENT_PENDING_ORDERS_TAB(111, R.id.store_order_management_tab),
    CLOSED_ORDERS_TAB(107, R.id.store_order_management_tab),
    STORE_CUSTOMERS_TAB(122, R.id.store_consumer_list_management_tab),
    STORE_CONTACTS_TAB(136, R.id.store_consumer_list_management_tab),
    STORE_CRM_LISTS_TAB(139, R.id.store_consumer_list_management_tab),
    STORE_SETUP_STORE_DETAILS_TAB(124, R.id.store_setup_tab),
    STORE_SETUP_WEBSITE_SETTINGS_TAB(151, R.id.store_setup_tab),
    STORE_SETUP_PAYMENT_AND_DELIVERY_TAB(152, R.id.store_setup_tab),
    DISCOUNTS_REFER_A_FRIEND(161, R.id.refer_via_tab),
    DISCOUNTS_GOT_REFERRED(162, R.id.refer_via_tab),
    MONEY_TRANSFER_FROM_SHOP101_TAB(104, R.id.bank_details_tab),
    MONEY_TRANSFER_FROM_BUYER_TAB(118, R.id.bank_details_tab),
    /**
     * dashboard_navigation_menu is used by ten constants, from the buyer dashboard down to
     * SOCIAL_MEDIA_FOLLOWERS_LIKES, more than any other resource here.
     */
    BUYER_DASHBOARD(102, R.id.dashboard_navigation_menu),
    STORE_DASHBOARD(116, R.id.dashboard_navigation_menu),
    CHAT_LIST(105, R.id.chat_tab),
    CHAT_CONVERSATION(141, R.id.chat_tab),
    DRATAVEL_FEATURE_PREFERENCE(114, R.id.feature_preference),
    ADD_NEW_PRODUCT(123, R.id.store_product_management_tab),
    EDIT_EXISTING_PRODUCT(130, R.id.store_product_management_tab),
    IMPORT_PHONEBOOK_CONTACTS(125, R.id.import_contacts),
    /**
     * Order and suborder details map to the order management tab rather than a resource of their
     * own, making eight constants on that tab with the six order tabs.
     */
    SELLER_ORDER_DETAILS(128, R.id.store_order_management_tab),
    SELLER_SUBORDER_DETAILS(129, R.id.store_order_management_tab),
    CREATE_CRM_LIST(137, R.id.create_customer_list),
    EDIT_CRM_LIST(140, R.id.create_customer_list),
    /**
     * Description, policy, category and GST entries fall under store_setup_tab alongside the three
     * setup tabs.
     */
    STORE_DESCRIPTION(153, R.id.store_setup_tab),
    STORE_POLICY(154, R.id.store_setup_tab),
    MANAGE_CATEGORIES(155, R.id.store_setup_tab),
    ADD_NEW_CATEGORY(156, R.id.store_setup_tab),
    CALLER_ID_FEATURE_PREFERENCE(158, R.id.caller_id),
    EDIT_USER_PROFILE(165, R.id.edit_user_profile),
    BUYER_STOREFRONT_CATEGORY_PRODUCT_LIST(167, R.id.dashboard_navigation_menu),
    BUYER_PRODUCT_DETAILS(168, R.id.dashboard_navigation_menu),
    BUYER_SHOPPING_CART(171, R.id.shopping_cart_menu_item),
    BUYER_PURCHASE_HISTORY(172, R.id.shopping_bag_menu),
    /**
     * The web view pages and APPGUIDE map to refer_via_tab, the same resource as the two discount
     * entries.
     */
    SHIPPING_CHARGES_WEBVIEW(159, R.id.refer_via_tab),
    PAYMENT_PROCESS_WEBVIEW(160, R.id.refer_via_tab),
    SUPPORT_PAGE_WEBVIEW(163, R.id.refer_via_tab),
    FAQ_PAGE_WEBVIEW(127, R.id.refer_via_tab),
    APPGUIDE(164, R.id.refer_via_tab),
    BUYER_PURCHASE_HISTORY_DETAIL(173, R.id.shopping_bag_menu),
    RESELLERS_LIST(175, R.id.reselling),
    ADD_WHOLESALE_PRICE_TO_PRODUCTS_INDIVIDUALLY(179, R.id.store_product_management_tab),
    ACTIVE_COUPONS_LIST(181, R.id.coupon_code_management),
    INACTIVE_COUPONS_LIST(182, R.id.coupon_code_management),
    DELETED_COUPONS_LIST(183, R.id.coupon_code_management),
    GST_INPUT_DETAILS(185, R.id.store_setup_tab),
    CREDIT_SCREEN(187, R.id.merchant_sales_tab),
    INSTAGRAM_BIO_UPDATE(188, R.id.instagram_bio),
    REACT_DASHBOARD(191, R.id.dashboard_navigation_menu),
    REACT_SETUP(192, R.id.dashboard_navigation_menu),
    REACT_ANALYTICS(197, R.id.dashboard_navigation_menu),
    NOTIFICATION_PANEL(199, R.id.dashboard_navigation_menu),
    DIRECT_SHIP(200, R.id.dashboard_navigation_menu),
    SOCIAL_MEDIA_FOLLOWERS_LIKES(201, R.id.dashboard_navigation_menu),
    PAYMENT_SUMMARY_TAB(202, R.id.merchant_sales_tab);

    /**
     * Numeric screen code; within this enum each value appears once.
     */
    public final int code;
    /**
     * R.id value of the owning screen area, or 0 for MAKE_CALL and the two share codes.
     */
    public final int resourceId;

    ScreenCode(int code, int resourceId) {
        this.code = code;
        this.resourceId = resourceId;
    }
}
