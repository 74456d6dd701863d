/*
 * Company entry from the lookup: name, login and main logos, guide pictures and base URL, plus a
 * flag kept only in the app.
 */
package com.et.beans;

/**
 * 企业 (company); url is the base address saved as http_url. select is the row state of the pick list.
 */
public class CompanieBean {

    private String corpname;
    private String loginLogo;
    private String mainLogo;
    private String url;
    /**
     * guidePic1 and guidePic3 have getters only, so nothing in this class sets them; they are
     * filled when the reply is converted.
     */
    private String guidePic1;
    private String guidePic3;
    /**
     * Defaults to false for every parsed entry until setSelect changes it.
     */
    private boolean select;

    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getLoginLogo() {
        return loginLogo;
    }

    public void setLoginLogo(String loginLogo) {
        this.loginLogo = loginLogo;
    }

    public String getMainLogo() {
        return mainLogo;
    }

    public void setMainLogo(String mainLogo) {
        this.mainLogo = mainLogo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGuidePic1() {
        return guidePic1;
    }

    public String getGuidePic3() {
        return guidePic3;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
