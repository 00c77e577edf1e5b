package com.fm1031.app.anbz.teacher;

/**
 * Receives the tapped row's teacher id and its current follow state (isattention).
 */
public interface OrderTeacherOnClickLisener {

    void onClick(String teacherId, int followState);
}
