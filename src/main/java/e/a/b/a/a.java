package e.a.b.a;

public class a {
    /** A StringBuilder that holds the string. */
    public static StringBuilder c(String string) {
        return new StringBuilder(string);
    }
}
