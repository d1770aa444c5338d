package com.talviren.ttzclib.entity.gamepk;

/**
 * One discount event of the list: its title, a line about it and the address of its page.
 */
public class DiscountBean {
    private String title;
    private String info;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
