/*
 * Maps the current state code to the state to request next, and to the text shown when that
 * request succeeds.
 */
package com.fm1031.app.anbz.util;

public class TeacherHelper {

    /**
     * @param cType last state
     */
    public final static int getPostOrderType(int cType) {
        // Toggles 0 and 1; any other value, such as 2, yields 1, the same as 0.
        int lastType = 1;
        switch (cType) {
            case 0:
                lastType = 1;
                break;
            case 1:
                lastType = 0;
                break;
        }
        return lastType;
    }

    /**
     * @param cType last state
     */
    public final static String getPostOrderSuccessTag(int cType) {
        // Value 1 gets its own text; 0 and any other value get the default.
        String tagStr = "关注成功";
        switch (cType) {
            case 0:
                tagStr = "关注成功";
                break;
            case 1:
                tagStr = "取消关注成功";
                break;
        }
        return tagStr;
    }
}
