/*
 * Carries a chosen sort option as an int id plus a String of accompanying info. It is a plain
 * holder with no checks on either value.
 */
package com.mg.pandaloan.event;

public class OrderByChangedEvent {
    private int orderById;
    private String info;

    public OrderByChangedEvent(int orderById, String info) {
        this.orderById = orderById;
        this.info = info;
    }

    public int getOrderById() {
        return orderById;
    }

    public void setOrderById(int orderById) {
        this.orderById = orderById;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
