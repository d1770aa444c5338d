package com.talviren.ssczlib.entity;

import java.util.List;

/** The banks a recharge can go to. */
public class PayTransfer {
    private List<BanksBean> banks;

    public List<BanksBean> getBanks() { return banks; }

    public static class BanksBean {
        private String name;

        public String getName() { return name; }
    }
}
