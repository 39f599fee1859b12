/*
 * Carries one order as typed fields set one at a time, then flattens them into a string map with
 * getMap. Strings pass through unchanged and numbers become decimal text, under snake_case keys.
 * Fields such as coinNum, uid and ctype have setters only, so getMap is where their values are
 * read.
 */
package com.u8.sdk;

import java.util.HashMap;

/**
 * One order, from the game's Pay message to the channel's payment.
 */
public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Kept as an int and sent as its decimal text, so an unset price goes out as "0" rather than
     * missing.
     */
    private int price;
    private int buyNum;
    private int coinNum;
    private String serverId;
    /**
     * An int, separate from the String serverId; both go into the map under their own keys.
     */
    private int servernumber;
    private String serverName;
    private String uid;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int roleType;
    private String vip;
    private String orderID;
    private int ctype;
    private String extension;
    private String loginToken;
    private String product_num;
    private int coins;
    private int origin_money;
    private String sign;
    private long timestamp;

    /**
     * The order's fields as strings, the parameters that /api/order/generate takes.
     */
    public HashMap<String, String> getMap(PayParams params) {
        // Reads the fields of the params argument, not of this object, so a.getMap(b) returns b's
        // order; a new map is built each call, so the caller may change it freely.
        HashMap<String, String> map = new HashMap<String, String>();
        // String fields go in as they are, null included, since HashMap accepts null values; the
        // key then exists with no value.
        map.put("product_id", params.productId);
        map.put("product_name", params.productName);
        map.put("product_desc", params.productDesc);
        // Numbers go through String.valueOf: price 600 gives "600" and an unset buyNum gives "0",
        // so these keys never hold null.
        map.put("price", String.valueOf(params.price));
        map.put("buy_num", String.valueOf(params.buyNum));
        map.put("coin_num", String.valueOf(params.coinNum));
        map.put("server_id", params.serverId);
        // The key gains an underscore the field lacks: servernumber becomes "server_number", as
        // orderID becomes "order_id" below.
        map.put("server_number", String.valueOf(params.servernumber));
        map.put("server_name", params.serverName);
        map.put("uid", params.uid);
        map.put("role_id", params.roleId);
        map.put("role_name", params.roleName);
        map.put("role_level", String.valueOf(params.roleLevel));
        map.put("role_type", String.valueOf(params.roleType));
        map.put("vip", params.vip);
        map.put("order_id", params.orderID);
        map.put("ctype", String.valueOf(params.ctype));
        map.put("extension", params.extension);
        map.put("login_token", params.loginToken);
        // Unlike the numbers around it, product_num is a String, so it goes in unconverted and may
        // be null.
        map.put("product_num", params.product_num);
        map.put("coins", String.valueOf(params.coins));
        // Last of the 22 distinct keys, so every map from this method has exactly these 22
        // entries.
        map.put("origin_money", String.valueOf(params.origin_money));
        return map;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * There is no getter for coinNum; getMap is where its value is read.
     */
    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getServernumber() {
        return servernumber;
    }

    public void setServernumber(int servernumber) {
        this.servernumber = servernumber;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getOrigin_money() {
        return origin_money;
    }

    public void setOrigin_money(int origin_money) {
        this.origin_money = origin_money;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
