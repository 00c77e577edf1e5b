/*
 * Extra live-room data: the current popularity value as a string and a description.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LiveAddtionModel implements Serializable{

    @Expose
    public String popularity;//直播间当前热度
    @Expose
    public String descri;

}
