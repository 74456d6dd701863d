package com.et.beans;

import java.util.List;

public class ResponseListBean$ActionListBean$RefineDetailBean {

    private String clarify_reason;
    private String interact;
    /**
     * Element type is left open, so callers must check each element's type before casting it.
     */
    private List<?> option_list;

    public String getClarify_reason() {
        return clarify_reason;
    }

    public void setClarify_reason(String clarify_reason) {
        this.clarify_reason = clarify_reason;
    }

    public String getInteract() {
        return interact;
    }

    public void setInteract(String interact) {
        this.interact = interact;
    }

    public List<?> getOption_list() {
        return option_list;
    }

    public void setOption_list(List<?> option_list) {
        this.option_list = option_list;
    }

}
