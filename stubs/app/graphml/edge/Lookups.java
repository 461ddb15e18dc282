/*
 * Stand-ins: the lookups the provider registers under the classes it loads by name, its realizer
 * data and its element factories. Only their names and supertypes are known, so each adds nothing to
 * what its supertype asks.
 */
package app.graphml.edge;

import b.b.editing.EditController;
import b.f.b.Q;
import b.f.b.c.W;
import b.f.b.c.X;
import b.f.b.c.a3;
import b.f.b.c.aJ;
import b.f.b.c.ae;
import b.f.b.c.bY;
import b.f.b.c.n;
import b.f.b.d.E;
import b.f.b.d.G;
import b.f.b.input.ReadElementFactory;
import b.graph.Graph;

class EdgeDataLookup implements E {
}

class EdgeReadLookup implements X {
    EdgeReadLookup(Object owner) {
    }
}

class FirstReadLookup implements bY {
    FirstReadLookup(GraphmlSerializationProvider owner) {
    }
}

class SecondReadLookup implements a3 {
    SecondReadLookup(GraphmlSerializationProvider owner) {
    }
}

class ThirdReadLookup implements aJ {
    ThirdReadLookup(GraphmlSerializationProvider owner) {
    }
}

class FourthReadLookup implements W {
    FourthReadLookup(GraphmlSerializationProvider owner) {
    }
}

class FifthReadLookup implements ae {
    FifthReadLookup(GraphmlSerializationProvider owner) {
    }
}

class SettingsLookup implements Q {
    SettingsLookup(Object owner) {
    }
}

class NodeContextLookup implements n {
    NodeContextLookup(Object owner) {
    }
}

class ControllerRealizerData implements G {
    ControllerRealizerData(EditController controller, Graph graph) {
    }
}

class ControllerElementFactory extends ReadElementFactory {
}

class DefaultElementFactory extends ReadElementFactory {
}
