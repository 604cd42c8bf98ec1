/*
 * Maps an al0 of Upstream values to an al0 of Downstream values.
 */
package unnamed;

public interface FlowTransformer<Upstream, Downstream> {
    al0<Downstream> apply(al0<Upstream> upstream);
}
