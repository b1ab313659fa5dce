package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service): the SDK's order of a finished
 * payment. The stand-in never finishes one, so it never makes an OrderInfo.
 */
public class OrderInfo {
    private String orderId;
    private float orderAmount;
    private int payWay;
    private String payWayName;

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }
}
