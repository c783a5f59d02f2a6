package gamma;

/** A class in a second package tree. */
public class Gamma {
}
