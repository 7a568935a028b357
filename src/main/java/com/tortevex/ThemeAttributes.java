package com.tortevex;

import com.tortevex.SevenRacing.R;

/**
 * Attribute resource ids for the off and on states
 */
public final class ThemeAttributes {
	  /**
	   * Indexes into STATE_IDS: STATE_OFF picks the first id, STATE_ON the second.
	   */
	  public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;


    public static final int[] STATE_IDS = new int[] { 
	    R.attr.stateOffColor,
	    R.attr.stateOnColor
    };
}
