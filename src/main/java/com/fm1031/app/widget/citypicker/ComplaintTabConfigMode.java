/*
 * Describes a tab by its name, title and URL, as filled by Gson. It can be carried as a
 * Serializable, which is how CityInfoModel writes it, or as a Parcelable through CREATOR. The
 * Parcel constructor reads the three strings back in the order writeToParcel writes them.
 */
package com.fm1031.app.widget.citypicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ComplaintTabConfigMode implements Serializable, Parcelable {

    @Expose
    public String tab_name;
    @Expose
    public String title;
    @Expose
    public String url;


    @Override
    public String toString() {
        return "ComplaintTabConfigMode{" +
                "tab_name='" + tab_name + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order tab_name, title, url must stay the same as the reads in the Parcel
        // constructor.
        dest.writeString(this.tab_name);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    public ComplaintTabConfigMode() {
    }

    protected ComplaintTabConfigMode(Parcel in) {
        this.tab_name = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Creator<ComplaintTabConfigMode> CREATOR = new Creator<ComplaintTabConfigMode>() {
        @Override
        public ComplaintTabConfigMode createFromParcel(Parcel source) {
            return new ComplaintTabConfigMode(source);
        }

        @Override
        public ComplaintTabConfigMode[] newArray(int size) {
            return new ComplaintTabConfigMode[size];
        }
    };
}
