package com.ellelix.zcgamesdk.model;

/**
 * Order details that the game sets before calling ZCProxy.startPay. Gson turns every non-null
 * field into a form field of the same name for the order call, and the confirm dialog also shows
 * the product name and amount.
 */
public class PayInfo {
    private String zone;
    private String zone_id;
    private String role;
    private String role_id;
    private String order;
    /**
     * Kept as text and shown after the ￥ sign as given, so "6" shows as ￥6; nothing here parses or
     * checks the value.
     */
    private String order_amount;
    private String product_id;
    private String product_name;
    private String product_quantity;
    /**
     * Sent to the server as-is under the form key "callback".
     */
    private String callback;

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_quantity(String product_quantity) {
        this.product_quantity = product_quantity;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
