/*
 * Carries JSON messages between the C++ game and Java in both directions. RecieveCppMessage parses
 * a message, finds the registered receiver's public method of that name taking one JSONObject, and
 * posts it to a main-looper Handler that invokes it with the params object. SetNDKReciever must
 * run first: until then callHandler and NDKHelperHandler are null, so an earlier message throws
 * inside the try and is logged and dropped. SendMessageWithParameters wraps a name and params
 * under the same two keys and hands the string to the native method.
 */
package com.valdevia.SophiasFlowerShop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

// The bridge to the C++ game: RecieveCppMessage runs the receiver's method of the message's name.
public class AndroidNDKHelper {

    private static final String CALLING_METHOD_NAME = "calling_method_name";
    private static final String CALLING_METHOD_PARAMS = "calling_method_params";

    /**
     * Static, so there is one receiver per process; a second SetNDKReciever call replaces both the
     * receiver and its Handler.
     */
    private static Object callHandler;
    private static Handler NDKHelperHandler;

    private static native void CPPNativeCallHandler(String json);

    public static void SetNDKReciever(Object receiver) {
        callHandler = receiver;
        // The main looper makes every reflective call run on the UI thread, not on the caller's
        // thread.
        NDKHelperHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                NDKMessage message = (NDKMessage) msg.obj;
                try {
                    // methodParams is null when the message has no params key, so
                    // {"calling_method_name":"savePhoto"} invokes savePhoto(null); errors thrown
                    // by the target arrive wrapped and are printed here, not rethrown.
                    message.methodToCall.invoke(callHandler, message.methodParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    // Called by the C++ game through JNI, from its GL thread.
    public static void RecieveCppMessage(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            NDKMessage message = new NDKMessage();
            // getMethod finds only public methods with exactly one JSONObject parameter; an
            // unknown name throws NoSuchMethodException, so the message is dropped before anything
            // is posted.
            message.methodToCall = callHandler.getClass()
                    .getMethod(jsonObj.getString(CALLING_METHOD_NAME), JSONObject.class);
            message.methodParams = jsonObj.optJSONObject(CALLING_METHOD_PARAMS);
            NDKHelperHandler.obtainMessage(0, message).sendToTarget();
        } catch (Exception e) {
            Log.e("AndroidNDKHelper", "Message dropped: " + json, e);
        }
    }

    public static void SendMessageWithParameters(String methodToCall, JSONObject paramList) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(CALLING_METHOD_NAME, methodToCall);
            // Even if a put fails, the partly built object is still sent below.
            obj.put(CALLING_METHOD_PARAMS, paramList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CPPNativeCallHandler(obj.toString());
    }
}
