package com.dj.tools.manager;

/** What the game buys: its order id and the amount in fen. */
public class DJ_PayParams {

    private String orderId;
    private int amount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
