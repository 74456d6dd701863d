/*
 * Callback reporting a submit state as a boxed Boolean, so null is possible.
 */
package com.et.module.Interface;

public interface OnSubmitListener {

    void setSubmit(Boolean isSubmit);
}
