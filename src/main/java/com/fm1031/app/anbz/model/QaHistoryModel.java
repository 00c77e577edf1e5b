/*
 * One question-and-answer record: a description, the asker's and responder's names, and the
 * question and answer text.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class QaHistoryModel implements Serializable {

    @Expose
    public String description;
    @Expose
    public String qname;
    @Expose
    public String rname;
    @Expose
    public String question;
    @Expose
    public String response;
}
