package com.talviren.ttzclib.entity.gamek3;

/**
 * A game platform's balance row: its icon and title.
 */
public class LotteryGameBalance {
    private String pic;
    private String title;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
