/*
 * Image reference holding a url and pixel size, usable through Gson, Java serialization and
 * Android Parcel. The parcel path carries only url, height and width, so index, type and boundData
 * are lost when the object is parceled. convert2url and convert2urls turn stored paths into full
 * URLs through NewImageHelper.
 */
package com.fm1031.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbefen.app.image.NewImageHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * name:百姓茶馆-详情页面-活动聊天-大图 name:百姓茶馆-详情页面-主持人-大图 name:百姓茶馆-详情页面-促销活动-大图
 */
public class ImageInfoModel implements Serializable, Parcelable {

	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_BOUND = 1;

	private static final long serialVersionUID = 1L;
	@Expose @SerializedName("url") public String pic_url;
	@Expose @SerializedName("height") public int pic_height;// 单位像素
	@Expose @SerializedName("width") public int pic_width;// 单位像素

	public int index;
	@Expose public int type;
	public Object boundData;

	public ImageInfoModel() {
	}

	public ImageInfoModel(String urlStr) {
		pic_url = urlStr;
	}

	@Override
	public String toString() {
		return "[index=" + index + ", pic_url=" + pic_url + ", pic_height="
				+ pic_height + ", pic_width=" + pic_width + "]";
	}

	public String convert2url() {
		return NewImageHelper.getPicUrl(pic_url);
	}

	public static ArrayList<String> convert2urls(final List<ImageInfoModel> list) {
		ArrayList<String> ret = null;
		// Null or empty input returns null rather than an empty list, so callers must null-check.
		// A two-item list yields two URLs in the same order.
		if (list != null && list.size() != 0) {
			ret = new ArrayList<String>(list.size());
			for (ImageInfoModel iim : list) {
				ret.add(NewImageHelper.getPicUrl(iim.pic_url));
			}
		}
		return ret;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.pic_url);
		dest.writeInt(this.pic_height);
		dest.writeInt(this.pic_width);
	}

	/**
	 * Reads in the same order writeToParcel writes: string, then height, then width. Changing one
	 * side without the other corrupts the data.
	 */
	protected ImageInfoModel(Parcel in) {
		this.pic_url = in.readString();
		this.pic_height = in.readInt();
		this.pic_width = in.readInt();
	}

	public static final Parcelable.Creator<ImageInfoModel> CREATOR = new Parcelable.Creator<ImageInfoModel>() {
		@Override
		public ImageInfoModel createFromParcel(Parcel source) {
			return new ImageInfoModel(source);
		}

		@Override
		public ImageInfoModel[] newArray(int size) {
			return new ImageInfoModel[size];
		}
	};
}
