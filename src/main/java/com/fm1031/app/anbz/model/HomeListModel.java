/*
 * Home feed payload that pairs a list of live rooms with a list of news items. Either list stays
 * null if its JSON key is absent.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeListModel implements Serializable{

    @Expose
    public ArrayList<TeacherLiveModel> lives;
    @Expose
    public ArrayList<NbzNewModel> news;
}
