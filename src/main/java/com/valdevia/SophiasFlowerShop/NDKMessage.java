package com.valdevia.SophiasFlowerShop;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Pairs a reflected method with its JSON arguments so a call can be dispatched later.
 */
public class NDKMessage {

    public Method methodToCall; // method to invoke via reflection
    public JSONObject methodParams; // parameters passed to the method
}
