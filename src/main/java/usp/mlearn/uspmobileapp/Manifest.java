/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package usp.mlearn.uspmobileapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "usp.mlearn.uspmobileapp.permission.C2D_MESSAGE";
    }

    public Manifest() {
    }
}
