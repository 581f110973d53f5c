/*
 * Holds the C2D_MESSAGE permission name as a compile-time constant.
 */
package com.teldatro.kugooa;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.teldatro.kugooa.permission.C2D_MESSAGE";
	}

}
