/*
 * Serializable reply holding subscription text fields, an int respCode and a map of int states
 * keyed by id. The fields are public and also have setters, so both routes write the same storage.
 * values is final, so the map instance never changes, but its contents can be changed through
 * putValue or by direct access.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The reply to a carrier subscription or film subscription request.
 */
public class SubscribeResult implements Serializable {

    public String code;
    public String companyName;
    public String mobile;
    public String originPrice;
    public String payType;
    public String pname;
    public String price;
    public String reason;
    /**
     * A primitive int, so it reads 0 until setRespCode or a direct write sets it.
     */
    public int respCode;
    public String subCode;
    public String subMsg;
    public String subNum;
    public String unsubCode;
    public String unsubNum;

    public String getReason() {
        return reason;
    }

    public int getRespCode() {
        return respCode;
    }

    /** The state of each album or video of a subscription reply, by id. */
    public final HashMap<String, Integer> values = new HashMap<String, Integer>();

    /**
     * Replaces any earlier value for the same key; a null key is accepted, because HashMap allows
     * one.
     */
    public void putValue(String key, int value) {
        values.put(key, value);
    }

    /**
     * Looks the key up once and unboxes only a found value: after putValue("a", 2), getValue("a",
     * -1) gives 2 and getValue("b", -1) gives -1. A null put straight into values also gives the
     * default.
     */
    public int getValue(String key, int defValue) {
        Integer v = values.get(key);
        return v == null ? defValue : v;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }

    public void setUnsubCode(String unsubCode) {
        this.unsubCode = unsubCode;
    }

    public void setUnsubNum(String unsubNum) {
        this.unsubNum = unsubNum;
    }
}
