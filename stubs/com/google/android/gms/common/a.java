// Stand-in for the Google Play services ConnectionResult: what a failed connection reports. The
// stand-in cast device always connects, so none is made.
package com.google.android.gms.common;

public final class a {
}
