package b.a.a.a;

import android.content.Context;

/**
 * Stand-in for the crash-reporting service's starter under its short name. The service is not
 * rebuilt here: starting it does nothing and nothing is reported.
 */
public class f {

    /**
     * Empty: the kits are ignored, unlike the library's starter, which initialises them.
     */
    public static void a(Context context, a.a.a.a_2... kits) {
    }
}
