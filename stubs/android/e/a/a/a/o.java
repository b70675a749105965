// Stand-in (see README) for Play Billing's product id.
package e.a.a.a;

public class o {
    public final String productId;

    public o(String productId) {
        this.productId = productId;
    }
}
