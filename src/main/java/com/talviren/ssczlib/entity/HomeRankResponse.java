package com.talviren.ssczlib.entity;

import java.util.List;

/** The latest winners. */
public class HomeRankResponse {
    private List<RanksBean> ranks;

    public List<RanksBean> getRanks() { return ranks; }
    public void setRanks(List<RanksBean> ranks) { this.ranks = ranks; }

    public static class RanksBean {
        private String username;
        private String game;
        private String money;

        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getGame() { return game; }
        public void setGame(String game) { this.game = game; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
    }
}
