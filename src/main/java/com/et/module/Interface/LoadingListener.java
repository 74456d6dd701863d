/*
 * Callback that a scroll listener calls to ask for more list data.
 */
package com.et.module.Interface;

public interface LoadingListener {

    void LoadingMore();
}
