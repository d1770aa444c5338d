package com.talviren.ttzclib.entity.gamek3;

import java.io.Serializable;
import java.util.List;

/**
 * A K3 game's ways to play: menus, each with its items, each item with the plays that can be picked.
 */
public class K3GameResponce {
    private List<Menu> menu;

    public List<Menu> getMenu() {
        return menu;
    }

    public static class Menu implements Serializable {
        private String title;
        private List<MenuItem> played;

        public String getTitle() {
            return title;
        }

        public List<MenuItem> getPlayed() {
            return played;
        }

        public static class MenuItem implements Serializable {
            private String title;
            private List<MenuItemPlay> plays;

            public String getTitle() {
                return title;
            }

            public List<MenuItemPlay> getPlays() {
                return plays;
            }

            /** One pick: its id (sent with the bet), its name and its odds. */
            public static class MenuItemPlay implements Serializable {
                private int id;
                private String title;
                private String odds;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getOdds() {
                    return odds;
                }
            }
        }
    }
}
