package com.fm1031.app.anbz.teacher;

/**
 * Receives a phone string and a position for the tapped item.
 */
public interface OrderTeacherOnClickLisener {

    void onClick(String phone, int pos);
}
