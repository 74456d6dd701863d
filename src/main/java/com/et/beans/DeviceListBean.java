/*
 * Reply bean holding the recorded detection results of a task: for each detail, the item name, the
 * measured value and its unit, all strings.
 */
package com.et.beans;

import java.util.List;

public class DeviceListBean {

    private List<DetectTaskDetailsBean> detectTaskDetails;

    public List<DetectTaskDetailsBean> getDetectTaskDetails() {
        return detectTaskDetails;
    }

    public static class DetectTaskDetailsBean {

        private String vcDetectInfo;
        private String vcDetectValue;
        private String vcUnit;

        public String getVcDetectInfo() {
            return vcDetectInfo;
        }

        public String getVcDetectValue() {
            return vcDetectValue;
        }

        public String getVcUnit() {
            return vcUnit;
        }
    }
}
