/*
 * Reply bean filled by the JSON converter: a verdict string, plus the detection task types offered
 * for the scanned point.
 */
package com.et.beans;

import java.util.List;

/**
 * Reply of checkAllowAdd: vcRes is "success" when the scanned point may be inspected.
 */
public class CaptureDataBean {

    private String vcRes;
    private List<DetectTaskTypesBean> detectTaskTypes;

    public String getVcRes() {
        return vcRes;
    }

    public List<DetectTaskTypesBean> getDetectTaskTypes() {
        return detectTaskTypes;
    }

    /**
     * One task type of the point: its oid, type id, display name and operation code, all kept as
     * strings.
     */
    public static class DetectTaskTypesBean {

        private String nOid;
        private String nTypeId;
        private String vcTypeName;
        private String vcOperCode;

        public String getNOid() {
            return nOid;
        }

        public String getNTypeId() {
            return nTypeId;
        }

        public String getVcTypeName() {
            return vcTypeName;
        }

        public String getVcOperCode() {
            return vcOperCode;
        }
    }
}
