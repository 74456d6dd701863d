/*
 * Reply wrapper whose datas list holds companies with name, login logo, main logo and base URL;
 * unlike CompanieBean these rows have no setters and no selection flag.
 */
package com.et.beans;

import java.util.List;

public class CompanyListBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String corpname;
        private String loginLogo;
        private String mainLogo;
        private String url;

        public String getCorpname() {
            return corpname;
        }

        public String getLoginLogo() {
            return loginLogo;
        }

        public String getMainLogo() {
            return mainLogo;
        }

        public String getUrl() {
            return url;
        }
    }
}
