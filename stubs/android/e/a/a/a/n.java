// Stand-in (see README) for Play Billing's billing results.
package e.a.a.a;

/**
 * These carry codes only, with no debug messages as Play Billing's results have.
 */
public class n {
    /** Acknowledging isn't supported. */
    public static final g_2 b = new g_2(-2);
    /** Billing is unavailable. */
    public static final g_2 c = new g_2(3);
    /** The client is connecting already. */
    public static final g_2 d = new g_2(5);
    /** The product type is empty. */
    public static final g_2 f = new g_2(5);
    /** The purchase token is empty. */
    public static final g_2 i = new g_2(5);
    public static final g_2 k = new g_2(0);
    /** The service is disconnected. */
    public static final g_2 l = new g_2(-1);
    public static final g_2 TIMEOUT = new g_2(-3);
    public static final g_2 ERROR = new g_2(6);
}
