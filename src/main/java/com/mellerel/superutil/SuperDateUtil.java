package com.mellerel.superutil;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SuperDateUtil {
	/**
	 * DEFAULT_FORMATS is the same pattern as DEFAULT_FORMAT. DATE_FOMATE_YYYYMMDDHHMMSS gives
	 * fourteen digits, year to second.
	 */
	public static final String DEFAULT_FORMAT = "yyyy-MM-dd";
	public static final String DEFAULT_FORMAT1 = "yyyy/MM/dd";
	public static final String DEFAULT_FORMATS = "yyyy-MM-dd";
	
	public static final String DATE_FOMATE_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	
	public static final String Message_TIME = "yyyy年MM月dd日";
	/**
	 * 日期转字符串
	 * @param date 日期
	 * @param format 格式
	 */
	public static String format(Date date, String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	/**
	 * 字符串转日期
	 * @param str 日期字符串
	 * @param format 格式
	 */
	public static Date parseDate(String str, String format){
		Date date = null;
		if (!TextUtils.isEmpty(str)) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			try {
				date = sdf.parse(str);
			} catch (ParseException e1) {
				System.out.print(e1.getMessage());
			}
		} 
		return date;
	}
	/**
	 * 获取今天的日期 yyyy-MM-dd
	 */
	public static String getToday() {
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_FORMAT);
		return sdf.format(new Date());
	}
}
