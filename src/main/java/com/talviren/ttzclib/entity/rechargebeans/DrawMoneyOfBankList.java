package com.talviren.ttzclib.entity.rechargebeans;

import java.io.Serializable;

/**
 * The bank types a withdrawal can go to.
 */
public class DrawMoneyOfBankList {

    public static class BankTypeBean implements Serializable {
        private String id;
        private String name;
        private boolean flag;

        public BankTypeBean(String id, String name, boolean flag) {
            this.id = id;
            this.name = name;
            this.flag = flag;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
