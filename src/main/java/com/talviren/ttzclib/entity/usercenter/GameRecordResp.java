/*
 * Two lists read through getters. TypeBean pairs an id with a title. ListBean keeps every field,
 * coin included, as a String, so nothing here is parsed or summed.
 */
package com.talviren.ttzclib.entity.usercenter;

import java.util.List;

/**
 * One page of game records and the game types they can be filtered by.
 */
public class GameRecordResp {
    private List<TypeBean> type;
    private List<ListBean> list;

    public List<TypeBean> getType() {
        return type;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * id is a String, the same type as the ticketId field that UserCenterApi.loadGameRecord sends.
     */
    public static class TypeBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One record row, with date and time held as separate strings.
     */
    public static class ListBean {
        private String game;
        private String date;
        private String time;
        private String coin;
        private String type;
        private String status;

        public String getGame() {
            return game;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getCoin() {
            return coin;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }
    }
}
