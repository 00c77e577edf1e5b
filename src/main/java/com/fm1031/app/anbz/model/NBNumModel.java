/*
 * Wraps one int balance read from a JSON reply. It is zero if the key is missing.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class NBNumModel implements Serializable{

    @Expose
    public int balance;

}
