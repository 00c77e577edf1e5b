/*
 * Teacher profile that Gson fills, or that code builds from four basic values. It includes
 * live-room id and password, description, level, follower and like counts, type name, and live and
 * follow flags. Constants name the follow states, the open-live value and the three levels, and a
 * static helper maps a level to its badge drawable.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;
import com.ixsalix.app.R;

import java.io.Serializable;

public class TeacherModel implements Serializable {
    public static final int ATTENTION_ALREADY = 1;
    public static final int ATTENTION_CANCEL = 0;

    public static final int TEACHER_OPEN_LIVE = 1;

    public static final int TYPE_LEVEL_ONE = 1;
    public static final int TYPE_LEVEL_TWO = 2;
    public static final int TYPE_LEVEL_THREE = 3;

    /**
     * Picks the VIP badge drawable for a level: 1 gives the red badge, 2 the yellow and 3 the
     * blue.
     */
    public static int getLevelRes(int type){
        int resId;
        switch (type){
            case TYPE_LEVEL_ONE:resId= R.drawable.nbz_red_vip_1;break;
            case TYPE_LEVEL_TWO:resId= R.drawable.nbz_yellow_vip_2;break;
            case TYPE_LEVEL_THREE:resId= R.drawable.nbz_blue_vip_3;break;
            // Any other level, such as 0 from missing JSON or 4, falls back to the level-one red
            // badge, so a valid resource id is always returned.
            default:resId= R.drawable.nbz_red_vip_1;break;
        }
        return resId;
    }

    @Expose
    public String avatar;//头像
    @Expose
    public String liveid;//房间号
    @Expose
    public String livePwd;//房间密码
    @Expose
    public String descri;//简介
    @Expose
    public String teacherid;//用户Id
    @Expose
    public int tlevel;//用户类别：：1：一级导师，2：二级导师，3：三级导师
    @Expose
    public String teachername;//，老师名称
    @Expose
    public String attentioncount;//关注人数
    @Expose
    public String likenum;
    @Expose
    public String typeName;//老师类型
    @Expose
    public int teacherislive;// 是否开过直播
    @Expose
    public int isattention;// 是否关注

    /**
     * Builds a teacher from id, level, avatar and name only. The headimg argument is stored in
     * avatar, and every other field keeps its default of null or 0.
     */
    public TeacherModel(String teacherid, int tlevel, String headimg, String teachername) {
        this.teacherid = teacherid;
        this.tlevel = tlevel;
        this.avatar = headimg;
        this.teachername = teachername;
    }

    public TeacherModel() {
    }

}
