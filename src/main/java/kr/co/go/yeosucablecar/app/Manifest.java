/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package kr.co.go.yeosucablecar.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="kr.co.go.yeosucablecar.app.permission.C2D_MESSAGE";
    }
}
