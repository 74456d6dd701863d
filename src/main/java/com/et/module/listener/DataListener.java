/*
 * Callback contract that hands one untyped content object to its implementer.
 */
package com.et.module.listener;

public interface DataListener {
    void setContent(Object content);
}
