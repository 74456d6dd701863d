/*
 * Runs the base setParameters, then binds request to service.UpdateVersion with the raw argument
 * cast to HashMap.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

import java.util.HashMap;

public class UpdateVersionBusiness extends BaseBusinessImp{
    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.UpdateVersion((HashMap) object);
    }
}
