/*
 * Lists the chess platforms. Each has a code, name, description, logo, three status strings, a
 * list of option strings and a default option.
 */
package com.talviren.ssczlib.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The chess platforms; status, inStatus and outStatus "1" mean shown, transfer in and transfer out open. */
public class HomePokerResponse {
    private List<ServicesBean> services;

    public List<ServicesBean> getServices() { return services; }

    public static class ServicesBean {
        private String service;
        private String name;
        private String desc;
        private String logo;
        private String status;
        private String inStatus;
        private String outStatus;
        private List<String> options;
        /**
         * The JSON key is default, a Java keyword, so Gson maps it onto defaultX through
         * SerializedName.
         */
        @SerializedName("default")
        private String defaultX;

        public String getService() { return service; }
        public String getName() { return name; }
        /**
         * Only name and desc have setters, so only these two can change after parsing.
         */
        public void setName(String name) { this.name = name; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getLogo() { return logo; }
        public String getStatus() { return status; }
        public String getInStatus() { return inStatus; }
        public String getOutStatus() { return outStatus; }
        public List<String> getOptions() { return options; }
        public String getDefaultX() { return defaultX; }
    }
}
