package com.talviren.ssczlib.entity;

import java.util.List;

/** The lottery games of the home page; img is relative to the server. */
public class HomeGameResponse {
    private List<GamesBean> games;

    public List<GamesBean> getGames() { return games; }

    public static class GamesBean {
        private String game;
        private String name;
        private String category;
        private String img;
        private String time_desc;

        public String getGame() { return game; }
        public String getName() { return name; }
        public String getCategory() { return category; }
        public String getImg() { return img; }
        public String getTime_desc() { return time_desc; }
    }
}
