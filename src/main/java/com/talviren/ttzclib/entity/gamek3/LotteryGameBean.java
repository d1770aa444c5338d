/*
 * Parcelable platform entry that carries its games as a list of DataBean, so a whole platform can
 * cross screens in a Bundle. The Parcel constructor reads the four strings and then the typed list
 * in exactly the order writeToParcel writes them. A new field must be added to both at the same
 * position.
 */
package com.talviren.ttzclib.entity.gamek3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A game platform of the home page: picture, title, description, its id and its games.
 */
public class LotteryGameBean implements Parcelable {
    private String titlepic;
    private String title;
    private String desc;
    private String game_id;
    private List<DataBean> data;

    /** The quota-conversion entry that HomeTabFragmentThree puts last. */
    public LotteryGameBean() {
    }

    protected LotteryGameBean(Parcel in) {
        titlepic = in.readString();
        title = in.readString();
        desc = in.readString();
        game_id = in.readString();
        // Rebuilds each DataBean through DataBean.CREATOR; a null list written by writeTypedList
        // comes back null.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public String getTitlepic() {
        return titlepic;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getGame_id() {
        return game_id;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titlepic);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(game_id);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel framework looks up this public static final CREATOR by name to rebuild instances.
     */
    public static final Creator<LotteryGameBean> CREATOR = new Creator<LotteryGameBean>() {
        @Override
        public LotteryGameBean createFromParcel(Parcel in) {
            return new LotteryGameBean(in);
        }

        @Override
        public LotteryGameBean[] newArray(int size) {
            return new LotteryGameBean[size];
        }
    };
}
