/*
 * Builds its request with service.BusinessQuery from the stored map; the inherited doBusiness runs
 * it.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

public class QueryBusiness extends BaseBusinessImp{

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.BusinessQuery(parameters);
    }




}
