package com.talviren.ssczlib.entity;

import java.util.List;

/** The home page's middle ad: image src (full URL) and the page it opens. */
public class HomeMidImgResponse {
    private List<BannersBean> banners;

    public List<BannersBean> getBanners() { return banners; }

    public static class BannersBean {
        private String src;
        private String url;

        public String getSrc() { return src; }
        public String getUrl() { return url; }
    }
}
