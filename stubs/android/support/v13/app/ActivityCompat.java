/*
 * Stand-in for support-v13's ActivityCompat, which no registry serves: v4's ActivityCompat
 * under the v13 name.
 */
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
}
