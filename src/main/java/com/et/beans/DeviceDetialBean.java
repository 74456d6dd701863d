/*
 * Reply bean listing the detection items of a device, each with a name, default value, unit, input
 * type and memo.
 */
package com.et.beans;

import java.util.List;

public class DeviceDetialBean {

    private List<DetectDictsBean> detectDicts;

    public List<DetectDictsBean> getDetectDicts() {
        return detectDicts;
    }

    /**
     * Every field is a string; vcInfoType and vcDefaultVal come as text and are not parsed here.
     */
    public static class DetectDictsBean {

        private String vcDetectInfoName;
        private String vcDefaultVal;
        private String vcUnit;
        private String vcInfoType;
        private String vcMemo;

        public String getVcDetectInfoName() {
            return vcDetectInfoName;
        }

        public String getVcDefaultVal() {
            return vcDefaultVal;
        }

        public String getVcUnit() {
            return vcUnit;
        }

        public String getVcInfoType() {
            return vcInfoType;
        }

        public String getVcMemo() {
            return vcMemo;
        }
    }
}
