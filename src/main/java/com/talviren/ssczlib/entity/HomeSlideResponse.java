package com.talviren.ssczlib.entity;

import java.util.List;

/** The home page's slides; src is relative to the server. */
public class HomeSlideResponse {
    private List<SlidesBean> slides;

    public List<SlidesBean> getSlides() { return slides; }
    public void setSlides(List<SlidesBean> slides) { this.slides = slides; }

    public static class SlidesBean {
        private String src;
        private String url;

        public String getSrc() { return src; }
        public String getUrl() { return url; }
    }
}
