package app.graphml.edge;

import app.table.PortRegistry;
import app.table.RecordBuilder;
import app.table.NodeRealizer;
import b.f.b.d.AbstractOutputHandler;
import b.f.b.d.ChildWriteContext;
import b.f.b.d.KeyAttribute;
import b.f.b.d.WriteContext;
import b.f.b.d.WriteException;
import b.graph.Node;

import java.util.Collection;

/**
 * Write-side counterpart of NodeRealizerSerializer: it declares the node graphics key and writes
 * each node's realizer.
 */
public class NodeRealizerKeys extends AbstractOutputHandler {
    private static final long keyMask = RecordBuilder.create(-7277492194099228673L, -4471184116708456655L, null).apply(279722316023259L);

    @Override
    public Collection createKeyAttributes() {
        long l = NodeRealizerKeys.keyMask ^ 0x43f8156bf7c0L;
        Collection result = super.createKeyAttributes();
        // This name and value pair is what NodeRealizerSerializer.hasNodeGraphicsType accepts on
        // reading, so changing either side breaks round trips.
        result.add(new KeyAttribute("yfiles.type", null, "nodegraphics"));
        return result;
    }

    @Override
    protected void writeNodeRealizer(WriteContext context, Object o) throws WriteException {
        long l = NodeRealizerKeys.keyMask ^ 0x4630bca6316bL;
        // Only NodeRealizer instances are written. Any other value, including null, produces no output.
        if (o instanceof NodeRealizer) {
            ChildWriteContext childContext = new ChildWriteContext(context);
            // The realizer being written is published under CURRENT_NODE_REALIZER on a new child
            // context before it is serialized.
            childContext.setProperty("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER", o);
            childContext.serialize(o);
        }
    }

    @Override
    protected Object createRealizer(WriteContext context, Object o) {
        // Only a PortRegistry graph has realizers: the nodes of any other graph are written
        // without graphics. The key is assumed to be a Node.
        if (!(context.getGraph() instanceof PortRegistry)) {
            return null;
        }
        Node node = (Node)o;
        return ((PortRegistry)context.getGraph()).getRealizer(node);
    }
}
