/*
 * Plain holder: every field is public, and the setters and the two getters only assign or return a
 * field, with no checks or conversion.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A coupon of the user, as the coupon service lists it.
 */
public class Coupon implements Serializable {

    public String code;
    public String conditionDes;
    public String couponCode;
    public String deadline;
    /**
     * deadlineTime is kept apart from the deadline string, and nothing here keeps the two in step.
     */
    public long deadlineTime;
    public int fee;
    public String key;
    public String msg;
    public String name;
    /**
     * usable is a string rather than a boolean, and no setter here parses or limits it.
     */
    public String usable;

    /**
     * Only code and couponCode have getters, so the other fields are read directly.
     */
    public String getCode() {
        return code;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConditionDes(String conditionDes) {
        this.conditionDes = conditionDes;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }
}
