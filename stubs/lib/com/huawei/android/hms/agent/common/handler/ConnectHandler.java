// Stand-in for the Huawei HMS Agent: receives the connect result code.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
