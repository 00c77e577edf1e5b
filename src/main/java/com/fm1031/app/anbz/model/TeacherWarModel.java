/*
 * Teacher performance figures (success rate, monthly and weekly return) as ints. Each has a getter
 * that clamps it into 0 to 100 so it can feed a progress bar directly.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TeacherWarModel implements Serializable{

    @Expose
    public int successrate;//成功率
    @Expose
    public int monthrate;//月收益
    @Expose
    public int weekrate;//周收益

    /**
     * Clamps the success rate to 0 to 100. For example, 135 gives 100, -5 gives 0 and 72 is
     * returned as is.
     */
    public int getSucProgress() {
        if (successrate < 0) {
            return 0;
        } else if (successrate <= 100) {
            return successrate;
        } else {
            return 100;
        }
    }

    /**
     * Same clamp for the weekly rate: values below zero give 0, and values above 100 give 100.
     */
    public int getWeekProgress() {
        if (weekrate < 0) {
            return 0;
        } else if (weekrate <= 100) {
            return weekrate;
        } else {
            return 100;
        }
    }

    /**
     * Same clamp for the monthly rate. A monthly return of 250 still shows as a full bar of 100.
     */
    public int getMonthProgress() {
        if (monthrate < 0) {
            return 0;
        } else if (monthrate <= 100) {
            return monthrate;
        } else {
            return 100;
        }
    }
}
