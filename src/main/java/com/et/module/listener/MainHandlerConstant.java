/*
 * Integer what-codes that the speech listeners put on Handler messages.
 */
package com.et.module.listener;

public interface MainHandlerConstant {
    /*
     * 和UI相关
     * 
     */
    int PRINT = 0;
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    int INIT_SUCCESS = 2;

}
