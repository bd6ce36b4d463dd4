package com.talvetix.protocol;

/**
 * 
 * @describe debug Model
 *
 */
public final class DebugFlags{
    /**
     * When true, request, reply and response fields are logged at error level.
     */
    public static boolean debug = false;
}
