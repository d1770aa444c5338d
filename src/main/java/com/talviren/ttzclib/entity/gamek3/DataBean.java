/*
 * Parcelable game entry. writeToParcel writes thumb then title, and the Parcel constructor,
 * reached through CREATOR, reads the strings back in that same sequence. A new field must go into
 * both at the same position, or every later value shifts into the wrong field.
 */
package com.talviren.ttzclib.entity.gamek3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One game of a platform's game list: its picture and title.
 */
public class DataBean implements Parcelable {
    private String thumb;
    private String title;

    protected DataBean(Parcel in) {
        thumb = in.readString();
        title = in.readString();
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumb);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are reported.
        return 0;
    }

    public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel in) {
            return new DataBean(in);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };
}
