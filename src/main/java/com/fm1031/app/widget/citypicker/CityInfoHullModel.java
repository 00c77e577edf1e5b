/*
 * Holds the hot and full city lists as CityInfoModel entries, with both fields marked Expose for
 * Gson.
 */
package com.fm1031.app.widget.citypicker;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class CityInfoHullModel implements Serializable {
    @Expose
    public ArrayList<CityInfoModel> hot;
    @Expose
    public ArrayList<CityInfoModel> all;
}
