/*
 * Groups recharge options by payment channel: one level record plus five channel lists. Each list
 * has its own element type, but every one of those types is an empty subclass of BaseRechargeBean,
 * so all lists carry the same fields. Every field is null until its setter runs.
 */
package com.talviren.ttzclib.entity.rechargebeans;

import java.util.List;

public class RechargeWayBean {

    private LevBean lev;
    private List<WeixinH5Bean> weixin_h5;
    private List<AlipayH5Bean> alipay_h5;
    private List<QqH5Bean> qq_h5;
    private List<UnionH5Bean> union_h5;
    private List<YinhangBean> yinhang;

    public LevBean getLev() {
        return lev;
    }

    public void setLev(LevBean lev) {
        this.lev = lev;
    }

    public List<WeixinH5Bean> getWeixin_h5() {
        return weixin_h5;
    }

    public void setWeixin_h5(List<WeixinH5Bean> weixin_h5) {
        this.weixin_h5 = weixin_h5;
    }

    public List<AlipayH5Bean> getAlipay_h5() {
        return alipay_h5;
    }

    public void setAlipay_h5(List<AlipayH5Bean> alipay_h5) {
        this.alipay_h5 = alipay_h5;
    }

    public List<QqH5Bean> getQq_h5() {
        return qq_h5;
    }

    public void setQq_h5(List<QqH5Bean> qq_h5) {
        this.qq_h5 = qq_h5;
    }

    public List<UnionH5Bean> getUnion_h5() {
        return union_h5;
    }

    public void setUnion_h5(List<UnionH5Bean> union_h5) {
        this.union_h5 = union_h5;
    }

    public List<YinhangBean> getYinhang() {
        return yinhang;
    }

    public void setYinhang(List<YinhangBean> yinhang) {
        this.yinhang = yinhang;
    }

    /**
     * Pairs the user's level with a next value, both kept as raw strings with no parsing or
     * checks.
     */
    public static class LevBean {

        private String userLev;
        private String next;

        public String getUserLev() {
            return userLev;
        }

        public void setUserLev(String userLev) {
            this.userLev = userLev;
        }

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }
    }

    /**
     * Adds nothing to BaseRechargeBean; like the other channel classes, it exists only to give its
     * list a distinct element type.
     */
    public static class WeixinH5Bean extends BaseRechargeBean {

    }

    public static class AlipayH5Bean extends BaseRechargeBean {

    }

    public static class QqH5Bean extends BaseRechargeBean{

    }

    public static class UnionH5Bean extends BaseRechargeBean{
 }

    public static class YinhangBean extends BaseRechargeBean {

    }
}
