/*
 * Stand-ins: the provider's input and output visitors and its write and read listeners. Only their
 * names and supertypes are known, so a visitor leaves each query alone and a listener does nothing.
 */
package app.graphml.edge;

import b.f.b.Listener;
import b.f.b.d.OutputVisitor;
import b.f.b.d.WriteContext;
import b.f.b.input.HandlerQuery;
import b.f.b.input.InputVisitor;

class AttributeVisitor implements InputVisitor {
    AttributeVisitor(GraphmlSerializationProvider owner) {
    }

    public void visit(HandlerQuery query) {
    }
}

class TypeVisitor implements InputVisitor {
    TypeVisitor(GraphmlSerializationProvider owner) {
    }

    public void visit(HandlerQuery query) {
    }
}

class SerializerVisitor implements InputVisitor {
    SerializerVisitor(GraphmlSerializationProvider owner) {
    }

    public void visit(HandlerQuery query) {
    }
}

class DefaultSerializerVisitor implements InputVisitor {
    DefaultSerializerVisitor(GraphmlSerializationProvider owner) {
    }

    public void visit(HandlerQuery query) {
    }
}

class SetWriter implements OutputVisitor {
    SetWriter(GraphmlSerializationProvider owner) {
    }

    public void visit(WriteContext context, Object item) {
    }
}

class MapWriter implements OutputVisitor {
    MapWriter(GraphmlSerializationProvider owner) {
    }

    public void visit(WriteContext context, Object item) {
    }
}

class ListWriter implements OutputVisitor {
    ListWriter(GraphmlSerializationProvider owner) {
    }

    public void visit(WriteContext context, Object item) {
    }
}

class DefaultWriter implements OutputVisitor {
    DefaultWriter(GraphmlSerializationProvider owner) {
    }

    public void visit(WriteContext context, Object item) {
    }
}

class NodeWriteListener implements Listener {
    NodeWriteListener(GraphmlSerializationProvider owner) {
    }

    public void finished(Object context) {
    }
}

class ReadPostprocessor implements Listener {
    ReadPostprocessor(GraphmlSerializationProvider owner) {
    }

    public void finished(Object context) {
    }
}
