package com.talviren.ssczlib.entity;

import java.util.List;

/** The list of discount events. */
public class DiscountBean {
    private List<EventsBean> events;

    public List<EventsBean> getEvents() { return events; }
    public void setEvents(List<EventsBean> events) { this.events = events; }

    public static class EventsBean {
        private int id;
        private String title;
        private String img;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
    }
}
