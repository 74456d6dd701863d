/*
 * Generic callback that hands back typed data with an int, plus a text update.
 */
package com.et.module.Interface;

public interface MyListener<T> {

    void callBack(T data, int where);
    void setText(String text);
}
