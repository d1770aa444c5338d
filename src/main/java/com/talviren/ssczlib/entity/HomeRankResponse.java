/*
 * Holds the recent winners. Each keeps the user name, the game and the amount won, all as strings,
 * so money is not numeric here.
 */
package com.talviren.ssczlib.entity;

import java.util.List;

/** The latest winners. */
public class HomeRankResponse {
    private List<RanksBean> ranks;

    public List<RanksBean> getRanks() { return ranks; }

    public static class RanksBean {
        private String username;
        private String game;
        private String money;

        public String getUsername() { return username; }
        public String getGame() { return game; }
        public String getMoney() { return money; }
    }
}
