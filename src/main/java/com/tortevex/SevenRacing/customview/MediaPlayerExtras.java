/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.tortevex.SevenRacing.customview;

public interface MediaPlayerExtras {

}
