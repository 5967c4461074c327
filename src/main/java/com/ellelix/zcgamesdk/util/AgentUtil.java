package com.ellelix.zcgamesdk.util;

import com.ellelix.zcgamesdk.model.ConfigBean;

public class AgentUtil {
    /** The SDK's page template from the server config; above 1 uses the blue style. */
    public static int getSDK_Tmpl() {
        // Reads the ConfigBean singleton on every call; nothing is cached here.
        return ConfigBean.getInstance().getSdk_tmpl();
    }
}
