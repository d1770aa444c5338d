/*
 * Models a game's betting menus as a tree of menus, groups and items. Each Parcelable level writes
 * its fields in declaration order, and its protected Parcel constructor reads them back in the
 * same order. Each level nests the next through writeTypedList and createTypedArrayList with that
 * level's CREATOR. OptionBean stands outside this chain and is not Parcelable.
 */
package com.talviren.ssczlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The betting menus of a lottery game: each menu (a tab) holds groups of items with their odds. view is "square",
 * "round" or "" and picks how number titles are drawn. Menu, GroupsBean and ItemsBean are Parcelable, so a menu can
 * travel in a fragment's arguments.
 */
public class GameItemsResponse {
    private List<Menu> menus;

    public List<Menu> getMenus() { return menus; }

    public static class Menu implements Parcelable {
        private String title;
        private String view;
        private List<GroupsBean> groups;

        public String getTitle() { return title; }
        public String getView() { return view; }
        public List<GroupsBean> getGroups() { return groups; }

        public Menu() {
        }

        /**
         * The reads must follow the order of writeToParcel exactly, or every later value shifts
         * into the wrong field.
         */
        protected Menu(Parcel in) {
            title = in.readString();
            view = in.readString();
            groups = in.createTypedArrayList(GroupsBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(view);
            // A null groups list is written as a null marker, and createTypedArrayList reads it
            // back as null.
            dest.writeTypedList(groups);
        }

        @Override
        public int describeContents() { return 0; }

        public static final Creator<Menu> CREATOR = new Creator<Menu>() {
            @Override
            public Menu createFromParcel(Parcel in) { return new Menu(in); }

            @Override
            public Menu[] newArray(int size) { return new Menu[size]; }
        };
    }

    public static class GroupsBean implements Parcelable {
        private String group;
        private String title;
        private List<ItemsBean> items;

        public String getGroup() { return group; }
        public String getTitle() { return title; }
        public List<ItemsBean> getItems() { return items; }

        public GroupsBean() {
        }

        protected GroupsBean(Parcel in) {
            group = in.readString();
            title = in.readString();
            // The same nesting step one level down, using ItemsBean.CREATOR.
            items = in.createTypedArrayList(ItemsBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(group);
            dest.writeString(title);
            dest.writeTypedList(items);
        }

        @Override
        public int describeContents() { return 0; }

        public static final Creator<GroupsBean> CREATOR = new Creator<GroupsBean>() {
            @Override
            public GroupsBean createFromParcel(Parcel in) { return new GroupsBean(in); }

            @Override
            public GroupsBean[] newArray(int size) { return new GroupsBean[size]; }
        };
    }

    public static class ItemsBean implements Parcelable {
        private String item;
        private String title;
        /**
         * odds is a primitive double, so it is never null and reads as 0.0 when unset. odds2 is a
         * separate String.
         */
        private double odds;
        private String odds2;
        private String description;

        public String getItem() { return item; }
        public String getTitle() { return title; }
        public double getOdds() { return odds; }
        public String getOdds2() { return odds2; }
        public String getDescription() { return description; }

        public ItemsBean() {
        }

        /**
         * Reads the five fields in writeToParcel's order: item, title, odds through readDouble,
         * odds2 and description.
         */
        protected ItemsBean(Parcel in) {
            item = in.readString();
            title = in.readString();
            odds = in.readDouble();
            odds2 = in.readString();
            description = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(item);
            dest.writeString(title);
            dest.writeDouble(odds);
            dest.writeString(odds2);
            dest.writeString(description);
        }

        @Override
        public int describeContents() { return 0; }

        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) { return new ItemsBean(in); }

            @Override
            public ItemsBean[] newArray(int size) { return new ItemsBean[size]; }
        };
    }

    /** One option of a Mark Six special type. */
    public static class OptionBean {
        private String option;

        public String getOption() { return option; }
    }
}
