/*
 * Binds request to service.getTVProgram(parameters), after first running the base setParameters on
 * the argument.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

public class TvProgramBusiness extends BaseBusinessImp {
    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getTVProgram(parameters);
    }
}
