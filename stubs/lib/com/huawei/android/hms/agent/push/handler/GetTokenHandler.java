// Stand-in for the Huawei HMS Agent: receives the getToken result code.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
