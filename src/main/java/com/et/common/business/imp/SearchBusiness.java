/*
 * Binds request to service.getSearch(parameters) for a code search, after first running the base
 * setParameters.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

/**
 * 搜索code
 */
public class SearchBusiness extends BaseBusinessImp {

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getSearch(parameters);
    }
}
