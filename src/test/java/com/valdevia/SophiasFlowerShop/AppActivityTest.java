/*
 * Tests that the activity starts with the game surface and that the bridge works in both
 * directions. sendFromCpp is shared with the other test classes: it sends a message with no params
 * key, then idles the main looper so the posted handler call finishes before the caller asserts.
 */
package com.valdevia.SophiasFlowerShop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    static void sendFromCpp(String methodName) {
        // The name is inserted into the JSON unescaped, so it must contain no quote or backslash.
        AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"" + methodName + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsAndBridgesBothWays() {
        ShadowAndroidNDKHelper.sentToCpp.clear();
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // The game surface is content's first child, which AdTest's child indices rely on.
        assertSame(Cocos2dxGLSurfaceView.getInstance(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(activity, AppsConsts.contxt);

        // External storage is not mounted here, so savePhoto writes nothing and says so.
        sendFromCpp("savePhoto");
        assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());

        NDKReciever.sendInAppMsgToCpp("returnFromBanner", "50");
        // The params reach C++ wrapped as {"bundleid": value}, matching the key set the banner
        // test expects.
        assertEquals("[{\"calling_method_name\":\"returnFromBanner\",\"calling_method_params\":{\"bundleid\":\"50\"}}]",
                ShadowAndroidNDKHelper.sentToCpp.toString());
    }

    @Test
    public void dropsUnknownMethodsAndBadJson() {
        Robolectric.setupActivity(AppActivity.class);
        // An unknown name and invalid JSON are both dropped in RecieveCppMessage's catch; a toast
        // count of one proves neither reached the receiver and that the bridge still works
        // afterwards.
        AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"noSuchMethod\"}");
        AndroidNDKHelper.RecieveCppMessage("not json");
        sendFromCpp("savePhoto");

        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
    }
}
