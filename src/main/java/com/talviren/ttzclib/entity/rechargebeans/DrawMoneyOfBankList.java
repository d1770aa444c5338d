package com.talviren.ttzclib.entity.rechargebeans;

import java.io.Serializable;
import java.util.List;

/**
 * What a withdrawal needs: the bank types a card can be of, the user's bound phone ("" when none) and card (null
 * when none).
 */
public class DrawMoneyOfBankList {
    private List<BankTypeBean> bankType;
    private String phone;
    private BankBean bank;

    public List<BankTypeBean> getBankType() {
        return bankType;
    }

    public String getPhone() {
        return phone;
    }

    public BankBean getBank() {
        return bank;
    }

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

    /** The user's card: its bank and number. */
    public static class BankBean {
        private String bank_name;
        private String card;

        public String getBank_name() {
            return bank_name;
        }

        public String getCard() {
            return card;
        }
    }
}
