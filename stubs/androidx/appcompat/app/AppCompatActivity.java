/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: a plain
 * android.app.Activity with no members of its own.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike androidx's, adds nothing to Activity.
 */
public class AppCompatActivity extends Activity
{
}
