/*
 * Callback contract through which a caller passes one untyped content object onward.
 */
package com.et.module.listener;

public interface GetSearchDataListener {
    void setContent(Object content);
}
