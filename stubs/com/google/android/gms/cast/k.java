// Stand-in for Cast.Listener: a() is told that the receiver application disconnected. The
// stand-in receiver only stops when this sender stops it, so it never tells.
package com.google.android.gms.cast;

public abstract class k {
	public abstract void a();
}
