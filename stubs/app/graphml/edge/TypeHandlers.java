/*
 * Stand-ins: the provider's type handlers other than FirstTypeHandler. Only their names and
 * supertypes are known, so each handles no type.
 */
package app.graphml.edge;

import b.f.b.d.TypeSerializer;
import b.f.b.d.WriteContext;
import b.f.b.input.ReadContext;
import b.f.b.input.TypeDeserializer;

import org.w3c.dom.Node;

class SecondTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}

class ThirdTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}

class FourthTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}

class FifthTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}

class SixthTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}

class SeventhTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}

class EighthTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}

class NinthTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}

class TenthTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}

class EleventhTypeHandler implements TypeSerializer, TypeDeserializer {
    public boolean canSerialize(Object value) {
        return false;
    }

    public void serialize(WriteContext context, Object value) {
    }

    public boolean canDeserialize(Node node, Class type) {
        return false;
    }

    public Object deserialize(ReadContext context, Node node) {
        return null;
    }
}
