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

class ThirdTypeHandler extends SecondTypeHandler {
}

class FourthTypeHandler extends SecondTypeHandler {
}

class FifthTypeHandler extends SecondTypeHandler {
}

class SixthTypeHandler extends SecondTypeHandler {
}

class SeventhTypeHandler extends SecondTypeHandler {
}

class EighthTypeHandler extends SecondTypeHandler {
}

class NinthTypeHandler extends SecondTypeHandler {
}

class TenthTypeHandler extends SecondTypeHandler {
}

class EleventhTypeHandler extends SecondTypeHandler {
}
