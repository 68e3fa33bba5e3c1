/*
 * Holds the name of the C2D_MESSAGE permission as a constant.
 */
package com.dralatix.youtube;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="com.dralatix.conference.permission.C2D_MESSAGE";
	}
}
