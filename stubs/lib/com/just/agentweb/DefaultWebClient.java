// Stand-in for the AgentWeb library: only the OpenOtherPageWays choice the app passes (ignored here).
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { DISALLOW }
}
