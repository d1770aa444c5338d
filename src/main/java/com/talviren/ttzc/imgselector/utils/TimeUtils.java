/*
 * Formats millisecond timestamps and file modification times as date strings, and both
 * formatPhotoDate overloads end in timeFormat.
 */
package com.talviren.ttzc.imgselector.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class TimeUtils {
    /**
     * 时间戳转日期字符串
     *
     * @param time    时间戳
     * @param pattern 日期格式
     * @return 日期字符串
     */
    public static String timeFormat(long time, String pattern){
        // A new formatter is built on each call, so no instance is shared between threads; the
        // output uses the device's default time zone.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(pattern, Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }
    public static String formatPhotoDate(long time){
        return timeFormat(time, "yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path){
        File file=new File(path);
        if(file.exists()){
            return formatPhotoDate(file.lastModified());
        }
        // A missing file yields this fixed string instead of an error.
        return "1970-01-01";
    }
}
