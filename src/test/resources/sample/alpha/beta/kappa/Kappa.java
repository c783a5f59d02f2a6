package alpha.beta.kappa;

/** A class in a package whose parent package is left out of a run. */
public class Kappa {
}
