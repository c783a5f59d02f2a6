package alpha;

/** A class with a nested class. */
public class Alpha {

    /** A nested class. */
    public static class Inner {
    }
}
