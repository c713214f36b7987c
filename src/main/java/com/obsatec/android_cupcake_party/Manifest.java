/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.obsatec.android_cupcake_party;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.obsatec.android_cupcake_party.permission.C2D_MESSAGE";
    }
}
