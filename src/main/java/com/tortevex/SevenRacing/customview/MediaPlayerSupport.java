/*
 * Empty interface declaring nothing; implementers gain no methods from it.
 */
package com.tortevex.SevenRacing.customview;

public interface MediaPlayerSupport {

}
