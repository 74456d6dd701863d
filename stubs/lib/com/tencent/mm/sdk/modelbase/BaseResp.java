// Stand-in for the WeChat SDK: base of the answers; errCode 0 = done, -1 = error, -2 = user cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
