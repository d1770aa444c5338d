package com.talviren.ttzclib.entity.gamek3;

import java.io.Serializable;
import java.util.List;

/**
 * A K3 game's ways to play: menus, each with its items, each item with the plays that can be picked.
 */
public class K3GameResponce {

    public static class Menu implements Serializable {
        private List<MenuItem> played;

        public List<MenuItem> getPlayed() {
            return played;
        }

        public static class MenuItem implements Serializable {

            public static class MenuItemPlay implements Serializable {
            }
        }
    }
}
