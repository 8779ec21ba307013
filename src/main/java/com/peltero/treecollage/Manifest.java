/*
 * Defines the app's C2D_MESSAGE permission name as a string constant.
 */
package com.peltero.treecollage;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE=
			"com.peltero.treecollage.permission.C2D_MESSAGE";
	}
}
