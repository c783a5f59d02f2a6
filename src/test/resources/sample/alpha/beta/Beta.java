package alpha.beta;

/** A class in a subpackage. */
public class Beta {
}
