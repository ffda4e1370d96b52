package com.mob.sdk.objects;

/**
 * A pin code read from an incoming SMS; MA_BInfo only holds a list of them.
 */
public class ParsedPincode {

    public ParsedPincode() {
    }
}
