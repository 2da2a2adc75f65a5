/*
 * Holds the fields of a payment result, with a setter for every field and getters for only some of
 * them. toJson turns the result into a JSONObject. It writes every field except wxhbData, each
 * under a key spelled exactly like its field, so renaming a field leaves its JSON key unchanged
 * unless the put string is changed as well.
 */
package org.velreren.android.corejar.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The result of a payment, as the pay service reports it.
 */
public class PayResultData implements Serializable {

    /**
     * All fields are public and each setter stores its value unchanged, so a direct write and a
     * setter call have the same effect.
     */
    public String aid;
    public String amount;
    public String app_lm;
    public String code;
    public String deadline;
    public String expCard;
    public String message;
    public String name;
    public String orderCode;
    public String orderId;
    /**
     * The only int field, so it reads 0 until it is set, even when no result status has arrived.
     */
    public int payResultStatus;
    public String payType;
    public String pid;
    public String price;
    public String reason;
    /**
     * Written with a lower-case c. setRespcode writes this field, and toJson reads it back under
     * the key "respcode".
     */
    public String respcode;
    public String serviceCode;
    /**
     * Kept apart from serviceCode and has no getter, so it can be read back only through the field
     * or through toJson.
     */
    public String serviceCode2;
    public String status;
    public String type;
    public String uid;
    public String unit;
    /**
     * The one field toJson leaves out. The nested HongbaoData is reached only through getWxhbData
     * or the field itself.
     */
    public HongbaoData wxhbData;

    public String getAmount() {
        return amount;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPid() {
        return pid;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public HongbaoData getWxhbData() {
        return wxhbData;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_lm(String app_lm) {
        this.app_lm = app_lm;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setExpCard(String expCard) {
        this.expCard = expCard;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayResultStatus(int payResultStatus) {
        this.payResultStatus = payResultStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRespcode(String respcode) {
        this.respcode = respcode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceCode2(String serviceCode2) {
        this.serviceCode2 = serviceCode2;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWxhbData(HongbaoData wxhbData) {
        this.wxhbData = wxhbData;
    }

    public int getPayResultStatus() {
        return payResultStatus;
    }

    /** The result as JSON, for a pay page of a plugin. */
    public JSONObject toJson() {
        // Built fresh on each call, so later changes to the fields do not show in an object that
        // was already returned.
        JSONObject o = new JSONObject();
        try {
            // org.json's put removes the key when the value is null instead of storing null, so
            // any string field still unset is missing from the result rather than present as null.
            o.put("code", code);
            o.put("message", message);
            o.put("status", status);
            // Goes in as an int, the only numeric value in the object. A result with no status set
            // therefore carries 0 here.
            o.put("payResultStatus", payResultStatus);
            o.put("orderId", orderId);
            o.put("orderCode", orderCode);
            o.put("serviceCode", serviceCode);
            o.put("serviceCode2", serviceCode2);
            o.put("payType", payType);
            o.put("pid", pid);
            o.put("aid", aid);
            o.put("uid", uid);
            o.put("name", name);
            o.put("amount", amount);
            o.put("price", price);
            o.put("unit", unit);
            o.put("type", type);
            o.put("deadline", deadline);
            o.put("expCard", expCard);
            o.put("reason", reason);
            o.put("respcode", respcode);
            o.put("app_lm", app_lm);
        } catch (JSONException e) {
            // plain keys: cannot happen
        }
        return o;
    }
}
