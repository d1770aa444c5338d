package com.talviren.ssczlib.entity;

import java.util.List;

/** The lottery games of the home page; img is relative to the server. */
public class HomeGameResponse {
    private List<GamesBean> games;

    public List<GamesBean> getGames() { return games; }
    public void setGames(List<GamesBean> games) { this.games = games; }

    public static class GamesBean {
        private String game;
        private String name;
        private String category;
        private String img;
        private String time_desc;

        public String getGame() { return game; }
        public void setGame(String game) { this.game = game; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getCategory() { return category; }
        public void setCategory(String category) { this.category = category; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getTime_desc() { return time_desc; }
        public void setTime_desc(String time_desc) { this.time_desc = time_desc; }
    }
}
