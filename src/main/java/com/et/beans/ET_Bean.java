/*
 * Generic reply wrapper whose single datas field takes the parsed type T.
 */
package com.et.beans;

public class ET_Bean<T> {

    private T datas;

    public T getDatas() {
        return datas;
    }
}
