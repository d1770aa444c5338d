package com.talviren.ssczlib.entity;

import java.util.List;

/** The games of one chess platform; icon is relative to the server. */
public class PokerGameResponse {
    private List<PokerBean> games;

    public List<PokerBean> getGames() { return games; }

    public static class PokerBean {
        private String game;
        private String name;
        private String icon;

        public String getGame() { return game; }
        public String getName() { return name; }
        public String getIcon() { return icon; }
    }
}
