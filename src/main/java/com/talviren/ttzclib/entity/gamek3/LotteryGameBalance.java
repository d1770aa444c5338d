package com.talviren.ttzclib.entity.gamek3;

/**
 * A game platform's balance row: its id, icon, title and the user's coin on it.
 */
public class LotteryGameBalance {
    private String game_id;
    private String pic;
    private String title;
    private double coin;

    public String getGame_id() {
        return game_id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public double getCoin() {
        return coin;
    }
}
