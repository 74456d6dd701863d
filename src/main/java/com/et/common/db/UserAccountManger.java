/*
 * Keeps the signed-in user's session data in static fields for the whole process: account and
 * login info, product types, orders, phone details, a channel id and a list of integration goods.
 * Every field starts null and holds whatever the last setter stored; nothing here writes to the
 * database. Getters and setters pass references, so a list changed by a caller after storing or
 * reading it changes what every other caller sees. Access is unsynchronized.
 */
package com.et.common.db;

import com.et.beans.IntegrationBean;
import com.et.beans.LoginBean;
import com.et.beans.OrderBean;
import com.et.beans.ProductType;
import com.et.beans.UserAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class UserAccountManger {

   private static UserAccountInfo accountInfo;

   private static List<ProductType> productTypes;

   /**
    * A single order, kept apart from the two order lists below.
    */
   private static OrderBean odBean;

   private static List<OrderBean> orderBean;

   private static List<OrderBean> orderReceived;
   
   /**
    * Raw ArrayList; its element type is whatever the caller stores.
    */
   private static ArrayList phone_num;
   //用户手机
   private static String phone;
   //用户号码
   private static String channelId;

   /**
    * Filled either wholesale through setIntegrationGoodsList or item by item through add.
    */
   private static List<IntegrationBean> integrationGoodsList;

    private static LoginBean userInfo;

    /**
     * Creates the list on the first add; if a list was set earlier, the item is appended to that
     * same list object, so the caller's list grows too.
     */
    public static void add(IntegrationBean integrationBean){
        if (integrationGoodsList == null) {
            integrationGoodsList = new ArrayList<>();
        }
        integrationGoodsList.add(integrationBean);
    }

    public static UserAccountInfo getAccountInfo() {
        return accountInfo;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * Returns null until add or setIntegrationGoodsList has run.
     */
    public static List<IntegrationBean> getIntegrationGoodsList() {
        return integrationGoodsList;
    }

    public static OrderBean getOdBean() {
        return odBean;
    }

    public static List<OrderBean> getOrderBean() {
        return orderBean;
    }

    public static List<OrderBean> getOrderReceived() {
        return orderReceived;
    }

    public static String getPhone() {
        return phone;
    }

    public static ArrayList getPhone_num() {
       return phone_num;
   }

    public static List<ProductType> getProductTypes() {
        return productTypes;
    }

    public static LoginBean getUserInfo() {
        return userInfo;
    }

    public static void setAccountInfo(UserAccountInfo accountInfo) {
        UserAccountManger.accountInfo = accountInfo;
    }

    public static void setChannelId(String channelId) {
        UserAccountManger.channelId = channelId;
    }

    /**
     * Replaces the list; passing null makes the next add start a fresh one.
     */
    public static void setIntegrationGoodsList(List<IntegrationBean> integrationGoodsList) {
        UserAccountManger.integrationGoodsList = integrationGoodsList;
    }

    public static void setOdBean(OrderBean odBean) {
        UserAccountManger.odBean = odBean;
    }

    public static void setOrderBean(List<OrderBean> orderBean) {
        UserAccountManger.orderBean = orderBean;
    }

    public static void setOrderReceived(List<OrderBean> orderReceived) {
        UserAccountManger.orderReceived = orderReceived;
    }

    public static void setPhone(String phone) {
        UserAccountManger.phone = phone;
    }

    public static void setPhone_num(ArrayList phone_num) {
        UserAccountManger.phone_num = phone_num;
    }

    public static void setProductTypes(List<ProductType> productTypes) {
        UserAccountManger.productTypes = productTypes;
    }

    /**
     * LoginBean is stored separately from accountInfo; setting one does not touch the other.
     */
    public static void setUserInfo(LoginBean userInfo) {
        UserAccountManger.userInfo = userInfo;
    }
}
