package com.et.beans;

/**
 * Reply of the 故障 task list: the same detectTasks list as RecordBean.
 */
public class FaultBean extends RecordBean {
}
