/*
 * Contract for a business bean: setParameters prepares the request, doBusiness runs it.
 */
package com.et.common.business;

/**
 * Description：抽象固定管理的业务bean行为
 */
public interface BusinessInterface {
    void doBusiness();
    void setParameters(Object object);
}
