/*
 * Empty interface for ad callbacks; implementers need no methods.
 */
package com.mellevex.east2westsdk;

public interface CallbackAdListener {

}
