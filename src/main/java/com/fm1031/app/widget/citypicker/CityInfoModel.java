/*
 * Carries one city entry, filled by Gson from the exposed fields and passed between Android
 * components as a Parcelable or a Serializable. Equality and hashing both use code and nothing
 * else, so collections treat entries with the same code as one. Parceling writes eight strings in
 * a fixed order, followed by the nested tab config as a Serializable. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.fm1031.app.widget.citypicker;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 城市信息的 model
 */
public class CityInfoModel implements Parcelable, Serializable {
    @Expose
    public String id;

    @Expose
    public String city_py;

    @Expose
    public String city_name;

    @Expose
    public String logo;

    @Expose
    public String code;

    @Expose
    public String fm_name;

    @Expose
    public String fm_channel;

    /**
     * Kept as a string rather than a boolean; CITY_OPEN at the end of the class holds the "1"
     * value.
     */
    @Expose
    public String is_open;

    @Expose
    public ComplaintTabConfigMode third_model_info;

    public CityInfoModel() {
    }

    /**
     * Sets only pinyin and name and leaves code null, so any two entries built this way are equal
     * to each other and both hash to 0.
     */
    public CityInfoModel(String city_py, String city_name) {
        this.city_py = city_py;
        this.city_name = city_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CityInfoModel)) {
            return false;
        } else {
            CityInfoModel cityInfoModel = (CityInfoModel) o;
            // Equality rests on code alone, so two entries with different names but the same code
            // are equal.
            return TextUtils.equals(code, cityInfoModel.code);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: a null code hashes to 0, just as equals treats two null codes as equal.
        return code == null ? 0 : code.hashCode();
    }


    @Override
    public String toString() {
        // city_py, city_name and is_open are left out of the string.
        return "CityInfoModel{" +
                "id='" + id + '\'' +
                ", logo='" + logo + '\'' +
                ", code='" + code + '\'' +
                ", fm_name='" + fm_name + '\'' +
                ", fm_channel='" + fm_channel + '\'' +
                ", third_model_info=" + third_model_info +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CityInfoModel(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.city_py);
        dest.writeString(this.city_name);
        dest.writeString(this.logo);
        dest.writeString(this.code);
        dest.writeString(this.fm_name);
        dest.writeString(this.fm_channel);
        dest.writeString(this.is_open);
        // The nested config is written as a Serializable even though it also implements
        // Parcelable; readSerializable in the constructor is its counterpart.
        dest.writeSerializable(this.third_model_info);
    }

    /**
     * A skipped or extra read would shift every later string into the wrong field.
     */
    protected CityInfoModel(Parcel in) {
        this.id = in.readString();
        this.city_py = in.readString();
        this.city_name = in.readString();
        this.logo = in.readString();
        this.code = in.readString();
        this.fm_name = in.readString();
        this.fm_channel = in.readString();
        this.is_open = in.readString();
        this.third_model_info = (ComplaintTabConfigMode) in.readSerializable();
    }

    public static final Creator<CityInfoModel> CREATOR = new Creator<CityInfoModel>() {
        @Override
        public CityInfoModel createFromParcel(Parcel source) {
            return new CityInfoModel(source);
        }

        @Override
        public CityInfoModel[] newArray(int size) {
            return new CityInfoModel[size];
        }
    };

    public static final String CITY_OPEN = "1";
}
