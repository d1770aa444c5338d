package com.talviren.ssczlib.entity;

import java.util.List;

/** The lottery games by category. */
public class GameCategoryResponse {
    private List<CategoryBean> categories;

    public List<CategoryBean> getCategories() { return categories; }
    public void setCategories(List<CategoryBean> categories) { this.categories = categories; }

    public static class CategoryBean {
        private List<GamesBean> games;

        public List<GamesBean> getGames() { return games; }
        public void setGames(List<GamesBean> games) { this.games = games; }

        public static class GamesBean {
            private String game;
            private String name;

            public String getGame() { return game; }
            public void setGame(String game) { this.game = game; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
