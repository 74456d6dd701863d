/*
 * Builds its request with service.getPhone from the stored parameters map; the inherited
 * doBusiness runs it.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

/**
 * Description：常用联系人列表
 */

public class CommonlyPhoneBusiness extends BaseBusinessImp{

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getPhone(parameters);
    }


}
