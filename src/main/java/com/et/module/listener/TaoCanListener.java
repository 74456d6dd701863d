package com.et.module.listener;

/**
 * Same contract as DataListener: content arrives as an Object and needs a cast.
 */
public interface TaoCanListener {
    void setContent(Object content);
}
