/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.solvizo.electricrepellentforlizards;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.solvizo.electricrepellentforlizards.permission.C2D_MESSAGE";
    }
}
