/*
 * For each handler query, offers three freshly built handlers in a fixed order: node graphics,
 * then the second key handler, then the third. Each one is consulted only while the query is still
 * unhandled, so the first that accepts the target wins.
 */
package app.graphml.edge;

import b.f.b.input.HandlerQuery;
import b.f.b.input.InputVisitor;

class SerializerCollector implements InputVisitor {
    private final GraphmlSerializationProvider owner;

    SerializerCollector(GraphmlSerializationProvider owner) {
        this.owner = owner;
    }

    @Override
    public void visit(HandlerQuery e) {
        NodeRealizerSerializer firstHandler = new NodeRealizerSerializer();
        if (!e.isHandled() && firstHandler.hasNodeGraphicsType(e.getTarget())) {
            e.useHandler(firstHandler);
        }
        SecondKeyInputHandler secondHandler = new SecondKeyInputHandler();
        if (!e.isHandled() && secondHandler.acceptsKey(e.getTarget())) {
            e.useHandler(secondHandler);
        }
        ThirdKeyInputHandler thirdHandler = new ThirdKeyInputHandler();
        if (!e.isHandled() && thirdHandler.acceptsKey(e.getTarget())) {
            e.useHandler(thirdHandler);
        }
    }
}
