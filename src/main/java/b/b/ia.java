package b.b;

/**
 * The Bezier edge realizer, loaded by name by BezierEdgeSerializer.
 */
public class ia extends app.model.EdgeRealizer {
}
