package com.talviren.ssczlib.entity;

import java.util.List;

/** The games of one chess platform; icon is relative to the server. */
public class PokerGameResponse {
    private List<PokerBean> games;

    public List<PokerBean> getGames() { return games; }
    public void setGames(List<PokerBean> games) { this.games = games; }

    public static class PokerBean {
        private String game;
        private String name;
        private String icon;

        public String getGame() { return game; }
        public void setGame(String game) { this.game = game; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
    }
}
