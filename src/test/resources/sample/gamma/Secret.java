package gamma;

/**
 * A class left out of the Eclipse help navigation.
 *
 * @private
 */
public class Secret {
}
