/*
 * Holds a list of task types. Each entry is a nested static class holding a type id, an operation
 * code and a type name as strings.
 */
package com.et.beans;

import java.util.List;

public class NoDownLoadListBean {

    /**
     * Stays null until setDetectTaskTypes runs. The setter keeps the list passed in, not a copy.
     */
    private List<DetectTaskTypesBean> detectTaskTypes;

    public List<DetectTaskTypesBean> getDetectTaskTypes() {
        return detectTaskTypes;
    }

     public void setDetectTaskTypes(List<DetectTaskTypesBean> detectTaskTypes) {
        this.detectTaskTypes = detectTaskTypes;
    }

    /**
     * Because the class is static, entries can be created without an outer NoDownLoadListBean
     * instance.
     */
    public static class DetectTaskTypesBean {

        private String nTypeId;
        private String vcOperCode;
        private String vcTypeName;

        public String getNTypeId() {
            return nTypeId;
        }

        public String getVcOperCode() {
            return vcOperCode;
        }

        public String getVcTypeName() {
            return vcTypeName;
        }

        public void setNTypeId(String nTypeId) {
            this.nTypeId = nTypeId;
        }

        public void setVcOperCode(String vcOperCode) {
            this.vcOperCode = vcOperCode;
        }

        public void setVcTypeName(String vcTypeName) {
            this.vcTypeName = vcTypeName;
        }
    }
}
