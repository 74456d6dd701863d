/*
 * Wraps a list of DetectTasksBean entries, each a flat set of sixteen String fields with one
 * getter and one setter apiece. The outer bean only stores and returns the list reference it was
 * given, so changes a caller makes to that list afterwards show through getDetectTasks. Nothing
 * here parses the dt-prefixed fields or checks any value, and every field, including the list, is
 * null until set.
 */
package com.et.beans;

import java.util.List;

/**
 * 认领任务记录
 */
public class RecordBean {
    /**
     * Null until setDetectTasks runs, so callers iterating it must check for null first; an empty
     * list and a missing one are different states.
     */
    private List<DetectTasksBean> detectTasks;

    public List<DetectTasksBean> getDetectTasks() {
        return detectTasks;
    }

    /**
     * Stores the caller's list as is, without copying, so this bean and the caller share one
     * mutable list.
     */
    public void setDetectTasks(List<DetectTasksBean> detectTasks) {
        this.detectTasks = detectTasks;
    }

    /**
     * Static nested class, so it can be instantiated without an enclosing RecordBean; keeping it
     * static lets reflective tools build it with only its implicit no-arg constructor.
     */
    public static class DetectTasksBean {
        private String vcEquipCode;
        private String vcStatus;
        private String dtHandle;
        private String vcEquipType;
        private String vcUserId;
        private String dtDetect;
        private String vcHandleMemo;
        /**
         * The three vcLoadPic fields are separate Strings rather than a list, declared in the
         * order 3, 2, 1; each one is read and written on its own.
         */
        private String vcLoadPic3;
        private String vcMemo;
        private String vcHandleFlag;
        private String vcTaskNo;
        private String dtScan;
        private String vcLoadPic2;
        /**
         * nid is a String like the rest, so numeric comparison or sorting on it needs an explicit
         * parse.
         */
        private String nid;
        private String vcLoadPic1;
        private String vcUserName;

        public String getVcEquipCode() {
            return vcEquipCode;
        }

        public void setVcEquipCode(String vcEquipCode) {
            this.vcEquipCode = vcEquipCode;
        }

        public String getVcStatus() {
            return vcStatus;
        }

        public void setVcStatus(String vcStatus) {
            this.vcStatus = vcStatus;
        }

        public String getDtHandle() {
            return dtHandle;
        }

        public void setDtHandle(String dtHandle) {
            this.dtHandle = dtHandle;
        }

        public String getVcEquipType() {
            return vcEquipType;
        }

        public void setVcEquipType(String vcEquipType) {
            this.vcEquipType = vcEquipType;
        }

        public String getVcUserId() {
            return vcUserId;
        }

        public void setVcUserId(String vcUserId) {
            this.vcUserId = vcUserId;
        }

        public String getDtDetect() {
            return dtDetect;
        }

        public void setDtDetect(String dtDetect) {
            this.dtDetect = dtDetect;
        }

        public String getVcHandleMemo() {
            return vcHandleMemo;
        }

        public void setVcHandleMemo(String vcHandleMemo) {
            this.vcHandleMemo = vcHandleMemo;
        }

        public String getVcLoadPic3() {
            return vcLoadPic3;
        }

        public void setVcLoadPic3(String vcLoadPic3) {
            this.vcLoadPic3 = vcLoadPic3;
        }

        public String getVcMemo() {
            return vcMemo;
        }

        public void setVcMemo(String vcMemo) {
            this.vcMemo = vcMemo;
        }

        public String getVcHandleFlag() {
            return vcHandleFlag;
        }

        public void setVcHandleFlag(String vcHandleFlag) {
            this.vcHandleFlag = vcHandleFlag;
        }

        public String getVcTaskNo() {
            return vcTaskNo;
        }

        public void setVcTaskNo(String vcTaskNo) {
            this.vcTaskNo = vcTaskNo;
        }

        public String getDtScan() {
            return dtScan;
        }

        public void setDtScan(String dtScan) {
            this.dtScan = dtScan;
        }

        public String getVcLoadPic2() {
            return vcLoadPic2;
        }

        public void setVcLoadPic2(String vcLoadPic2) {
            this.vcLoadPic2 = vcLoadPic2;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getVcLoadPic1() {
            return vcLoadPic1;
        }

        public void setVcLoadPic1(String vcLoadPic1) {
            this.vcLoadPic1 = vcLoadPic1;
        }

        public String getVcUserName() {
            return vcUserName;
        }

        public void setVcUserName(String vcUserName) {
            this.vcUserName = vcUserName;
        }
    }
}
