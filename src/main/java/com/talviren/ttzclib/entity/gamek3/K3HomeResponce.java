/*
 * Holds the home page answer in private fields read through getters, with the repeated parts
 * modelled as nested static classes. A field never assigned stays null. lottery and qp share
 * LotteryBean, so a chess entry has the same id, type, title, thumb and info as a lottery.
 */
package com.talviren.ttzclib.entity.gamek3;

import java.util.List;

/**
 * The home page: APK download URL, customer-service info (kf), banner slides, notice (content), lotteries, the
 * publicity entry, the chess games (qp) and the game platforms (game).
 */
public class K3HomeResponce {
    private String android;
    private String kf;
    private List<SlideBean> slide;
    private ContentBean content;
    private List<LotteryBean> lottery;
    private PublicityBean publicity;
    private List<LotteryBean> qp;
    /**
     * Platforms are LotteryGameBean, which is Parcelable, so one can be handed to another screen
     * whole, games included.
     */
    private List<LotteryGameBean> game;

    public String getAndroid() {
        return android;
    }

    public String getKf() {
        return kf;
    }

    public List<SlideBean> getSlide() {
        return slide;
    }

    public ContentBean getContent() {
        return content;
    }

    public List<LotteryBean> getLottery() {
        return lottery;
    }

    public PublicityBean getPublicity() {
        return publicity;
    }

    public List<LotteryBean> getQp() {
        return qp;
    }

    public List<LotteryGameBean> getGame() {
        return game;
    }

    /** A banner slide: its image and the link of its discount page. */
    public static class SlideBean {
        private String thumb;
        private String content;

        public String getThumb() {
            return thumb;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * The notice text sits one level down, so it is read as getContent().getContent().
     */
    public static class ContentBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * The only bean here with setters: title, thumb and info can be rewritten after reading, while
     * id and type stay as received.
     */
    public static class LotteryBean {
        private int id;
        private int type;
        private String title;
        private String thumb;
        private String info;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * A single object, not a list, so the home holds at most one publicity entry.
     */
    public static class PublicityBean {
        private String thumb;
        private String info;
        private String title;

        public String getThumb() {
            return thumb;
        }

        public String getInfo() {
            return info;
        }

        public String getTitle() {
            return title;
        }
    }
}
