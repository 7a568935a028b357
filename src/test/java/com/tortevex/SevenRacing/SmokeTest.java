package com.tortevex.SevenRacing;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(a);
		BaseFragmentActivity b = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		assertNotNull(b);
	}
}
