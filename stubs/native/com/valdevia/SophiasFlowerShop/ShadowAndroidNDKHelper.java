// Stand-in for the game's native library (C++): a Robolectric shadow of AndroidNDKHelper's native
// method. It keeps, in order, each JSON string that Java sends to C++.
package com.valdevia.SophiasFlowerShop;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class ShadowAndroidNDKHelper {

    /**
     * It is never cleared here, so tests clear it themselves.
     */
    public static final List<String> sentToCpp = new ArrayList<>();

    @Implementation
    protected static void CPPNativeCallHandler(String json) {
        sentToCpp.add(json);
    }
}
