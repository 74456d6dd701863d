package com.et.beans;

import java.util.List;

/**
 * 认领任务记录
 */
public class RecordBean {
    private List<RecordBean$DetectTasksBean> detectTasks;

    public List<RecordBean$DetectTasksBean> getDetectTasks() {
        return detectTasks;
    }

    /**
     * Stores the caller's list as is, without copying. It is null when never set.
     */
    public void setDetectTasks(List<RecordBean$DetectTasksBean> detectTasks) {
        this.detectTasks = detectTasks;
    }
}
