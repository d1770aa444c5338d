/*
 * Holds the discount event list, where each event pairs an int id with a title and an image
 * string.
 */
package com.talviren.ssczlib.entity;

import java.util.List;

/** The list of discount events. */
public class DiscountBean {
    private List<EventsBean> events;

    public List<EventsBean> getEvents() { return events; }

    public static class EventsBean {
        private int id;
        private String title;
        private String img;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getImg() { return img; }
    }
}
