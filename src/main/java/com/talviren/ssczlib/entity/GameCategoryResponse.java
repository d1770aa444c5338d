/*
 * Nests games under categories: each CategoryBean lists its games, and each game also carries its
 * own category string beside its code and name.
 */
package com.talviren.ssczlib.entity;

import java.util.List;

/** The lottery games by category. */
public class GameCategoryResponse {
    private List<CategoryBean> categories;

    public List<CategoryBean> getCategories() { return categories; }

    public static class CategoryBean {
        private List<GamesBean> games;

        public List<GamesBean> getGames() { return games; }

        public static class GamesBean {
            private String game;
            private String name;
            private String category;

            public String getGame() { return game; }
            public String getName() { return name; }
            public String getCategory() { return category; }
        }
    }
}
