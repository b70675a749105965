// Stand-in (see README) for Play Billing's acknowledge params.
package e.a.a.a;

public class a {
    /** The purchase token. */
    public String a;
}
