/*
 * Builds its request with service.getHelpCenter from the stored parameters map; the inherited
 * doBusiness runs it.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

/**
 * Description：帮助中心
 */

public class HelpCenterBusiness extends BaseBusinessImp{

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getHelpCenter(parameters);
    }

}
